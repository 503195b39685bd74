/*
 * Adapter for the AVChat state observer interface that gives every callback an empty body, except
 * that subclasses must implement the user-join, user-leave and call-established callbacks.
 * Subclasses override only the events they need. The two frame filters return false and leave the
 * frame unchanged.
 */
package com.elvatra.nim.musiceducation.business;

import com.netease.nimlib.sdk.avchat.AVChatStateObserverLite;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

public abstract class AVChatStateObserverLight implements AVChatStateObserverLite {
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int offlineUid) {

    }

    @Override
    public void onLeaveChannel() {

    }

    /**
     * Declared abstract so that each subclass has to handle a remote account entering the channel.
     */
    @Override
    public abstract void onUserJoined(String account);

    /**
     * Abstract like onUserJoined. The event code is passed through as received.
     */
    @Override
    public abstract void onUserLeave(String account, int event);

    @Override
    public abstract void onCallEstablished();

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int reason) {

    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onAudioDeviceChanged(int device) {

    }

    /**
     * Returns false without reading or modifying the audio frame.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    /**
     * Returns false without reading the frame, whatever maybeDualInput is.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean maybeDualInput) {
        return false;
    }
}

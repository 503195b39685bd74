// Stand-in for the NetEase AVChat state observer (com.netease.nimlib.sdk.avchat.AVChatStateObserverLite); no call engine runs here.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

public interface AVChatStateObserverLite {
    void onJoinedChannel(int code, String audioFile, String videoFile, int offlineUid);

    void onLeaveChannel();

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onProtocolIncompatible(int status);

    void onDisconnectServer(int reason);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onFirstVideoFrameAvailable(String account);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onLiveEvent(int event);

    void onFirstVideoFrameRendered(String account);

    void onVideoFpsReported(String account, int fps);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    void onConnectionTypeChanged(int netType);

    void onAudioDeviceChanged(int device);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);
}

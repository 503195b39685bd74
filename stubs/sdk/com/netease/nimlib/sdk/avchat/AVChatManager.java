// Stand-in for the NetEase AVChat engine (com.netease.nimlib.sdk.avchat.AVChatManager), which no registry serves and which
// needs a media device and the maker's servers: no call engine runs here. Joining a room starts the video capturer and
// reports to the registered observers that the local user joined the channel and the call is established; leaving stops
// the capturer and reports the leave. No other side's audio or video ever arrives.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.model.AVChatExternalVideoCapturer;

import java.util.ArrayList;
import java.util.List;

public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();
    private final List<AVChatStateObserverLite> observers = new ArrayList<>();
    private AVChatExternalVideoCapturer capturer;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void observeAVChatState(AVChatStateObserverLite observer, boolean register) {
        observers.remove(observer);
        if (register) observers.add(observer);
    }

    public void setupVideoCapturer(AVChatExternalVideoCapturer capturer) {
        this.capturer = capturer;
    }

    public void joinRoom2(String roomName, RequestCallback<Void> callback) {
        if (capturer != null) capturer.onStart();
        callback.onSuccess(null);
        for (AVChatStateObserverLite o : new ArrayList<>(observers)) {
            o.onJoinedChannel(200, null, null, 0);
            o.onCallEstablished();
        }
    }

    public void leaveRoom2(String roomName, RequestCallback<Void> callback) {
        if (capturer != null) capturer.onStop();
        capturer = null;
        callback.onSuccess(null);
        for (AVChatStateObserverLite o : new ArrayList<>(observers)) o.onLeaveChannel();
    }
}

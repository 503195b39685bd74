// Stand-in for the NetEase AVChat external video source (com.netease.nimlib.sdk.avchat.model.AVChatExternalVideoCapturer): no call engine, so no observer.
package com.netease.nimlib.sdk.avchat.model;

public abstract class AVChatExternalVideoCapturer {
    public interface Observer {
        void onByteBufferFrameCaptured(byte[] data, int length, int width, int height, int rotation, int fps, int format, long timestamp, boolean mirror);

        void onCapturerStarted(boolean success);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    protected Observer getObserver() {
        return null;
    }
}

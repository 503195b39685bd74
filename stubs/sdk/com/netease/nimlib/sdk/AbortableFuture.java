// Stand-in for the NetEase NIM pending call (com.netease.nimlib.sdk.AbortableFuture).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}

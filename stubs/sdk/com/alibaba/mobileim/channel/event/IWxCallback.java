// Stand-in for the Alibaba OpenIM callback (com.alibaba.mobileim.channel.event.IWxCallback).
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... results);

    void onProgress(int progress);

    void onError(int code, String info);
}

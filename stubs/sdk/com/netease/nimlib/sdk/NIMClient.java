// Stand-in for the NetEase NIM client (com.netease.nimlib.sdk.NIMClient), which no registry serves in this API: only the auth service.
package com.netease.nimlib.sdk;

public class NIMClient {
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(NIMSDK.getAuthService());
    }
}

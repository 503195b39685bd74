// Stand-in for the NetEase NIM entry (com.netease.nimlib.sdk.NIMSDK): login always succeeds, logout does nothing.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMSDK {
    private static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            return new AbortableFuture<LoginInfo>() {
                @Override
                public void setCallback(RequestCallback<LoginInfo> callback) {
                    // Succeeds at once for any account and token, where NIM can call onFailed.
                    callback.onSuccess(info);
                }
            };
        }

        @Override
        public void logout() {
        }
    };

    public static AuthService getAuthService() {
        return AUTH;
    }
}

// Stand-in for the NetEase NIM auth service (com.netease.nimlib.sdk.auth.AuthService).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}

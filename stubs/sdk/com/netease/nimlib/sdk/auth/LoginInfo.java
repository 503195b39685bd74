// Stand-in for the NetEase NIM login credentials (com.netease.nimlib.sdk.auth.LoginInfo).
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }
}

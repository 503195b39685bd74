/*
 * Immutable carrier of one third-party login identifier, read through getUserId and shown by
 * toString.
 */
package com.renvaren.mob.utils.login;

/**
 * 第三方登录结果，经 EventBus 发出：QQ 为 openid，微信为授权 code
 */
public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "UserInfo{userId='" + userId + "'}";
    }
}

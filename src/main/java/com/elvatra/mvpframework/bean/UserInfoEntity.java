/*
 * Serializable user record holding a uid and a token, plus a public event_type field.
 * Event.EVENT_LOGOUT is the only event constant defined here.
 */
package com.elvatra.mvpframework.bean;

import java.io.Serializable;

/**
 * 用户信息（UserController 序列化保存）
 */
public class UserInfoEntity implements Serializable {

    public int event_type;

    private String uid;
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class Event {
        public static final int EVENT_LOGOUT = 1;
    }
}

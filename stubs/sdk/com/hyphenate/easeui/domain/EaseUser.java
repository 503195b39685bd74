// Stand-in for the old EaseUI user (com.hyphenate.easeui.domain.EaseUser).
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname == null ? username : nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

/*
 * Holds a nickname, exposed read-only through getNickname.
 */
package com.elvatra.rtmp;

public class TCSimpleUserInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}

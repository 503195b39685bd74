/*
 * Read-only pair of a username and a head_img string; ChatActivity reads both after fetching a
 * peer's base info.
 */
package com.mitario.gxgq.model;

public class UserBaseInfoEntity {

    private String username;
    private String head_img;

    public String getUsername() {
        return username;
    }

    public String getHead_img() {
        return head_img;
    }
}

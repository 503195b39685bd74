/*
 * Holds one live-listing item as a subtype of YBaseItemData, so it can be passed wherever that
 * base type is expected. All fields are read through getters, and is_look is the only one with a
 * setter, so it is the only value callers can change after the object exists.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class LiveArt2Entity extends YBaseItemData {

    private String key_id;
    private String uid;
    private String username;
    private String nickname;
    private String head_img;
    private String img;
    private String look;
    private String show_money;
    private int look_num;
    /**
     * Defaults to 0 until setIs_look overwrites it in place.
     */
    private int is_look;

    public String getKey_id() {
        return key_id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getImg() {
        return img;
    }

    public String getLook() {
        return look;
    }

    public String getShow_money() {
        return show_money;
    }

    public int getLook_num() {
        return look_num;
    }

    public int getIs_look() {
        return is_look;
    }

    public void setIs_look(int is_look) {
        this.is_look = is_look;
    }
}

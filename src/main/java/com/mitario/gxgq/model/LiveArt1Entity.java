/*
 * Read-only record of one live entry: seven private fields, each exposed only through a getter. No
 * code here assigns them, so they stay null or 0 unless set reflectively.
 */
package com.mitario.gxgq.model;

public class LiveArt1Entity {

    private String key_id;
    private String uid;
    private String fid;
    private String username;
    private String nickname;
    private String img;
    private long start_time;

    public String getKey_id() {
        return key_id;
    }

    public String getUid() {
        return uid;
    }

    public String getFid() {
        return fid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public long getStart_time() {
        return start_time;
    }
}

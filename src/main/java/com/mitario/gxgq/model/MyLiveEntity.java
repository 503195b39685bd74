/*
 * Read-only record of a scheduled live session with fifteen fields behind getters only. Times
 * appear twice: as preformatted strings (day, start_time_str, end_time_str) and as long values,
 * and nothing here keeps the two forms in agreement.
 */
package com.mitario.gxgq.model;

public class MyLiveEntity {

    private String key_id;
    private String uid;
    private String fid;
    private String nickname;
    private String username;
    private String img;
    private String typename;
    private String typename2;
    private String day;
    private String start_time_str;
    private String end_time_str;
    /**
     * Both longs default to 0 when not set.
     */
    private long start_time;
    private long end_time;
    /**
     * status and is_look are ints that default to 0, so an unset value cannot be told apart from a
     * sent 0.
     */
    private int status;
    private int is_look;

    public String getKey_id() {
        return key_id;
    }

    public String getUid() {
        return uid;
    }

    public String getFid() {
        return fid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getImg() {
        return img;
    }

    public String getTypename() {
        return typename;
    }

    public String getTypename2() {
        return typename2;
    }

    public String getDay() {
        return day;
    }

    public String getStart_time_str() {
        return start_time_str;
    }

    public String getEnd_time_str() {
        return end_time_str;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public int getIs_look() {
        return is_look;
    }
}

/*
 * Read-only usage record with fifteen fields behind getters only: location (address, lat, lng),
 * money, a comment, and times held twice, as preformatted strings and as longs.
 */
package com.mitario.gxgq.model;

public class PianoUseRecordEntity {

    private String key_id;
    private String qid;
    private String name;
    private String imgs;
    private String money;
    private String mobile;
    private String address;
    /**
     * Coordinates are text, so they need parsing before numeric use.
     */
    private String lat;
    private String lng;
    private String day;
    private String start_time_str;
    private String end_time_str;
    private String use_comment;
    /**
     * These longs default to 0 and are not derived from the _str fields, so the two forms can
     * disagree.
     */
    private long start_time;
    private long end_time;

    public String getKey_id() {
        return key_id;
    }

    public String getQid() {
        return qid;
    }

    public String getName() {
        return name;
    }

    public String getImgs() {
        return imgs;
    }

    public String getMoney() {
        return money;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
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

    public String getUse_comment() {
        return use_comment;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}

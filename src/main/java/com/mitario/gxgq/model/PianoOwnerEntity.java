/*
 * Read-only piano owner view with five Strings and two long times, all behind getters; the times
 * default to 0 and nothing checks that end_time follows start_time.
 */
package com.mitario.gxgq.model;

public class PianoOwnerEntity {

    private String name;
    private String imgs;
    private String money;
    private String mobile;
    private String address;
    private long start_time;
    private long end_time;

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

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }
}

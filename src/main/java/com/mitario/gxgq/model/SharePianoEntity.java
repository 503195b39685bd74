/*
 * Serializable, mutable piano listing with six Strings, each with a getter and setter, so it can
 * be filled stepwise and passed on through Java serialization.
 */
package com.mitario.gxgq.model;

import java.io.Serializable;

public class SharePianoEntity implements Serializable {

    private String qid;
    /**
     * lat and lng are text; nothing here checks their range or form, so parsing errors surface
     * only where they are converted.
     */
    private String lat;
    private String lng;
    private String imgs;
    private String note;
    private String money;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

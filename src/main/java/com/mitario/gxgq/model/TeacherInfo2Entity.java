/*
 * Holds one teacher record as private fields with getter and setter pairs and extends
 * YBaseItemData; no method computes or checks a value. It overlaps TeacherInfoEntity but adds
 * fl_name, ios_money, ry_img, teacher_name, start_time and is_bm. It has no lid_name, tid_name,
 * class_type_name, username or level list.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class TeacherInfo2Entity extends YBaseItemData {

    private String introduce_img;
    private String zc_name;
    private String nx_name;
    private String xl_name;
    /**
     * money and ios_money are separate strings; neither is derived from the other, and both need
     * parsing before arithmetic.
     */
    private String money;
    private String ios_money;
    private String type_name;
    private String fl_name;
    private String content;
    /**
     * is_look and is_bm are ints that read 0 when the record never sets them.
     */
    private int is_look;
    /**
     * imgs is one String, so any split into several images is up to the caller.
     */
    private String imgs;
    private String ry_img;
    private String video_url;
    private String teacher_name;
    /**
     * start_time is kept as raw text, so callers must parse it into a date themselves.
     */
    private String start_time;
    private int is_bm;

    public String getIntroduce_img() {
        return introduce_img;
    }

    public void setIntroduce_img(String introduce_img) {
        this.introduce_img = introduce_img;
    }

    public String getRy_img() {
        return ry_img;
    }

    public void setRy_img(String ry_img) {
        this.ry_img = ry_img;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getFl_name() {
        return fl_name;
    }

    public void setFl_name(String fl_name) {
        this.fl_name = fl_name;
    }

    public String getZc_name() {
        return zc_name;
    }

    public void setZc_name(String zc_name) {
        this.zc_name = zc_name;
    }

    public String getNx_name() {
        return nx_name;
    }

    public void setNx_name(String nx_name) {
        this.nx_name = nx_name;
    }

    public String getXl_name() {
        return xl_name;
    }

    public void setXl_name(String xl_name) {
        this.xl_name = xl_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getIos_money() {
        return ios_money;
    }

    public void setIos_money(String ios_money) {
        this.ios_money = ios_money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_look() {
        return is_look;
    }

    public void setIs_look(int is_look) {
        this.is_look = is_look;
    }

    public int getIs_bm() {
        return is_bm;
    }

    public void setIs_bm(int is_bm) {
        this.is_bm = is_bm;
    }
}

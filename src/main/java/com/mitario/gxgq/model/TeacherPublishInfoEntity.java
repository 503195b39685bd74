/*
 * Holds one published teacher listing as an item built on YBaseItemData, with every field set and
 * read back unchanged through its own getter and setter. Nothing is checked, converted or given a
 * default beyond Java's own: the String and List fields start as null and the two int fields start
 * at 0. The level_name list reuses the LevelNameBean type nested in TeacherInfoEntity rather than
 * a type of its own.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

import java.util.List;

public class TeacherPublishInfoEntity extends YBaseItemData{
    private String zc_name;
    private String nx_name;
    private String xl_name;
    /**
     * money and ios_money are two separate Strings, so nothing here parses them or does arithmetic
     * on them; a caller that needs a number must parse it and handle null or malformed text
     * itself.
     */
    private String money;
    private String ios_money;
    private String content;
    private String fl_name;

    /**
     * Returns the stored list reference itself, so any change a caller makes to that list is seen
     * by this entity; it is null until setLevel_name is called.
     */
    public List<TeacherInfoEntity.LevelNameBean> getLevel_name() {
        return level_name;
    }

    public void setLevel_name(List<TeacherInfoEntity.LevelNameBean> level_name) {
        this.level_name = level_name;
    }

    /**
     * This field is declared after its accessors, but the order of members has no effect on
     * behaviour.
     */
    private List<TeacherInfoEntity.LevelNameBean> level_name;

    private String ry_img;

    private String start_time;

    private String teacher_name;

    private String type_name;

    private String video_url;

    private String imgs;

    /**
     * is_look and is_bm start at 0 when never set, and no range of values is enforced on them.
     */
    private int is_look;
    private int is_bm;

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

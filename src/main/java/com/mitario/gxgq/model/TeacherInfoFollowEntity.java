/*
 * Plain holder of ten string fields, each with a getter and setter and no validation: username,
 * nickname, introduce_img, zc_name, xl_name, nx_name, note, imgs, video_url and a preformatted add
 * time.
 */
package com.mitario.gxgq.model;

public class TeacherInfoFollowEntity {

    private String username;
    private String nickname;
    private String introduce_img;
    private String zc_name;
    private String xl_name;
    private String nx_name;
    private String note;
    /**
     * imgs is a single String, not a list, so splitting it into separate images is left to
     * whatever code reads it.
     */
    private String imgs;
    private String video_url;
    /**
     * Already formatted as text; no date parsing or conversion happens in this class.
     */
    private String add_time_format;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntroduce_img() {
        return introduce_img;
    }

    public void setIntroduce_img(String introduce_img) {
        this.introduce_img = introduce_img;
    }

    public String getZc_name() {
        return zc_name;
    }

    public void setZc_name(String zc_name) {
        this.zc_name = zc_name;
    }

    public String getXl_name() {
        return xl_name;
    }

    public void setXl_name(String xl_name) {
        this.xl_name = xl_name;
    }

    public String getNx_name() {
        return nx_name;
    }

    public void setNx_name(String nx_name) {
        this.nx_name = nx_name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public String getAdd_time_format() {
        return add_time_format;
    }

    public void setAdd_time_format(String add_time_format) {
        this.add_time_format = add_time_format;
    }
}

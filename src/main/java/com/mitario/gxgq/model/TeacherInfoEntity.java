/*
 * Holds one teacher record as private fields with getter and setter pairs and extends
 * YBaseItemData. It also keeps a list of LevelNameBean entries, each pairing a level name with a
 * color string. Values are stored exactly as given; nothing is parsed, checked or derived.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

import java.util.List;

public class TeacherInfoEntity extends YBaseItemData {

    /**
     * lid_name and tid_name hold names only; this class keeps no lid or tid values beside them.
     */
    private String lid_name;
    private String class_type_name;
    private String tid_name;
    private String introduce_img;
    private String zc_name;
    private String nx_name;
    private String xl_name;
    /**
     * money is text, so arithmetic needs parsing first; unlike TeacherInfo2Entity, there is no
     * ios_money here.
     */
    private String money;
    private String type_name;
    private String content;
    /**
     * is_look is an int and reads 0 when never set.
     */
    private int is_look;
    private String imgs;
    private String video_url;
    private String username;
    /**
     * level_name holds LevelNameBean objects, not plain strings as in GetTeacherEntity, and the
     * setter keeps the list reference it is given.
     */
    private List<TeacherInfoEntity.LevelNameBean> level_name;

    public String getLid_name() {
        return lid_name;
    }

    public void setLid_name(String lid_name) {
        this.lid_name = lid_name;
    }

    public String getClass_type_name() {
        return class_type_name;
    }

    public void setClass_type_name(String class_type_name) {
        this.class_type_name = class_type_name;
    }

    public String getTid_name() {
        return tid_name;
    }

    public void setTid_name(String tid_name) {
        this.tid_name = tid_name;
    }

    public String getIntroduce_img() {
        return introduce_img;
    }

    public void setIntroduce_img(String introduce_img) {
        this.introduce_img = introduce_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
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

    public List<TeacherInfoEntity.LevelNameBean> getLevel_name() {
        return level_name;
    }

    public void setLevel_name(List<TeacherInfoEntity.LevelNameBean> level_name) {
        this.level_name = level_name;
    }

    /**
     * In the sample, color is a '#' followed by six hex digits, e.g. #51d2b1. It is kept as text,
     * so a malformed value shows up only where it is parsed.
     */
    public static class LevelNameBean {
        /**
         * name : 七年级
         * color : #51d2b1
         */

        private String name;
        private String color;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

}

/*
 * Message item extending YBaseItemData, carrying ids, text and a money string behind getters; only
 * is_cl can be changed after creation, through setIs_cl.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class MyMsgEntity extends YBaseItemData {

    private String key_id;
    private String class_id;
    private String teacher_id;
    private String tid;
    private String lid;
    private String teacher_zc;
    private String study_way;
    private String content;
    /**
     * A String, so any arithmetic needs parsing by the caller first.
     */
    private String money;
    /**
     * An int rather than the long used by other time fields here, so it holds at most
     * 2,147,483,647 and defaults to 0.
     */
    private int add_time;
    private String is_cl;

    public String getKey_id() {
        return key_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTid() {
        return tid;
    }

    public String getLid() {
        return lid;
    }

    public String getTeacher_zc() {
        return teacher_zc;
    }

    public String getStudy_way() {
        return study_way;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public int getAdd_time() {
        return add_time;
    }

    public String getIs_cl() {
        return is_cl;
    }

    public void setIs_cl(String is_cl) {
        this.is_cl = is_cl;
    }
}

/*
 * Serializable selection record that pairs tid/tname with lid/lname under a key_id, plus money,
 * study fields and a teacher_type. It can be built empty or with its five identifying fields and
 * then filled through setters.
 */
package com.mitario.gxgq.model;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the JVM derives one from the class shape, and changing
 * its fields can make earlier serialized instances unreadable.
 */
public class TeacherSelectEntity implements Serializable{
    private String key_id;
    private String tid;
    private String lid;
    private String tname;
    private String lname;
    private String money;//培训费用
    private String study_name;
    private String study_way;//培训方式
    /**
     * This stays 1 under both constructors, because the field initializer runs before either
     * constructor body.
     */
    private int teacher_type = 1;

    public TeacherSelectEntity() {
    }

    /**
     * Sets only the five identifying fields: money, study_name and study_way stay null and
     * teacher_type stays 1 until their setters are called.
     */
    public TeacherSelectEntity(String key_id, String tid, String lid, String tname, String lname) {
        this.key_id = key_id;
        this.tid = tid;
        this.lid = lid;
        this.tname = tname;
        this.lname = lname;
    }

    public int getTeacher_type() {
        return teacher_type;
    }

    public void setTeacher_type(int teacher_type) {
        this.teacher_type = teacher_type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStudy_way() {
        return study_way;
    }

    public String getStudy_name() {
        return study_name;
    }

    public void setStudy_name(String study_name) {
        this.study_name = study_name;
    }

    public void setStudy_way(String study_way) {
        this.study_way = study_way;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }
}

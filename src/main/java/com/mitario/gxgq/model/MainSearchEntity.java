/*
 * Mutable holder for one search result row: five String fields, each with a getter and a setter,
 * so an instance can be built empty and filled field by field.
 */
package com.mitario.gxgq.model;

public class MainSearchEntity {

    /**
     * All five fields start null, and nothing here checks that any of them is set before use.
     */
    private String teacher_id;
    private String tid;
    private String lid;
    private String name;
    private String study_way;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudy_way() {
        return study_way;
    }

    public void setStudy_way(String study_way) {
        this.study_way = study_way;
    }
}

/*
 * Read-only record of sixteen fields with getters only: string ids, names, level, money, student
 * details, study_way and comment, the int values status, start_time, end_time and is_tc, and the
 * ids yx_techer_id and yx_student_id.
 */
package com.mitario.gxgq.model.student;

public class MyStudyEntity {

    private String key_id;
    /**
     * Unlike the string fields, the int fields default to 0 rather than null when nothing sets
     * them, so 0 cannot be told apart from a missing value.
     */
    private int status;
    private String typename;
    private String name;
    private String level_name;
    /**
     * money is a String, so any calculation needs parsing first.
     */
    private String money;
    private String student_name;
    private String mobile;
    private String img;
    private String study_way;
    private String student_comment;
    private int start_time;
    private int end_time;
    private int is_tc;
    private String yx_techer_id;
    private String yx_student_id;

    public String getKey_id() {
        return key_id;
    }

    public int getStatus() {
        return status;
    }

    public String getTypename() {
        return typename;
    }

    public String getName() {
        return name;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getMoney() {
        return money;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImg() {
        return img;
    }

    public String getStudy_way() {
        return study_way;
    }

    public String getStudent_comment() {
        return student_comment;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getIs_tc() {
        return is_tc;
    }

    public String getYx_techer_id() {
        return yx_techer_id;
    }

    public String getYx_student_id() {
        return yx_student_id;
    }
}

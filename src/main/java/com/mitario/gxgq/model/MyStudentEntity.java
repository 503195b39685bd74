/*
 * Read-only record of one student entry with an order number, fifteen fields behind getters only.
 * Text fields default to null and the ints (status, is_plan, is_work, teacher_comment) and longs
 * (start_time, end_time) to 0, so an absent value reads the same as a sent zero.
 */
package com.mitario.gxgq.model;

public class MyStudentEntity {

    private String key_id;
    private String order_sn;
    private int status;
    private String typename;
    private String level_name;
    private String name;
    /**
     * A String, so it must be parsed before any sum or comparison.
     */
    private String money;
    private String student_name;
    private String img;
    private String study_way;
    /**
     * The long pair carries no check that end_time is not before start_time.
     */
    private long start_time;
    private long end_time;
    private int is_plan;
    private int is_work;
    private int teacher_comment;

    public String getKey_id() {
        return key_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public String getTypename() {
        return typename;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getImg() {
        return img;
    }

    public String getStudy_way() {
        return study_way;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_plan() {
        return is_plan;
    }

    public int getIs_work() {
        return is_work;
    }

    public int getTeacher_comment() {
        return teacher_comment;
    }
}

/*
 * Plain holder of seven string fields, each with a getter and setter: username, head_img, content,
 * a preformatted add time, and jx_num, my_num and zy_num.
 */
package com.mitario.gxgq.model;

public class TeacherCommEntity {

    private String username;
    private String head_img;
    private String content;
    private String add_time_format;
    /**
     * These three values are stored as strings, so any arithmetic on them needs parsing first, and
     * a missing value stays null rather than 0.
     */
    private String jx_num;
    private String my_num;
    private String zy_num;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }

    public void setAdd_time_format(String add_time_format) {
        this.add_time_format = add_time_format;
    }

    public String getJx_num() {
        return jx_num;
    }

    public void setJx_num(String jx_num) {
        this.jx_num = jx_num;
    }

    public String getMy_num() {
        return my_num;
    }

    public void setMy_num(String my_num) {
        this.my_num = my_num;
    }

    public String getZy_num() {
        return zy_num;
    }

    public void setZy_num(String zy_num) {
        this.zy_num = zy_num;
    }
}

/*
 * Mutable comment record of four Strings, each with a getter and setter, so it can be filled field
 * by field; add_time_format holds already formatted time text rather than a raw value.
 */
package com.mitario.gxgq.model;

public class PianoCommentEntity {

    private String username;
    private String head_img;
    private String content;
    private String add_time_format;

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
}

/*
 * Read-only comment of four Strings with getters only; it has the same fields as
 * PianoCommentEntity but no setters, and it is not that type.
 */
package com.mitario.gxgq.model;

public class ShopCommentEntity {

    private String username;
    private String head_img;
    private String content;
    private String add_time_format;

    public String getUsername() {
        return username;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }
}

/*
 * List item extending YBaseItemData with five mutable strings: teacher_id, typename, username,
 * money and imgs.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class CourseEntity extends YBaseItemData {

    private String teacher_id;
    private String typename;
    private String username;
    /**
     * money is a String, so it must be parsed before arithmetic.
     */
    private String money;
    /**
     * imgs is one String, not a list, so any splitting is left to the caller.
     */
    private String imgs;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}

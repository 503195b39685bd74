/*
 * Read-only entry combining several id and display fields, all Strings with getters only; nothing
 * in the class ties type to which id fields are filled, so any of them may be null.
 */
package com.mitario.gxgq.model;

public class MyCareEntity {

    /**
     * Plain String; the class defines no set of allowed values.
     */
    private String type;
    private String teacher_id;
    private String store_id;
    private String jg_id;
    private String username;
    private String head_img;
    private String name;
    private String jg_name;
    private String jg_img;

    public String getType() {
        return type;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getJg_id() {
        return jg_id;
    }

    public String getUsername() {
        return username;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getName() {
        return name;
    }

    public String getJg_name() {
        return jg_name;
    }

    public String getJg_img() {
        return jg_img;
    }
}

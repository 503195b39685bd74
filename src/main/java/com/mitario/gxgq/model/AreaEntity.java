/*
 * Read-only area record of key_id, area_name and grade strings, exposed only through getters.
 */
package com.mitario.gxgq.model;

public class AreaEntity {

    private String key_id;
    private String area_name;
    private String grade;

    public String getKey_id() {
        return key_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getGrade() {
        return grade;
    }
}

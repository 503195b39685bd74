/*
 * Holds a category name and keys plus a boolean check that starts false for every new instance and
 * can be changed through setCheck. key_id and name can be both read and replaced.
 */
package com.mitario.gxgq.model;

public class LiveTypeEntity {

    private String key_id;
    private String tid;
    private String name;
    private boolean check;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

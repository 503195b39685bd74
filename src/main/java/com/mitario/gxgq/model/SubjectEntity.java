/*
 * Holds a subject's key_id and name, a nested list of RankEntity items, and a check flag that
 * starts false.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class SubjectEntity {

    private String key_id;
    private String name;
    /**
     * Getter and setter pass the same list reference through; it stays null until setItem is
     * called.
     */
    private List<RankEntity> item;
    private boolean check;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RankEntity> getItem() {
        return item;
    }

    public void setItem(List<RankEntity> item) {
        this.item = item;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

/*
 * Holds one sort option: an id and a name fixed at construction, plus a check flag that callers
 * can change.
 */
package com.mitario.gxgq.model;

public class SortEntity {

    private String sortId;
    private String sortName;
    /**
     * Not set by the constructor, so it starts false until setCheck is called.
     */
    private boolean check;

    public SortEntity(String sortId, String sortName) {
        this.sortId = sortId;
        this.sortName = sortName;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortName() {
        return sortName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

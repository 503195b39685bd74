/*
 * Holds a key_id, tid and level_name record, all strings, plus a checked mark.
 */
package com.mitario.gxgq.model;

public class RankEntity {

    private String key_id;
    private String tid;
    private String level_name;
    /**
     * isCheck starts false and changes here only through setCheck; isCheck() and setCheck(boolean)
     * form its accessor pair.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }
}

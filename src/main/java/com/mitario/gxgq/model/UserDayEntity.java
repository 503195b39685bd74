/*
 * Holds one time slot as a YBaseItemData item, keeping its start and end both as strings and as
 * ints, with three int flags and a boolean check state. All of these are read and written through
 * plain accessors with no validation.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class UserDayEntity extends YBaseItemData{

    private String start_time_str;
    private String end_time_str;
    /**
     * The int and string forms of each time are stored independently, and nothing here keeps them
     * in step, so a caller that changes one must update the other.
     */
    private int start_time_num;
    private int end_time_num;
    private int is_xz;
    private int is_kx;
    private int is_bm;
    private boolean isCheck;

    public String getStart_time_str() {
        return start_time_str;
    }

    public void setStart_time_str(String start_time_str) {
        this.start_time_str = start_time_str;
    }

    public String getEnd_time_str() {
        return end_time_str;
    }

    public void setEnd_time_str(String end_time_str) {
        this.end_time_str = end_time_str;
    }

    public int getStart_time_num() {
        return start_time_num;
    }

    public void setStart_time_num(int start_time_num) {
        this.start_time_num = start_time_num;
    }

    public int getEnd_time_num() {
        return end_time_num;
    }

    public void setEnd_time_num(int end_time_num) {
        this.end_time_num = end_time_num;
    }

    public int getIs_xz() {
        return is_xz;
    }

    public void setIs_xz(int is_xz) {
        this.is_xz = is_xz;
    }

    public int getIs_kx() {
        return is_kx;
    }

    public void setIs_kx(int is_kx) {
        this.is_kx = is_kx;
    }

    public int getIs_bm() {
        return is_bm;
    }

    public void setIs_bm(int is_bm) {
        this.is_bm = is_bm;
    }

    /**
     * The isCheck/setCheck pair forms a bean property named check, not isCheck, and it starts as
     * false.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}

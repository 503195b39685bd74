/*
 * Groups one week's time_str and week_str with its list of UserDayEntity slots and a boolean check
 * state, through plain accessors.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class UserWeekEntity {

    private String time_str;
    private String week_str;
    private List<UserDayEntity> data;
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public String getWeek_str() {
        return week_str;
    }

    public void setWeek_str(String week_str) {
        this.week_str = week_str;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this week; it is
     * null until setData is called.
     */
    public List<UserDayEntity> getData() {
        return data;
    }

    public void setData(List<UserDayEntity> data) {
        this.data = data;
    }

}

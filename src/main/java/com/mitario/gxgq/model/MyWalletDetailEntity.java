/*
 * Read-only wallet line of four Strings with getters only; money stays text and add_time_format
 * arrives already formatted.
 */
package com.mitario.gxgq.model;

public class MyWalletDetailEntity {

    private String type;
    private String money;
    private String note;
    private String add_time_format;

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getNote() {
        return note;
    }

    public String getAdd_time_format() {
        return add_time_format;
    }
}

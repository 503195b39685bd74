/*
 * Single read-only money value kept as a String, not a number.
 */
package com.mitario.gxgq.model;

public class RoleMoneyEntity {

    private String money;

    public String getMoney() {
        return money;
    }
}

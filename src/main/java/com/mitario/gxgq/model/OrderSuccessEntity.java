/*
 * Holds a data string and a money string; data can be read and replaced, while money can only be
 * replaced through its setter.
 */
package com.mitario.gxgq.model;

public class OrderSuccessEntity {

    private String data;
    private String money;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

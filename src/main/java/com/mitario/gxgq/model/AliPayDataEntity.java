/*
 * Wraps a single string, data, with a getter and setter.
 */
package com.mitario.gxgq.model;

public class AliPayDataEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

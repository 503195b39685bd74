/*
 * Holds a single payUrl string with a getter and setter.
 */
package com.mitario.gxgq.model;

public class BankPayEntity {

    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}

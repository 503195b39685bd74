/*
 * Serializable pair of an order number and a money string, both settable, so it can be built up
 * and passed through Java serialization.
 */
package com.mitario.gxgq.model;

import java.io.Serializable;

public class OrderEntity implements Serializable {

    private String order_sn;
    private String money;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

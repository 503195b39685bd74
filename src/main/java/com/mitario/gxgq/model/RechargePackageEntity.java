/*
 * Holds one package record whose fields match the sample keys; each is a String with a getter and
 * setter pair.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class RechargePackageEntity extends YBaseItemData {

    /**
     * key_id : 1
     * money : 1000
     * give_money : 100
     * ios_money : 1000
     * ios_id : GD_AN_1000_100
     */

    private String key_id;
    /**
     * Amounts such as money 1000 and give_money 100 in the sample are text, so arithmetic needs
     * parsing first. ios_money is its own field and is not derived from money, and ios_id is
     * stored as given.
     */
    private String money;
    private String give_money;
    private String ios_money;
    private String ios_id;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getGive_money() {
        return give_money;
    }

    public void setGive_money(String give_money) {
        this.give_money = give_money;
    }

    public String getIos_money() {
        return ios_money;
    }

    public void setIos_money(String ios_money) {
        this.ios_money = ios_money;
    }

    public String getIos_id() {
        return ios_id;
    }

    public void setIos_id(String ios_id) {
        this.ios_id = ios_id;
    }
}

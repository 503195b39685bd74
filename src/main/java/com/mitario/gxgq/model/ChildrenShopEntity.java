/*
 * Read-only list item extending YBaseItemData with twelve string fields for a goods entry and its
 * jg_ details, exposed only through getters.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

public class ChildrenShopEntity extends YBaseItemData {

    private String key_id;
    private String store_id;
    private String goods_name;
    private String imgs;
    /**
     * money is a String, so arithmetic needs parsing first.
     */
    private String money;
    private String old_money_msg;
    private String jg_name;
    private String jg_img;
    private String jg_address;
    private String mobile;
    /**
     * lat and lng are strings and must be parsed before they can be used as coordinates.
     */
    private String lat;
    private String lng;

    public String getKey_id() {
        return key_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImgs() {
        return imgs;
    }

    public String getMoney() {
        return money;
    }

    public String getOld_money_msg() {
        return old_money_msg;
    }

    public String getJg_name() {
        return jg_name;
    }

    public String getJg_img() {
        return jg_img;
    }

    public String getJg_address() {
        return jg_address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}

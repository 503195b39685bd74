/*
 * Read-only order row with sixteen fields exposed by getters only: recipient details, goods
 * details, money and three wl_ fields. status is the only int and defaults to 0; all others are
 * Strings that stay null unless set reflectively.
 */
package com.mitario.gxgq.model;

public class OrderListEntity {

    private String key_id;
    private String order_sn;
    private int status;
    private String name;
    private String mobile;
    private String address;
    private String sh_name;
    private String imgs;
    private String goods_name;
    private String goods_spec;
    /**
     * goods_num and money are Strings, so quantities and amounts must be parsed before arithmetic.
     */
    private String goods_num;
    private String money;
    private String wl_bm;
    private String wl_number;
    private String wl_name;
    /**
     * A String, not a boolean, so callers compare its text.
     */
    private String is_jr;

    public String getKey_id() {
        return key_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getSh_name() {
        return sh_name;
    }

    public String getImgs() {
        return imgs;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public String getMoney() {
        return money;
    }

    public String getWl_bm() {
        return wl_bm;
    }

    public String getWl_number() {
        return wl_number;
    }

    public String getWl_name() {
        return wl_name;
    }

    public String getIs_jr() {
        return is_jr;
    }
}

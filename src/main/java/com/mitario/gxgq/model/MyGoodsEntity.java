/*
 * Read-only goods record whose price options come as a nested list of GoodsSpec entries. Top-level
 * fields have getters only, while each GoodsSpec pairs a name with a money string and can be
 * edited through setters.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class MyGoodsEntity {

    private String key_id;
    private String tid;
    private String tid_name;
    private String goods_name;
    private String money;
    private String old_money_msg;
    private String imgs;
    private String video_url;
    private String content;
    /**
     * May be null, and getGoods_spec hands back this same list, so changes a caller makes to it
     * show up in the entity.
     */
    private List<GoodsSpec> goods_spec;

    public String getKey_id() {
        return key_id;
    }

    public String getTid() {
        return tid;
    }

    public String getTid_name() {
        return tid_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getMoney() {
        return money;
    }

    public String getOld_money_msg() {
        return old_money_msg;
    }

    public String getImgs() {
        return imgs;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getContent() {
        return content;
    }

    public List<GoodsSpec> getGoods_spec() {
        return goods_spec;
    }

    /**
     * A separate type from ShopDetailEntity.GoodsSpec despite the same two fields, so neither can
     * be assigned to the other.
     */
    public static class GoodsSpec {

        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}

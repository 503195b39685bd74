/*
 * Read-only goods detail combining shop fields (sid, shop_uid, shop_name, shop_img) and goods
 * fields, plus a nested list of GoodsSpec options. Counts and money are Strings, is_look is an int
 * defaulting to 0, and nothing has setters.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class ShopDetailEntity {

    private String key_id;
    private String sid;
    private String shop_uid;
    private String shop_name;
    private String shop_img;
    private String goods_name;
    private String imgs;
    private String money;
    private String sales_num;
    private String comment_num;
    private String content;
    private String video_url;
    private int is_look;
    /**
     * May be null; getGoods_spec returns this same list, so edits by a caller change the entity.
     */
    private List<GoodsSpec> goods_spec;

    public String getKey_id() {
        return key_id;
    }

    public String getSid() {
        return sid;
    }

    public String getShop_uid() {
        return shop_uid;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_img() {
        return shop_img;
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

    public String getSales_num() {
        return sales_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getIs_look() {
        return is_look;
    }

    public List<GoodsSpec> getGoods_spec() {
        return goods_spec;
    }

    /**
     * Read-only counterpart to MyGoodsEntity.GoodsSpec; the two share field names but are
     * unrelated types, so one cannot be passed where the other is expected.
     */
    public static class GoodsSpec {

        private String name;
        private String money;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}

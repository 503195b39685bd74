/*
 * Mutable pair of img and goods_id strings with getters and setters; goods_id is text, not a
 * number.
 */
package com.mitario.gxgq.model;

public class ChildrenShopBannerEntity {

    private String img;
    private String goods_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}

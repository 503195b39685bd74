/*
 * Models a cart as two nested levels: the outer data list holds one CarItem per shop (sid,
 * shop_name), and each CarItem holds its own data list of Item entries. Every level has setters,
 * so callers can rebuild or edit the tree in place. Only Item extends YBaseItemData, so item lists
 * can be handled as that base type while shop groups cannot.
 */
package com.mitario.gxgq.model;

import com.renvaren.base.entity.YBaseItemData;

import java.util.List;

public class MyShopCarEntity {

    /**
     * Starts null; nothing here creates an empty list, so iterating without a null check throws.
     */
    private List<CarItem> data;

    public List<CarItem> getData() {
        return data;
    }

    public void setData(List<CarItem> data) {
        this.data = data;
    }

    /**
     * One shop group; its sid and the sid of each Item inside are set independently, so nothing
     * here keeps them equal.
     */
    public static class CarItem {

        private String sid;
        private String shop_name;
        /**
         * Shares the name data with the outer list but holds Items, not CarItems, and it also
         * starts null.
         */
        private List<Item> data;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public List<Item> getData() {
            return data;
        }

        public void setData(List<Item> data) {
            this.data = data;
        }

        /**
         * A single cart line; num is its only numeric field, while goods_money stays a String that
         * must be parsed before any total is formed.
         */
        public static class Item extends YBaseItemData {

            private String key_id;
            private String goods_id;
            private String sid;
            private String name;
            private String goods_name;
            private String goods_spec;
            private String goods_money;
            private String imgs;
            /**
             * Defaults to 0; setNum accepts any int, including zero or negative values, since no
             * check is made.
             */
            private int num;

            public String getKey_id() {
                return key_id;
            }

            public void setKey_id(String key_id) {
                this.key_id = key_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_spec() {
                return goods_spec;
            }

            public void setGoods_spec(String goods_spec) {
                this.goods_spec = goods_spec;
            }

            public String getGoods_money() {
                return goods_money;
            }

            public void setGoods_money(String goods_money) {
                this.goods_money = goods_money;
            }

            public String getImgs() {
                return imgs;
            }

            public void setImgs(String imgs) {
                this.imgs = imgs;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}

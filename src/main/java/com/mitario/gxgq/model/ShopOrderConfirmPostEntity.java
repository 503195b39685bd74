/*
 * Holds one sh_id and a list of item rows, matching the sample where data is an array of objects.
 * Nothing here checks the list or its entries.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class ShopOrderConfirmPostEntity  {


    /**
     * data : [{"car_id":"1","goods_spec":"1","key_id":"1","num":"2"}]
     * sh_id : 1
     */

    private String sh_id;
    /**
     * data keeps the list reference passed to setData, and a null list stays null.
     */
    private List<item> data;

    public List<item> getData() {
        return data;
    }

    public void setData(List<item> data) {
        this.data = data;
    }

    public String getSh_id() {
        return sh_id;
    }

    public void setSh_id(String sh_id) {
        this.sh_id = sh_id;
    }

    /**
     * item is a nested class with a lowercase name; outside this class it is referred to as
     * ShopOrderConfirmPostEntity.item.
     */
    public static class item {
        /**
         * car_id : 1
         * goods_spec : 1
         * key_id : 1
         * num : 2
         */

        private String car_id;
        private String goods_spec;
        private String key_id;
        /**
         * num is an int although the sample shows it quoted as "2"; the other three fields stay
         * strings.
         */
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        public String getGoods_spec() {
            return goods_spec;
        }

        public void setGoods_spec(String goods_spec) {
            this.goods_spec = goods_spec;
        }

        public String getCar_id() {
            return car_id;
        }

        public void setCar_id(String car_id) {
            this.car_id = car_id;
        }
    }
}

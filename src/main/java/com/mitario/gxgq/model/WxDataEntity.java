/*
 * Wraps one string three levels deep: WxDataEntity holds a Data1, which holds a Data2, which holds
 * the string, so reading it takes getData().getData().getData() with a null check at each level.
 */
package com.mitario.gxgq.model;

public class WxDataEntity {

    private Data1 data;

    public Data1 getData() {
        return data;
    }

    public void setData(Data1 data) {
        this.data = data;
    }

    public static class Data1 {

        private Data2 data;

        public Data2 getData() {
            return data;
        }

        public void setData(Data2 data) {
            this.data = data;
        }
    }

    public static class Data2 {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

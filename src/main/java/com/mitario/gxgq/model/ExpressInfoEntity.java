/*
 * Read-only message plus a list of DataBean entries, each entry pairing a time string with a
 * context string.
 */
package com.mitario.gxgq.model;

import java.util.List;

public class ExpressInfoEntity {

    private String message;
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer ExpressInfoEntity instance.
     */
    public static class DataBean {

        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}

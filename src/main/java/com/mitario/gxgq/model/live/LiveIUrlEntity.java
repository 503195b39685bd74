/*
 * Read-only wrapper whose ret field carries a push URL and an HTTP pull URL; getRet() must be
 * checked for null before either is read.
 */
package com.mitario.gxgq.model.live;

public class LiveIUrlEntity {

    private RetBean ret;

    public RetBean getRet() {
        return ret;
    }

    public static class RetBean {

        private String pushUrl;
        private String httpPullUrl;

        public String getPushUrl() {
            return pushUrl;
        }

        public String getHttpPullUrl() {
            return httpPullUrl;
        }
    }
}

/*
 * Returns the server base URL, which the gxgq.host system property can override.
 */
package com.elvatra.mvpframework;

/**
 * 服务器地址：系统属性 gxgq.host 可改，默认为正式服务器
 */
public class XMeatUrl {

    public static String getHostUrl() {
        return System.getProperty("gxgq.host", "https://www.server.example/gxgq/");
    }
}

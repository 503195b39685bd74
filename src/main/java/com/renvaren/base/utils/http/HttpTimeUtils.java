/*
 * Reads the current time from the Date header of an HTTP response from a public web server, as
 * milliseconds since the epoch.
 */
package com.renvaren.base.utils.http;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpTimeUtils {

    /**
     * 获取互联网上时间
     */
    public static long getInternetTime(){
        URLConnection uc = null;
        try {
            URL url = new URL("http://www.baidu.com");//使用百度的服务器
            uc = url.openConnection();
            uc.connect();
            // getDate gives 0 when the header is absent, the same value returned after any
            // failure.
            return uc.getDate();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
        return 0;
    }
}

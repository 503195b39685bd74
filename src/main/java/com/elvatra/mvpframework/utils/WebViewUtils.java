/*
 * Applies shared WebView settings: JavaScript and DOM storage on, a wide viewport with overview
 * mode so pages fit the screen width, and UTF-8 as the default text encoding.
 */
package com.elvatra.mvpframework.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {

    /** WebView通用设置 */
    public static void seWebSettingst(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
    }
}

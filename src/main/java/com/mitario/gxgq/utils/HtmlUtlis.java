/*
 * Makes sure content is a full HTML page before it is displayed. It returns the content unchanged
 * if it already contains "<html>"; otherwise it wraps the content in a mobile page whose style
 * scales images to full width and wraps long words.
 */
package com.mitario.gxgq.utils;

public class HtmlUtlis {

    public static String getContent(String content) {
        String html = "";
        int sot = content.indexOf("<html>");
        // The tag must start within the first 100 characters and match case-sensitively.
        // "<!DOCTYPE html><html>…" (index 15) passes through unchanged; "<p>hi</p>" gets wrapped.
        // content is dereferenced directly, so it must not be null.
        if (sot > -1 && sot < 100) {
            html = content;
        } else {
            html = "<!DOCTYPE html><html><head>"
                    + "<meta charset=utf-8>"
                    + "<meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover\">"
                    + "<meta name=screen-orientation content=portrait>"
                    + "<meta name=apple-mobile-web-app-capable content=yes>"
                    + "<meta name=format-detection content=\"telephone=no\">"
                    + "<meta charset=utf-8>"
                    + "<style type=\"text/css\"> img {width:100%;height:auto;}body {word-wrap:break-word;}</style>"
                    + "</head>"
                    + "<body>"
                    + content
                    + "</body>"
                    + "</html>";
        }
        return html;
    }
}

/*
 * Builds image URLs. It completes relative paths with the host from XMeatUrl, and appends Aliyun
 * OSS processing parameters to resize an image or take a video frame when the URL contains
 * "aliyuncs.com".
 */
package com.mitario.gxgq.utils;

import android.text.TextUtils;

import com.elvatra.mvpframework.XMeatUrl;
import com.renvaren.base.utils.NumberUtils;

public class ImgUrlUtils {

    public static final String default_url = "";

    /**
     * 补齐路径
     */
    public static String getNewUrl(String img) {
        if (TextUtils.isEmpty(img)) {
            return default_url;
        } else {
            // The scheme may appear anywhere in the string, not only at the start; any other
            // non-empty value is treated as relative and prefixed with the host.
            if (img.contains("http://") || img.contains("https://")) {
                return img;
            } else {
                return XMeatUrl.getHostUrl() + img;
            }
        }
    }


    public static String getOSSZoomImg(String imagUrl, String width, String height) {
        // 阿里云OSS图片追加缩放参数
        if (!TextUtils.isEmpty(imagUrl) && imagUrl.indexOf("aliyuncs.com") != -1) {
            // Height and width are added only when non-empty, each converted by
            // NumberUtils.getIntFromString and followed by a comma. The last character is then cut
            // off. Example: width "200" and height "" gives
            // "…?x-oss-process=image/resize,m_lfit,w_200".
            imagUrl = imagUrl + "?x-oss-process=image/resize,m_lfit,";
            imagUrl = imagUrl + (TextUtils.isEmpty(height) ? "" : "h_" + NumberUtils.getIntFromString(height, 1000) + ",");
            imagUrl = imagUrl + (TextUtils.isEmpty(width) ? "" : "w_" + NumberUtils.getIntFromString(width, 1000) + ",");
            imagUrl = imagUrl.substring(0, imagUrl.length() - 1);
        }

        return imagUrl;
    }

    public static String getOSSVideoZoomImg(String imagUrl, String width, String height) {
        // 阿里云OSS视频截帧并缩放
        if (!TextUtils.isEmpty(imagUrl) && imagUrl.indexOf("aliyuncs.com") != -1) {
            // Same construction as getOSSZoomImg, but it asks for a frame at t_1000 as a PNG. If
            // both sizes are empty, the trailing comma after m_fast is the character that gets
            // removed.
            imagUrl = imagUrl +   "?x-oss-process=video/snapshot,t_1000,f_png,m_fast,";
            imagUrl = imagUrl + (TextUtils.isEmpty(height) ? "" : "h_" + NumberUtils.getIntFromString(height, 1000) + ",");
            imagUrl = imagUrl + (TextUtils.isEmpty(width) ? "" : "w_" + NumberUtils.getIntFromString(width, 1000) + ",");
            imagUrl = imagUrl.substring(0, imagUrl.length() - 1);
        }
        return imagUrl;
    }
}

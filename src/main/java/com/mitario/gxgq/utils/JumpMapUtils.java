/*
 * Starts turn-by-turn navigation to a lat/lng destination in an installed third-party map app.
 * jump selects an app by number, while jumpMap tries the apps in a fixed order until one starts.
 * Each jumpXX method returns false, without throwing, when its package is not installed or
 * building or starting the intent fails. It returns true once startActivity returns.
 */
package com.mitario.gxgq.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.os.PackageUtils;

public class JumpMapUtils {
    /**
     * @param type 1. 高德 2. 百度 3. 腾讯
     */
    public static void jump(Context context, int type, String lat, String lng, String endPoiName, String endPoiNamePOI) {
        // Any type other than 1, 2 or 3 does nothing and shows no message.
        if (type == 1) {
            jumpGD(context, lat, lng, endPoiName, endPoiNamePOI);
        } else if (type == 2) {
            jumpBD(context, lat, lng, endPoiName, endPoiNamePOI);
        } else if (type == 3) {
            jumpTX(context, lat, lng, endPoiName, endPoiNamePOI);
        }
    }

    /*
     * lat 纬度
     * lng 经度
     * endPoiName POI_name 地点名
     * endPoiNamePOI 地点简介
     * */
    public static void jumpMap(Context context, String lat, String lng, String endPoiName, String endPoiNamePOI) {
        // The first app that starts wins; the toast is shown only if all three methods return
        // false.
        if (jumpGD(context, lat, lng, endPoiName, endPoiNamePOI)) {
        } else if (jumpBD(context, lat, lng, endPoiName, endPoiNamePOI)) {
        } else if (jumpTX(context, lat, lng, endPoiName, endPoiNamePOI)) {
        } else {
            XToastUtil.showToast("未安装或不支持的导航软件");
        }
    }

    /*
     * lat 纬度
     * lng 经度
     * endPoiName POI_name 地点名
     * endPoiNamePOI 地点简介
     * */
    public static boolean jumpGD(Context context, String lat, String lng, String endPoiName, String endPoiNamePOI) {
        // The endPoiName argument goes into sourceApplication and endPoiNamePOI into poiname; lat
        // and lng are inserted unencoded.
        if (PackageUtils.isAvailable(context, "com.autonavi.minimap")) {
            try {
                // Name values are percent-encoded. dev=0 is passed as is.
                Intent intent = Intent.getIntent("androidamap://navi?" + "sourceApplication" + "=" + Uri.encode(endPoiName) + "&poiname=" + Uri.encode(endPoiNamePOI) + "&lat=" + lat + "&lon=" + lng + "&dev=" + 0);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean jumpBD(Context context, String lat, String lng, String endPoiName, String endPoiNamePOI) {
        if (PackageUtils.isAvailable(context, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                // Intent.getIntent parses the "#Intent;scheme=bdapp;package=…;end" suffix into an
                // intent aimed at that package. The names are encoded, while lat and lng are
                // inserted as given.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(endPoiName) +         //终点
                        "&mode=driving&" +          //导航路线方式
                        "src=" + Uri.encode(endPoiNamePOI) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent); //启动调用
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {//未安装
            return false;
        }
    }

    public static boolean jumpTX(Context context, String lat, String lng, String endPoiName, String endPoiNamePOI) {
        if (PackageUtils.isAvailable(context, "com.tencent.map")) {
            try {
                // Only endPoiName is used as the destination name; the referer is the app's own
                // package name wrapped in braces.
                Uri uri = Uri.parse("qqmap://map/routeplan?type=drive" +
                        "&to=" + Uri.encode(endPoiName) +   //终点
                        "&tocoord=" + lat + "," + lng +
                        "&referer=" + "{" + context.getPackageName() + "}");

                //调起腾讯地图APP进行导航
                Intent intent = new Intent();
                // The intent carries only the data URI, with no action or package, so the system
                // picks the handler of the qqmap scheme.
                intent.setData(uri);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {//未安装
            return false;
        }

    }
}

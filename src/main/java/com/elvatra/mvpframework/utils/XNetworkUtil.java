/*
 * Reports whether there is an active, connected network. It returns false when the connectivity
 * service or the active network info is null.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class XNetworkUtil {

    /** 网络是否可用 */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

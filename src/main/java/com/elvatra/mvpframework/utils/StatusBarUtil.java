/*
 * Colours the status bar from a colour resource. It does nothing for a null activity or below
 * Lollipop, where Window.setStatusBarColor does not exist.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class StatusBarUtil {

    /** 设置状态栏颜色 */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}

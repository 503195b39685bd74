/*
 * Static helpers for Activities: a liveness check to make before touching an Activity, and a
 * switch that makes the status bar translucent.
 */
package com.renvaren.base.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Activity辅助类
 */
public class ActivityUtils {

    /**
     * Activity是否可用（非空、未结束、未销毁）
     */
    public static boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 透明状态栏
     */
    public static void initWindowTranslucent(Activity activity) {
        // Once this flag is set, the window's content begins at the top of the screen, underneath
        // the status bar.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}

/*
 * Reads display metrics and configuration to give screen size, unit conversions, the status bar
 * height and window state.
 */
package com.renvaren.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

/**
 * 屏幕尺寸辅助类
 */
public class YScreenUtils {

    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation, so the value changes when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // scaledDensity includes the user's font scale, so the same px gives a smaller sp with
        // large system fonts; the result is not rounded.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * 网页中的px（CSS像素，与dp等同）转换为屏幕px
     */
    public static double htmlPx2androidPx(Context context, int htmlPx) {
        // Unrounded: 3 at density 2.75 gives 8.25.
        return htmlPx * (double) context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name; if it is not found, the id
        // is 0 and the height is 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isFullScreen(Activity activity) {
        // Checks only the window's FLAG_FULLSCREEN bit, not system UI visibility.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isVerticalScreen(Activity activity) {
        // Every orientation other than landscape, including undefined, counts as vertical.
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}

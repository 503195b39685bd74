/*
 * Tells whether the caller runs on the main thread by comparing Looper instances; a thread without
 * a Looper gets null and so false.
 */
package com.renvaren.base.utils;

import android.os.Looper;

/**
 * 应用辅助类
 */
public class AppUtils {

    /**
     * 当前是否为主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

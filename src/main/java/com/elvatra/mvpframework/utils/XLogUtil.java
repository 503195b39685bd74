/*
 * Sends error and info messages to the Android log under one fixed tag, only while X.DEBUG is
 * true; null or empty messages are dropped.
 */
package com.elvatra.mvpframework.utils;

import android.text.TextUtils;
import android.util.Log;

import com.elvatra.mvpframework.X;

/**
 * @description： 日志打印工具类
 */
public class XLogUtil {
    private static final String TAG = "yykj";

    public static void e(String content) {
        if (!TextUtils.isEmpty(content) && X.DEBUG) {
            Log.e(TAG, content);
        }
    }

    public static void i(String content) {
        if (!TextUtils.isEmpty(content) && X.DEBUG) {
            Log.i(TAG, content);
        }
    }
}

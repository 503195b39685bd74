/*
 * A single shared instance that reads and writes strings in the private "XPreference"
 * SharedPreferences file, fetched again from x.app() on each call.
 */
package com.elvatra.mvpframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * 偏好设置（SharedPreferences "XPreference"）
 */
public class XPreferenceUtil {

    private static final XPreferenceUtil instance = new XPreferenceUtil();

    public static XPreferenceUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return x.app().getSharedPreferences("XPreference", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key returns an empty string.
        return sp().getString(key, "");
    }

    public void setString(String key, String value) {
        // apply writes asynchronously and does not report failure.
        sp().edit().putString(key, value).apply();
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}

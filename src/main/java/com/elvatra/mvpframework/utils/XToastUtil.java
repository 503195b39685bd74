/*
 * Shows a short toast on the application context, skipping null or empty messages.
 */
package com.elvatra.mvpframework.utils;

import android.text.TextUtils;
import android.widget.Toast;

import org.xutils.x;

public class XToastUtil {

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}

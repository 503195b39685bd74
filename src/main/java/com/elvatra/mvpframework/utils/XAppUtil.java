/*
 * Hides the soft keyboard using the window token of the activity's focused view. With no focused
 * view there is no token, so nothing happens.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class XAppUtil {

    /** 关闭软键盘 */
    public static void closeSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

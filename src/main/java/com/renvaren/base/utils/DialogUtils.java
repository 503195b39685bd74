/*
 * Sizes a Dialog's window width as a fraction of the screen width and leaves the height untouched;
 * if the dialog has no window, it does nothing.
 */
package com.renvaren.base.utils;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog辅助类
 */
public class DialogUtils {

    /**
     * 按屏幕宽度的比例设置Dialog宽度，例如0.8f为屏幕宽的80%
     */
    public static void setDialogWidth(Dialog dialog, float ratio) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Uses the application context's display width. For example, at 1080px with ratio 0.8f the
        // width is 864px.
        lp.width = (int) (YScreenUtils.getScreenWidth(dialog.getContext().getApplicationContext()) * ratio);
        window.setAttributes(lp);
    }
}

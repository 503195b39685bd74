/*
 * Shows or hides the soft keyboard for an EditText, for the focused view of an Activity, or for a
 * PopupWindow. The EditText and Activity variants call InputMethodManager directly and catch any
 * exception, logging it instead of throwing. The PopupWindow variants only store a soft input mode
 * on the popup.
 */
package com.renvaren.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.renvaren.base.utils.log.YLogUtils;

/**
 * 输入框打开关闭操作
 */
public class InputMethodManagerUtils {
    /**
     * 判断输入打开状态（不靠谱、连续操作的误判状态）
     */

    public static boolean isOpen(Context context) {
        // The result comes from InputMethodManager.isActive() with no view argument, which
        // concerns an active input connection rather than whether the keyboard is drawn.
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    /**
     * 关闭输入框输入
     */
    public static void hideKeyboard(EditText editText) {
        try {
            // Focus is requested before hiding so the field is the current target; an unattached
            // view has no window token to pass.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            YLogUtils.e(e);
        }
    }

    /**
     * 打开输入框输入
     */
    public static void showKeyboard(EditText editText) {
        try {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks for the keyboard even where the system would not show it
            // implicitly.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            YLogUtils.e(e);
        }
    }

    /**
     * 关闭输入框输入
     */
    public static void hideKeyboard(Activity activity) {
        try {
            // Nothing happens when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN
            // exactly, or when no view has focus, because the window token is taken from the
            // focused view.
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            YLogUtils.e(e);
        }
    }

    /**
     * 打开输入框输入
     */
    public static void showKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state, so it is only used when no view has focus.
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            } else {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭输入框输入
     */
    public static void hideKeyboard(PopupWindow popupWindow) {
        // Only the mode stored on the popup changes; no InputMethodManager call is made here.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 打开输入框输入
     */
    public static void showKeyboard(PopupWindow popupWindow) {
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}

/*
 * Abstract base for popups tied to a live Activity. The constructor rejects a null or finishing
 * activity, then calls the subclass's initPopupWindow, which must assign both popwindow and
 * rootView or construction fails. onDestroy drops every reference, and dismissPopupWindow hides
 * the window only while it is showing.
 */
package com.renvaren.base.ui.popup.base;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.renvaren.base.entity.YBaseItemData;

/**
 * Description:<对话框的底部类><br>
 */

public abstract class BaseUiPopup {
    protected Activity activity;
    protected PopupWindow popwindow;
    protected View rootView;
    protected YBaseItemData baseItemData;

    public BaseUiPopup(Activity activity) {
        this.activity = activity;
        if (activity == null || activity.isFinishing()) {
            throw new RuntimeException(getClass() + ": activity is null Or Finish.");
        }
        // This runs inside the superclass constructor, so subclass field initializers have not run
        // yet and their fields still hold default values here.
        initPopupWindow();

        if (popwindow == null) {
            throw new RuntimeException(getClass() + ": popwindow is null.");
        }
        if (rootView == null) {
            throw new RuntimeException(getClass() + ": rootView is null.");
        }
    }


    public void onDestroy() {

        activity = null;
        rootView = null;
        popwindow = null;
        baseItemData = null;
    }


    protected abstract void initPopupWindow();


    public void dismissPopupWindow() {
        if ((this.popwindow != null) && (this.popwindow.isShowing()))
            this.popwindow.dismiss();
    }


}

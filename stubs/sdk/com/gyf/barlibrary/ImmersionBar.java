// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, status bar helper; served only for AndroidX): the members the
// screens call; init() applies the chosen settings to the window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean keyboardEnable, fitsSystemWindows, transparentStatusBar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        transparentStatusBar = true;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (keyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This stub sets the transparent status bar only through the API 21 route, while
        // ImmersionBar itself also covers API 19 by using the translucent status flag.
        if (transparentStatusBar) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View root = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) root.setFitsSystemWindows(fitsSystemWindows);
    }
}

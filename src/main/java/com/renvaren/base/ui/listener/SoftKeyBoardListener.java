/*
 * Detects the soft keyboard appearing or disappearing by watching global layout passes of the
 * activity's decor view. On each pass it compares the height of the visible window frame with the
 * decor view height and calls the single registered callback only when that verdict flips. The
 * layout listener is registered in the constructor and is unregistered by
 * removeOnSoftKeyBoardVisibleListener.
 */
package com.renvaren.base.ui.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    private Activity activity;

    private View decorView;

    /**
     * Verdict from the previous layout pass; starting at false means a first pass that finds no
     * keyboard reports nothing.
     */
    private boolean isVisiableForLast = false;

    /**
     * Only one callback is held; adding another replaces it.
     */
    private IKeyBoardVisibleListener iKeyBoardVisibleListener = null;

    public interface IKeyBoardVisibleListener{

        void onSoftKeyBoardVisible(final int screenHeight, final int rootViewHeight, final boolean visible, final int keyboardHeight);

    }

    public SoftKeyBoardListener(Activity activity) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public void addOnSoftKeyBoardVisibleListener(IKeyBoardVisibleListener iKeyBoardVisibleListener) {
        this.iKeyBoardVisibleListener = iKeyBoardVisibleListener;
    }

    public void removeOnSoftKeyBoardVisibleListener() {
        this.iKeyBoardVisibleListener = null;
        // removeOnGlobalLayoutListener needs API 16; below that the layout listener stays
        // registered, but with the callback cleared nothing is reported.
        if (Build.VERSION.SDK_INT >= 16) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int rootViewHeight = rect.bottom - rect.top;
            int screenHeight = decorView.getHeight();
            int keyboardHeight = screenHeight - rootViewHeight;
            // Example: decor height 1920 and visible frame 1100 give 0.57, below 0.8, so visible
            // with keyboardHeight 820. The difference can also include any area the frame
            // excludes, such as the status bar.
            boolean visible = (double) rootViewHeight / screenHeight < 0.8;
            if (visible != isVisiableForLast) {
                if (iKeyBoardVisibleListener != null) {
                    iKeyBoardVisibleListener.onSoftKeyBoardVisible(screenHeight, rootViewHeight, visible, keyboardHeight);
                }
            }
            // Updated even with no callback set, so a callback added later hears only the changes
            // that follow.
            isVisiableForLast = visible;
        }
    };
}

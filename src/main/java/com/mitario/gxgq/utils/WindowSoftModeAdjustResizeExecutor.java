/*
 * Keeps the first child of the activity's R.id.mFrameLayout sized to the visible window area. On
 * every global layout pass, a listener compares the visible height with the last one seen; when it
 * changes, for example when the soft keyboard opens or closes, it sets the child's layout height
 * to the new value and requests a layout. The child must sit directly in a FrameLayout, since its
 * params are cast to FrameLayout.LayoutParams.
 */
package com.mitario.gxgq.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.mitario.gxgq.R;

/**
 * 修复软件盘弹起被遮挡的问题
 */
public class WindowSoftModeAdjustResizeExecutor {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always resizes the child.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        // The instance is kept alive only by the listener registered in the constructor.
        new WindowSoftModeAdjustResizeExecutor(activity);
    }

    private WindowSoftModeAdjustResizeExecutor(Activity activity) {
        FrameLayout content = (FrameLayout)  activity.findViewById(R.id.mFrameLayout);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // This reduces to usableHeightNow. With a root height of 1920 and a visible bottom of
            // 1200, the child becomes 1200 high.
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算mChildOfContent可见高度 *
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // From API 21 the bottom coordinate is used, so the area above the visible frame's top is
        // counted in the height.
        return (Build.VERSION.SDK_INT < 21) ? (r.bottom - r.top)
                : (r.bottom);
    }
}

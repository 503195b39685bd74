/*
 * Static view helpers for unconstrained measure and layout, screen position and distance to the
 * screen edges from the global visible rect, recursive collection of descendants by class, and
 * hit-testing of raw screen coordinates. findViewByXY walks the tree and hands each leaf to
 * getTouchTarget, which tests that leaf's touchables with isTouchPointInView.
 */
package com.renvaren.base.utils.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvaren.base.utils.YScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class YViewUtlis {


    /**
     * Size and mode are both UNSPECIFIED, so the view reports its wanted size with no parent
     * bound; callers then read the measured width and height.
     */
    public static void measureSize(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,  View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED,  View.MeasureSpec.UNSPECIFIED));
    }

    public static void layoutSize(View view) {
        measureSize(view);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Rect getViewGlobalVisibleRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * Screen height minus the bottom of the visible rect, clamped to 0 when the rect reaches past
     * the screen.
     */
    public static int getViewDistanceScreenBottom(View view) {
        int r = YScreenUtils.getScreenHeight(view.getContext().getApplicationContext()) - getViewGlobalVisibleRect(view).bottom;
        return r < 0 ? 0 : r;
    }

    public static int getViewDistanceScreenTop(View view) {
        return getViewGlobalVisibleRect(view).top;
    }

    public static int getViewDistanceScreenLeft(View view) {
        return getViewGlobalVisibleRect(view).left;
    }

    public static int getViewDistanceScreenRight(View view) {
        int r = YScreenUtils.getScreenWidth(view.getContext().getApplicationContext()) - getViewGlobalVisibleRect(view).right;
        return r < 0 ? 0 : r;
    }

    public static <T> List<T> getAllChildViews(Activity activity, Class<T> cls) {
        return getAllChildViews(activity.getWindow().getDecorView(), cls);
    }

    /**
     * Pre-order depth-first walk that excludes the starting view. A matching ViewGroup is added
     * and its children are still searched. A null or non-ViewGroup input gives an empty list,
     * never null.
     */
    public static <T> List<T> getAllChildViews(View view, Class<T> cls) {
        List<T> result = new ArrayList<>();
        if (view == null || cls == null || !(view instanceof ViewGroup)) {
            return result;
        }
        ViewGroup parent = (ViewGroup) view;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (cls.isAssignableFrom(child.getClass())) {
                // The unchecked cast holds because isAssignableFrom was checked just above.
                result.add((T) child);
            }
            result.addAll(getAllChildViews(child, cls));
        }
        return result;
    }


    /**
     * 给的事件查找一个可以响应点击的view
     */
    public static View findViewByXY(View root, MotionEvent ev) {
        return findViewByXY(root, (int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * 给定坐标的查找一个可以响应点击的view
     */
    public static View findViewByXY(View root, int rawX, int rawY) {

        View targetView = null;
        if (root == null) {
            return null;
        }

        // ViewGroups are only descended, never tested themselves. Children are tried in index
        // order and the first hit is returned, so an empty group gives null.
        if (root instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) root;
            for (int i = 0; i < v.getChildCount(); i++) {
                targetView = findViewByXY(v.getChildAt(i), rawX, rawY);
                if (targetView != null) {
                    return targetView;
                }
            }
        } else {
            targetView = getTouchTarget(root, rawX, rawY);
        }
        return targetView;

    }

    private static View getTouchTarget(View view, int x, int y) {
        View targetView = null;
        ArrayList<View> TouchableViews = view.getTouchables();
        for (View child : TouchableViews) {
            if (isTouchPointInView(child, x, y)) {
                targetView = child;
                break;
            }
        }
        return targetView;
    }

    /**
     * 判断xy是否落在view的区域内
     */
    private static boolean isTouchPointInView(View view, int x, int y) {
        // The bounds come from the screen location plus the measured size and are inclusive. For
        // example, at (100, 200) with a measured size of 50 x 40, x from 100 to 150 and y from 200
        // to 240 match, and only when the view is clickable.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (view.isClickable() && y >= top && y <= bottom && x >= left && x <= right) {
            return true;
        }
        return false;
    }
}

/*
 * Gives callers a LayoutParams object for a view: the view's own params when it already has some,
 * otherwise a fresh one chosen by a type code for the parent kind. Typed helpers cast the result
 * to a specific LayoutParams class. A deprecated generic helper derives the type code from the
 * view's parent. New objects created here are not set on the view, so callers must apply them.
 */
package com.renvaren.base.utils;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvaren.base.utils.view.ViewTypeParameterUtils;
import com.renvaren.base.view.other.viewpager.YBaseViewPager;

/**
 * LayoutParames属性辅助类
 */

public class LayoutParamesUtils {

    /**
     * Existing params win whatever the layout code, so the code only matters when the view has
     * none; a code that matches no case leaves the result null.
     */
    public static ViewGroup.LayoutParams getLayoutParams(View view, int layout) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            switch (layout) {
                case ViewTypeParameterUtils.Type_LinearLayout://(LinearLayout)
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case ViewTypeParameterUtils.Type_RelativeLayout://(RelativeLayout)
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case ViewTypeParameterUtils.Type_ViewPager://(ViewPager)
                    // Both pager cases use no-argument constructors, unlike the WRAP_CONTENT sizes
                    // given in the other cases.
                    layoutParams = new ViewPager.LayoutParams();
                    break;
                case ViewTypeParameterUtils.Type_YViewPager://(YBaseViewPager)
                    layoutParams = new YBaseViewPager.LayoutParams();
                    break;
                case ViewTypeParameterUtils.Type_GridView://(GridView)
                    layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
            }
        }
        return layoutParams;
    }

    /**
     * 注意！此方法是弱安全的，请谨慎使用，使用不当极有可能出现转型异常
     */
    @Deprecated
    public static <T extends ViewGroup.LayoutParams> T getLayoutParams(View view) {
        // T is erased, so this cast is unchecked here; a mismatch shows up as a ClassCastException
        // where the caller stores the result.
        return (T) getLayoutParams(view, ViewTypeParameterUtils.getLayoutParams(view.getParent()));
    }

    /**
     * 强制转型为 LinearLayout.LayoutParams 的 LayoutParams
     */
    public static LinearLayout.LayoutParams getLayoutParamsByLinearLayout(View view) {
        // Throws ClassCastException when the view already holds params of another class, e.g.
        // FrameLayout.LayoutParams from a FrameLayout parent; a fresh LinearLayout.LayoutParams
        // comes back only when the view has none.
        return (LinearLayout.LayoutParams) getLayoutParams(view, ViewTypeParameterUtils.Type_LinearLayout);
    }

    /**
     * 强制转型为 AbsListView.LayoutParams 的 LayoutParams
     */
    public static AbsListView.LayoutParams getLayoutParamsByGridView(View view) {
        return (AbsListView.LayoutParams) getLayoutParams(view, ViewTypeParameterUtils.Type_GridView);
    }

    /**
     * 强制转型为 ViewPager.LayoutParams 的 LayoutParams
     */
    public static ViewPager.LayoutParams getLayoutParamsByViewPager(View view) {
        return (ViewPager.LayoutParams) getLayoutParams(view, ViewTypeParameterUtils.Type_ViewPager);
    }

    /**
     * 强制转型为 YBaseViewPager.LayoutParams 的 LayoutParams
     */
    public static YBaseViewPager.LayoutParams getLayoutParamsByYViewPager(View view) {
        return (YBaseViewPager.LayoutParams) getLayoutParams(view, ViewTypeParameterUtils.Type_YViewPager);
    }

    /**
     * 强制转型为 RelativeLayout.LayoutParams 的 LayoutParams
     */
    public static RelativeLayout.LayoutParams getLayoutParamsByRelativeLayout(View view) {
        return (RelativeLayout.LayoutParams) getLayoutParams(view, ViewTypeParameterUtils.Type_RelativeLayout);
    }
}

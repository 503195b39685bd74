/*
 * A ViewPager subclass that only passes through its two constructors and adds a LayoutParams with
 * a no-argument constructor.
 */
package com.renvaren.base.view.other.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager基类
 */
public class YBaseViewPager extends ViewPager {

    public YBaseViewPager(Context context) {
        super(context);
    }

    public YBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inside subclasses, this name hides ViewPager.LayoutParams.
     */
    public static class LayoutParams extends ViewPager.LayoutParams {
        public LayoutParams() {
            super();
        }
    }
}

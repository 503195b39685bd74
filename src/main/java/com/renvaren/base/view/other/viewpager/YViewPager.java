/*
 * A YBaseViewPager subclass with only pass-through constructors; inflation from XML uses the
 * two-argument one.
 */
package com.renvaren.base.view.other.viewpager;

import android.content.Context;
import android.util.AttributeSet;

public class YViewPager extends YBaseViewPager {

    public YViewPager(Context context) {
        super(context);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

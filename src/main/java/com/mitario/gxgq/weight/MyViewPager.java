/*
 * ViewPager with swiping disabled through NoScrollViewPager; it adds only the two-argument
 * constructor.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 页面由标题栏的标签切换（标签不跟随滑动），所以同 NoScrollViewPager 不能滑动
 */
public class MyViewPager extends NoScrollViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

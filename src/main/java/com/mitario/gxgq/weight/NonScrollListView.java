/*
 * A ListView that measures to its full content height, so a scrolling parent shows every row.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @desc 自定义实现不可滚动的ListView
 */
public class NonScrollListView extends ListView {
    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The shift by 2 keeps the size inside MeasureSpec's size bits, and AT_MOST lets the list
        // stop at its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

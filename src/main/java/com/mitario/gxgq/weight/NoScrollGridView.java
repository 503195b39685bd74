/*
 * A GridView that measures to the full height of all its rows, so it is not clipped when placed
 * inside a scrolling parent.
 */
package com.mitario.gxgq.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView，给GridView设置足够高的高度，避免和ScrollView嵌套后显示不完全
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //给高度赋值过高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新设置高度
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // The parent's height spec is replaced with AT_MOST and a size of Integer.MAX_VALUE >> 2.
        // That size fits in MeasureSpec's 30 size bits, and it lets the grid grow to its whole
        // content height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

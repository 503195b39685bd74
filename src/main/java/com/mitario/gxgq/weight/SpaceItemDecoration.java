/*
 * Gives each RecyclerView item mSpace pixels of gap on its left, right and bottom, and adds the
 * same gap on top only for the item at adapter position 0, so the list starts with a margin
 * without doubling the gaps between items.
 */
package com.mitario.gxgq.weight;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //左右两侧的间隔
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;  //设置 item 底部和 item 的间隔

        //第一个，顶部安全距离
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }

}

/*
 * Gives each grid cell left and right offsets that add up to the same total for every column, so
 * cells stay equal in width while every gap between columns equals spacing.
 */
package com.mitario.gxgq.weight;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 网格/瀑布流的等间距：列间和行间都是 spacing，includeEdge 时四周也留 spacing
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int column = lp instanceof StaggeredGridLayoutManager.LayoutParams ? ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex()
                : lp instanceof GridLayoutManager.LayoutParams ? ((GridLayoutManager.LayoutParams) lp).getSpanIndex() : position % spanCount;
        if (includeEdge) {
            // With 3 columns and spacing 30, left/right are 30/10, 20/20 and 10/30, so every gap
            // is 30 and each cell loses 40.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // With 3 columns and spacing 30, left/right are 0/20, 10/10 and 20/0, so every gap is
            // 30 and each cell loses 20.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
        }
    }
}

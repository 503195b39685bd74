/*
 * Gives position 0 the span size passed in and every other position one span, so a grid can widen
 * its first item.
 */
package com.mitario.gxgq.weight.DRecyclerView;

import android.support.v7.widget.GridLayoutManager;

public class DSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int mSpanSize = 1;

    public DSpanSizeLookup(int mSpanSize) {
        this.mSpanSize = mSpanSize;
    }

    @Override
    public int getSpanSize(int i) {
        if (i == 0) {
            return mSpanSize;
        }
        return 1;
    }
}

/*
 * Groups adapter rows by header id and decorates them in two passes: getItemOffsets opens a gap of
 * the header's height above each row that starts a group, and onDrawOver paints the header views
 * into those gaps and across the top edge. Header views are created, bound and laid out once per
 * id and cached in headers, so both passes use the same measured height. The cache is emptied only
 * by invalidateHeaders, which a caller has to invoke when header contents or ids change.
 */
package com.mitario.gxgq.ui.expandRecyclerviewadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a header above the first row of each group and keeps the current group's header stuck
 * to the top, pushed up by the next one.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    /**
     * Header views keyed by header id; each is bound from the first position that asked for that
     * id.
     */
    private final LongSparseArray<View> headers = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Drops the cached header views, so they are built again from the adapter's data.
     */
    public void invalidateHeaders() {
        headers.clear();
    }

    private boolean hasHeader(int position) {
        long id = adapter.getHeaderId(position);
        // A row starts a group when its id is non-negative and differs from the row above. For ids
        // 1, 1, 2, rows 0 and 2 qualify.
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                header.setLayoutParams(lp);
            }
            // The header is never attached to a parent, so it is measured and laid out by hand:
            // exact width inside the list's horizontal padding, unbounded height, and placed at
            // 0,0 so that getHeight is valid before the first draw.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, lp.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, lp.height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headers.put(id, header);
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows without an adapter position, or with a negative id, get no header.
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
                continue;
            }
            // The first visible row shows its group header; later rows only where a group starts.
            if (i != 0 && !hasHeader(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // Clamping to the top padding keeps the first visible row's header stuck while the
                // row itself scrolls away.
                top = Math.max(top, parent.getPaddingTop());
                // The next group's header pushes this one up.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasHeader(nextPosition)
                            && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                        int nextTop = next.getTop() - getHeader(parent, nextPosition).getHeight();
                        // Example: with a header height of 40, padding 0 and the next group's row
                        // top at 70, nextTop is 30 and top becomes min(0, 30 - 40) = -10, which
                        // lifts the sticky header by 10px.
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}

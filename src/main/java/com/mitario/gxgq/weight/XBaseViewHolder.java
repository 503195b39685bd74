/*
 * Looks up child views by id and caches them for each parent in a SparseArray stored as the
 * parent's tag.
 */
package com.mitario.gxgq.weight;

import android.util.SparseArray;
import android.view.View;

public class XBaseViewHolder {

    // 提供一个静态方法，用于生成ViewHolder, 减少Adapter中的代码量
    public static <T extends View> T get(View view, int id) {
        // The parent's tag must not be used for anything else, or this cast fails.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}

/*
 * Marks every view type below getTypeCount() - 1 as full-span when the list uses a staggered grid.
 * With a type count of 3, types 0 and 1 fill the whole row and type 2 takes one column. Layout
 * params from other layout managers are left unchanged.
 */
package com.mitario.gxgq.weight.DRecyclerView;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;

/**
 * 瀑布流用的多类型列表：最后注册的那种行是列表项，之前的各种行（头部）占满整行
 */
public class MyXRecyclerViewAdapter extends XRecyclerViewAdapter {

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        XViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(viewType < getTypeCount() - 1);
        }
        return holder;
    }
}

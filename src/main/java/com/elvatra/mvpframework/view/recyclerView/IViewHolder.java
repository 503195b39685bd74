/*
 * Factory for one row kind: it gives the layout resource and builds the XViewHolder from the
 * inflated view and the adapter.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表的一种行：布局和ViewHolder的工厂，用 XRecyclerViewAdapter.bindHolder 注册
 */
public abstract class IViewHolder {

    protected abstract XViewHolder create(View view, RecyclerView.Adapter adapter);

    public abstract int getLayout();
}

/*
 * Base list row holder. It registers itself as the click listener of the whole row, calls initView
 * during construction, and keeps the adapter so remove can delete this row through
 * XRecyclerViewAdapter.
 */
package com.elvatra.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行：整行点击回调 onClick，itemData 为当前数据
 */
public abstract class XViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context mContext;
    protected T itemData;
    /**
     * remove casts this to XRecyclerViewAdapter, so it only works with that adapter.
     */
    private final RecyclerView.Adapter adapter;

    public XViewHolder(View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.adapter = adapter;
        mContext = itemView.getContext();
        itemView.setOnClickListener(this);
        initView(itemView);
    }

    protected abstract void initView(View rootView);

    protected abstract void onBindData(T itemData);

    void bind(T data) {
        itemData = data;
        onBindData(data);
    }

    /** 从列表中移除本行 */
    public void remove() {
        ((XRecyclerViewAdapter) adapter).remove(getAdapterPosition());
    }
}

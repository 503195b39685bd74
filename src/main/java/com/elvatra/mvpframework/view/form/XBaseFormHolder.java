/*
 * Base holder for a form row. The constructor makes the holder the click listener of the whole row
 * and calls initView. The adapter calls bind, which stores the row data and passes it to
 * onBindData.
 */
package com.elvatra.mvpframework.view.form;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 表单行的ViewHolder
 */
public abstract class XBaseFormHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected View rootView;
    protected Context mContext;
    protected T itemData;

    public XBaseFormHolder(View itemView, XFormAdapter adapter) {
        super(itemView);
        rootView = itemView;
        mContext = itemView.getContext();
        itemView.setOnClickListener(this);
        // Runs before the subclass field initialisers, so initView cannot rely on them.
        initView();
    }

    protected abstract void initView();

    protected abstract void onBindData(T data);

    void bind(T data) {
        itemData = data;
        onBindData(data);
    }
}

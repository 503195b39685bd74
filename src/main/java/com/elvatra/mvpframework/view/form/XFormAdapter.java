/*
 * Form list adapter that uses each XFormInfo's type as the view type, with subclasses supplying
 * the holder for each kind of row. Binding hands the XFormInfo to the holder's bind.
 */
package com.elvatra.mvpframework.view.form;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表单列表：按 XFormInfo 的 type 取文本、输入、跳转行
 */
public abstract class XFormAdapter extends RecyclerView.Adapter<XBaseFormHolder> {

    protected List<XFormInfo> mData;
    protected Context mContext;

    public XFormAdapter(List<XFormInfo> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    protected abstract XBaseFormHolder getTextHolder(ViewGroup parent);

    protected abstract XBaseFormHolder getEditHolder(ViewGroup parent);

    protected abstract XBaseFormHolder getJumpHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public XBaseFormHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 2 gives an edit row, type 3 a jump row, and 1 or any other value a text row.
        switch (viewType) {
            case 2:
                return getEditHolder(parent);
            case 3:
                return getJumpHolder(parent);
            default:
                return getTextHolder(parent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(XBaseFormHolder holder, int position) {
        // The holder type is raw, hence the unchecked suppression; the holder receives the
        // XFormInfo at that position.
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mData == null ? 0 : mData.size();
    }
}

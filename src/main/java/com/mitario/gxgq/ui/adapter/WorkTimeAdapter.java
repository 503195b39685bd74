/*
 * Lists WorkTimeEntity options by name through NameListAdapter and hands a tapped option to the
 * listener; no selection state is kept.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitario.gxgq.model.WorkTimeEntity;

import java.util.List;

/**
 * Working-years options showing each name.
 */
public class WorkTimeAdapter extends NameListAdapter<WorkTimeEntity> {
    private OnViewClickListener mOnViewClickListener;

    public WorkTimeAdapter(Context context, List<WorkTimeEntity> list) {
        super(context, list);
    }

    @Override
    String name(WorkTimeEntity item) {
        return item.getName();
    }

    @Override
    void onChosen(WorkTimeEntity item, View view, int position) {
        // A tap with no listener set does nothing.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onClickView(item, view, position);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * Receives the tapped option, its row view and its bind-time position.
     */
    public interface OnViewClickListener {
        //点击item事件
        void onClickView(WorkTimeEntity item, View view, int position);
    }

}

/*
 * Lists subjects by name through NameListAdapter and hands a tapped subject to the listener; no
 * check flag is read or changed here.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitario.gxgq.model.SubjectEntity;

import java.util.List;

/**
 * Subject names to pick from when publishing.
 */
public class PublishSubjectsAdapter extends NameListAdapter<SubjectEntity> {
    private OnViewClickListener mOnViewClickListener;

    public PublishSubjectsAdapter(Context context, List<SubjectEntity> list) {
        super(context, list);
    }

    @Override
    String name(SubjectEntity item) {
        return item.getName();
    }

    @Override
    void onChosen(SubjectEntity item, View view, int position) {
        // A tap with no listener set does nothing.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onClickView(item, view, position);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * Receives the tapped subject, its row view and its bind-time position.
     */
    public interface OnViewClickListener {
        //点击item事件
        void onClickView(SubjectEntity item, View view, int position);
    }

}

/*
 * Shows SubjectEntity choices by name and keeps the single choice in each entity's check flag. On
 * a tap, the base class checks only the tapped subject and redraws, then onChosen forwards it to
 * the listener if one is set.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitario.gxgq.model.SubjectEntity;

import java.util.List;

/**
 * Subject choices of the filter popup. A tap checks that row only, then calls the listener.
 */
public class PopWindSubjectsAdapter extends PopWindChoiceAdapter<SubjectEntity> {
    private OnViewClickListener mOnViewClickListener;

    public PopWindSubjectsAdapter(Context context, List<SubjectEntity> list) {
        super(context, list);
    }

    @Override
    String name(SubjectEntity item) {
        return item.getName();
    }

    @Override
    boolean isChecked(SubjectEntity item) {
        return item.isCheck();
    }

    @Override
    void setChecked(SubjectEntity item, boolean check) {
        // Called for every row on each tap; true only for the tapped subject.
        item.setCheck(check);
    }

    @Override
    void onChosen(SubjectEntity item, View view, int position) {
        // With no listener set, the tap still changes the check flags.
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

/*
 * Shows LiveTypeEntity choices by name and keeps the single choice in each entity's check flag. On
 * a tap, the base class rewrites the flags and redraws the rows, then onChosen hands the tapped
 * entity to the listener if one is set.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitario.gxgq.model.LiveTypeEntity;

import java.util.List;

/**
 * Live type choices of the filter popup. A tap checks that row only, then calls the listener.
 */
public class PopWindLiveTypeAdapter extends PopWindChoiceAdapter<LiveTypeEntity> {
    private OnViewClickListener mOnViewClickListener;

    public PopWindLiveTypeAdapter(Context context, List<LiveTypeEntity> list) {
        super(context, list);
    }

    @Override
    String name(LiveTypeEntity item) {
        return item.getName();
    }

    @Override
    boolean isChecked(LiveTypeEntity item) {
        return item.isCheck();
    }

    @Override
    void setChecked(LiveTypeEntity item, boolean check) {
        // Written by the base class for every row on each tap; true only for the tapped entity.
        item.setCheck(check);
    }

    @Override
    void onChosen(LiveTypeEntity item, View view, int position) {
        // Without a listener, a tap still moves the check flag.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onClickView(item, view, position);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * Receives the tapped entity, its row view and the position it was bound at.
     */
    public interface OnViewClickListener {
        //点击item事件
        void onClickView(LiveTypeEntity item, View view, int position);
    }

}

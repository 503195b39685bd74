/*
 * Shows SortEntity choices by sortName and keeps the single choice in each entity's check flag. On
 * a tap, the base class checks only the tapped entity and redraws, then onChosen forwards it to
 * the listener if one is set.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitario.gxgq.model.SortEntity;

import java.util.List;

/**
 * Sort order choices of the filter popup. A tap checks that row only, then calls the listener.
 */
public class PopWindSortAdapter extends PopWindChoiceAdapter<SortEntity> {
    private OnViewClickListener mOnViewClickListener;

    public PopWindSortAdapter(Context context, List<SortEntity> list) {
        super(context, list);
    }

    @Override
    String name(SortEntity item) {
        return item.getSortName();
    }

    @Override
    boolean isChecked(SortEntity item) {
        return item.isCheck();
    }

    @Override
    void setChecked(SortEntity item, boolean check) {
        // Written for every row on each tap; true only for the tapped entity.
        item.setCheck(check);
    }

    @Override
    void onChosen(SortEntity item, View view, int position) {
        // With no listener set, the tap still updates the check flags.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onClickView(item, view, position);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    /**
     * Receives the tapped entity, its row view and its bind-time position.
     */
    public interface OnViewClickListener {
        //点击item事件
        void onClickView(SortEntity item, View view, int position);
    }

}

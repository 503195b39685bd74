/*
 * Shows RankEntity choices by level_name and keeps the single choice in each entity's check flag.
 * On a tap, the base class sets only the tapped flag and redraws, then onChosen forwards the
 * entity to the listener if one is set.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitario.gxgq.model.RankEntity;

import java.util.List;

/**
 * Level choices of the filter popup. A tap checks that row only, then calls the listener.
 */
public class PopWindRankAdapter extends PopWindChoiceAdapter<RankEntity> {
    private OnViewClickListener mOnViewClickListener;

    public PopWindRankAdapter(Context context, List<RankEntity> list) {
        super(context, list);
    }

    @Override
    String name(RankEntity item) {
        return item.getLevel_name();
    }

    @Override
    boolean isChecked(RankEntity item) {
        return item.isCheck();
    }

    @Override
    void setChecked(RankEntity item, boolean check) {
        // Called for every row on each tap; true only for the tapped entity.
        item.setCheck(check);
    }

    @Override
    void onChosen(RankEntity item, View view, int position) {
        // With no listener set, the tap still changes which row is checked.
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
        void onClickView(RankEntity item, View view, int position);
    }

}

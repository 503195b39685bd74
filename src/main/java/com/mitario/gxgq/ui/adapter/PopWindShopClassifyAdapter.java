/*
 * Shows ShopClassifyEntity choices by type_name and keeps the single choice in the entity's
 * baseSelect flag rather than a check flag. On a tap, the base class sets baseSelect only on the
 * tapped entity and redraws, then onChosen forwards the entity to the listener if one is set.
 */
package com.mitario.gxgq.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitario.gxgq.model.ShopClassifyEntity;

import java.util.List;

/**
 * Goods subcategory choices of the tab popup. A tap checks that row only, then calls the listener.
 */
public class PopWindShopClassifyAdapter extends PopWindChoiceAdapter<ShopClassifyEntity> {
    private OnViewClickListener mOnViewClickListener;

    public PopWindShopClassifyAdapter(Context context, List<ShopClassifyEntity> list) {
        super(context, list);
    }

    @Override
    String name(ShopClassifyEntity item) {
        return item.getType_name();
    }

    @Override
    boolean isChecked(ShopClassifyEntity item) {
        // baseSelect decides whether the row is coloured as chosen.
        return item.isBaseSelect();
    }

    @Override
    void setChecked(ShopClassifyEntity item, boolean check) {
        // Called for every row on each tap; true only for the tapped one.
        item.setBaseSelect(check);
    }

    @Override
    void onChosen(ShopClassifyEntity item, View view, int position) {
        // With no listener set, the tap still moves the selection.
        if (mOnViewClickListener != null) {
            mOnViewClickListener.onClickView(item, view, position);
        }
    }

    public void setOnViewClickListener(OnViewClickListener mOnViewClickListener) {
        this.mOnViewClickListener = mOnViewClickListener;
    }

    public interface OnViewClickListener {
        //点击item事件
        void onClickView(ShopClassifyEntity item, View view, int position);
    }

}

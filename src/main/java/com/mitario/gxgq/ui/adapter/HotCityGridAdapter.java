package com.mitario.gxgq.ui.adapter;

import android.content.Context;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.MyLBaseAdapter;
import com.mitario.gxgq.model.GDCityCodeInfoEntity;

import java.util.List;

/**
 * Hot-city names in the head row of the city list. A null list shows nothing.
 */
public class HotCityGridAdapter extends MyLBaseAdapter<GDCityCodeInfoEntity> {

    public HotCityGridAdapter(Context context) {
        super(context, null, R.layout.item_group);
    }

    public void setList(List<GDCityCodeInfoEntity> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, GDCityCodeInfoEntity item, int position) {
        holder.setText(R.id.tv_name, item.getName());
    }
}

/*
 * Adapter for one page of the gift grid. It holds the whole gift list but exposes only the slice
 * for page curIndex, turning local positions into global ones by adding curIndex * PAGE_SIZE.
 */
package com.mitario.gxgq.ui.popup.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.live.GiftEntity;

import java.util.List;

/**
 * 礼物弹窗的一页：每页 8 个，getItemId 给出在整个列表里的下标
 */
public class GridViewAdapter extends BaseAdapter {
    private static final int PAGE_SIZE = 8;
    private Context mContext;
    private List<GiftEntity> mDatas;
    private int curIndex;

    public GridViewAdapter(Context context, List<GiftEntity> mDatas, int curIndex) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.curIndex = curIndex;
    }

    @Override
    public int getCount() {
        // The last page may be short: with 20 gifts, pages 0 and 1 hold 8 each and page 2 holds
        // min(8, 20 - 16) = 4.
        return Math.min(PAGE_SIZE, mDatas.size() - curIndex * PAGE_SIZE);
    }

    @Override
    public GiftEntity getItem(int position) {
        return mDatas.get(position + curIndex * PAGE_SIZE);
    }

    @Override
    public long getItemId(int position) {
        // Returns the gift's global index, so a click handler can look it up in the full list.
        return position + curIndex * PAGE_SIZE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Views are recycled, but every field is rebound on each call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_layout, parent, false);
        }
        GiftEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getName());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + entity.getAndroid_money());
        X.image().loadCenterImage(mContext, entity.getImg(), (ImageView) convertView.findViewById(R.id.iv_gift));
        return convertView;
    }
}

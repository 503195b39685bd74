/*
 * Row binder for map place search results. It binds each PoiItem's title and snippet, and on click
 * it posts a MyEventEntity carrying the item on EventBus. The event code comes from type, which
 * defaults to CALL_Move_Map_Location and can be replaced with setType.
 */
package com.mitario.gxgq.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图搜索结果行：名称和地址，点击发出事件（默认 204 地图移动到位置，选点页用 206）
 */
public class POIQueryHolder extends IViewHolder {
    private int type = MyEventEntity.CALL_Move_Map_Location;

    public void setType(int type) {
        // Rows read type at click time, so a change here also applies to rows already on screen.
        this.type = type;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_poi_query_layout;
    }

    public class ViewHolder extends XViewHolder<PoiItem> {
        protected TextView tvTitle, tvAddress;

        public ViewHolder(View view, RecyclerView.Adapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvAddress = view.findViewById(R.id.tv_address);
        }

        @Override
        protected void onBindData(PoiItem data) {
            // A null item leaves the texts from the row's previous binding in place.
            if (data != null) {
                tvTitle.setText(data.getTitle());
                tvAddress.setText(data.getSnippet());
            }
        }

        @Override
        public void onClick(View view) {
            EventBus.getDefault().post(new MyEventEntity(type, itemData));
        }
    }
}

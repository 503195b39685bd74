/*
 * Shows one institution per row with its picture, name, address, phone and straight-line distance
 * from the user's current location, and opens ShopMechanismDeailActivity with the item's key id
 * and store id on tap. The distance is measured by AMapUtils between the latitude and longitude
 * held by LocationUtils and those of the item, all parsed from strings. It is then shown in
 * metres, in kilometres, or as a fixed over-10-km text.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ChildrenShopEntity;
import com.mitario.gxgq.ui.activity.ShopMechanismDeailActivity;
import com.mitario.gxgq.utils.LocationUtils;

import java.text.DecimalFormat;

public class ShopListType4TabListHolder extends IViewHolder{

    private XRecyclerView mRecyclerView;
    public ShopListType4TabListHolder(XRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_show_list_type_4_tab;
    }

    public class ViewHolder extends XViewHolder<ChildrenShopEntity> {
        protected ImageView ivPic;
        protected TextView tvContent;
        protected TextView tv_address;
        protected TextView tv_phone;
        protected TextView tv_distance;

        public ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View view) {
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        }

        @Override
        protected void onBindData(ChildrenShopEntity baseData) {
            if (baseData != null) {
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(baseData.getJg_img()), ivPic);
                tvContent.setText(baseData.getJg_name());
                // An empty address string is replaced by a fixed placeholder text.
                tv_address.setText(baseData.getJg_address().equals("") ? "暂无地址" : baseData.getJg_address());
                tv_phone.setText(baseData.getMobile());
                // calculateLineDistance returns metres along a straight line between the two
                // points, ignoring roads.
                float distance = AMapUtils.calculateLineDistance(new LatLng(NumberUtils.getDoubleFromString(LocationUtils.getInstance().getLatitude()),
                        NumberUtils.getDoubleFromString(LocationUtils.getInstance().getLongitude())),
                        new LatLng(NumberUtils.getDoubleFromString(baseData.getLat()),
                                NumberUtils.getDoubleFromString(baseData.getLng())));
                // Up to 1000 m the metres are shown as a whole number, truncated: 842.7 shows as
                // 842.
                if (distance <= 1000) {
                    tv_distance.setText("距离" + (int) distance + "米");
                } else if (distance <= 10000) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // distance is reused from here on to hold kilometres.
                    distance = (distance / 1000);
                    tv_distance.setText("距离" + df.format(distance) + "公里");
                } else {
                    // Anything beyond 10000 m gets the fixed over-10-km text with no number.
                    tv_distance.setText("大于10公里");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Both the key id and the store id go to the detail screen, under the extras "id" and
            // "store_id".
            mContext.startActivity(new Intent(mContext, ShopMechanismDeailActivity.class).
                    putExtra("id", itemData.getKey_id())
                    .putExtra("store_id", itemData.getStore_id()));
        }
    }
}

/*
 * Binds piano listings into rows showing the first image, the note as the title and the hourly
 * price, and opens the piano detail screen when a row is tapped. A null item leaves the row as it
 * was.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.ui.activity.PianoDetailActivity;

import java.io.Serializable;

public class SharePianoMapListHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View rootView, RecyclerView.Adapter adapter) {
        return new ViewHolder(rootView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_share_piano_map;
    }


    public class ViewHolder extends XViewHolder<SharePianoEntity> {

        private ImageView iv_logo;
        private TextView tv_title, tv_money;

        public ViewHolder(View view, RecyclerView.Adapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View rootView) {

            iv_logo = (ImageView) rootView.findViewById(R.id.iv_logo);
            tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        }

        @Override
        protected void onBindData(SharePianoEntity itemData) {
            if (itemData != null) {
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(itemData.getImgs()), iv_logo);
                tv_title.setText(itemData.getNote());
                // The price is the raw money value between a currency sign and a per-hour suffix,
                // so money 30 is shown as ￥30/小时.
                tv_money.setText("￥" + itemData.getMoney() + "/小时");
            }


        }

        @Override
        public void onClick(View v) {
            // The whole bound entity is sent to the detail screen under the "SharePianoEntity"
            // key. The cast picks the Serializable overload of putExtra.
            mContext.startActivity(new Intent(mContext, PianoDetailActivity.class).putExtra("SharePianoEntity", (Serializable) itemData));
        }
    }
}

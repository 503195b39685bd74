/*
 * Shows one shop product per row as a picture, a name and a price, and opens ShopDeailActivity for
 * that product when the row is tapped. create wraps each row view of the getLayout layout in the
 * inner ViewHolder. Its initView looks up the views and fixes the picture size once from the
 * screen width. onBindData then fills the texts and picture for each item, and onClick reads
 * itemData for the product's key id.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ChildrenShopEntity;
import com.mitario.gxgq.ui.activity.ShopDeailActivity;

public class ShopListType2Holder extends IViewHolder {

    private XRecyclerView mRecyclerView;
    public ShopListType2Holder(XRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_shop_list_type_2;
    }

    public class ViewHolder extends XViewHolder<ChildrenShopEntity> {
        /**
         * Picture width and height in pixels, computed once in initView and shared by the picture
         * and the text column.
         */
        int w;
        int h;
        protected ImageView ivPic;
        protected TextView tvContent;
        protected TextView tvMoney;
        protected LinearLayout linearLayout;

        public ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View view) {
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_temp);
            // The picture takes 140/420, a third, of the screen width, truncated to whole pixels;
            // a 1080 px screen gives 360.
            w = (int) (YScreenUtils.getScreenWidth(mContext) * 140.0 / 420.0);
            h = (int) NumberUtils.getMapHeight(w, 140.0, 92.0);
            ViewSizeUtils.setSize(ivPic, 0, h, w);
            // The text column gets the picture's height h, with -1 passed as the width argument.
            ViewSizeUtils.setSize(linearLayout, 0, h, -1);
        }

        @Override
        protected void onBindData(ChildrenShopEntity baseData) {
            // A null item leaves the views showing whatever the row last held.
            if (baseData != null) {
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(baseData.getImgs()), ivPic);
                tvContent.setText(baseData.getGoods_name());
                tvMoney.setText(baseData.getMoney());
            }
        }

        @Override
        public void onClick(View v) {
            mContext.startActivity(new Intent(mContext, ShopDeailActivity.class).
                    putExtra("id", itemData.getKey_id()));
        }
    }

}

/*
 * Binds points-store items into list rows whose side margins depend on whether the item's position
 * is even or odd, and opens the item's detail screen on tap. initView sizes the picture once per
 * holder as a square of half the screen width minus a fixed inset. onBindData looks up the item's
 * position in mRecyclerView to choose the margins, then fills in the image, the name and the
 * points price.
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
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ChildrenShopEntity;
import com.mitario.gxgq.ui.activity.ShopIntegralStoreDeailActivity;
import com.mitario.gxgq.utils.XRecyclerViewUtils;

public class ShopIntegralStoreHolder extends IViewHolder {


    /**
     * onBindData uses this list to find each item's position, so the margin choice depends on it.
     */
    private XRecyclerView mRecyclerView;

    public ShopIntegralStoreHolder(XRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_shop_intergrak_store;
    }

    public class ViewHolder extends XViewHolder<ChildrenShopEntity> {
        protected LinearLayout linearLayout;
        protected ImageView ivPic;
        protected TextView tvContent, tvMoney;
        int w;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View root) {
            ivPic = (ImageView) root.findViewById(R.id.iv_pic);
            tvContent = (TextView) root.findViewById(R.id.tv_content);
            tvMoney = (TextView) root.findViewById(R.id.tv_money);
            // This is computed once, when the view is created. On a 1080-pixel-wide screen with
            // density 3 it gives 540 - 51 = 489 pixels, used as both the width and the height of
            // the picture.
            w = YScreenUtils.getScreenWidth(mContext) / 2 - YScreenUtils.dip2px(mContext, 17);
            ViewSizeUtils.setSize(ivPic, 0, w, w);
            linearLayout = (LinearLayout) root.findViewById(R.id.LinearLayout_temp);
        }

        @Override
        protected void onBindData(ChildrenShopEntity itemData) {
            if (itemData != null) {
                int p = XRecyclerViewUtils.getPosition(mRecyclerView, itemData);
                LinearLayout.LayoutParams temp = LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout);
                // Even positions get a 5dp left margin and no right margin, and odd positions get
                // the reverse. Both sides are set every time because a reused row may still carry
                // the other parity's margins. So position 0 gets left 5dp and position 1 gets
                // right 5dp.
                if (p % 2 == 0) {
                    temp.leftMargin = YScreenUtils.dip2px(mContext, 5);
                    temp.rightMargin = 0;
                } else {
                    temp.leftMargin = 0;
                    temp.rightMargin = YScreenUtils.dip2px(mContext, 5);
                }
                linearLayout.setLayoutParams(temp);
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(itemData.getImgs()), ivPic);
                tvContent.setText(itemData.getGoods_name());
                // The price is the money value followed by the points suffix.
                tvMoney.setText(itemData.getMoney() + "积分");
            }

        }

        @Override
        public void onClick(View v) {
            // The detail screen is given the item's key_id under "id".
            mContext.startActivity(new Intent(mContext, ShopIntegralStoreDeailActivity.class).putExtra("id", itemData.getKey_id()));
        }
    }
}

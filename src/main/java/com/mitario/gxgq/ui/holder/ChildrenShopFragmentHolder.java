/*
 * Lays out one product card in a two-column staggered grid. The image size comes from the screen
 * width, and every other card in the pattern gets a shorter image. Cards at even and odd positions
 * get the 5dp margin on opposite sides. Binding loads the first product image, the name and the
 * money text, and a tap opens ShopDeailActivity with the item's key id. The XRecyclerView is
 * passed in so each card can find its position in the whole list.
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
import com.mitario.gxgq.ui.activity.ShopDeailActivity;
import com.mitario.gxgq.utils.XRecyclerViewUtils;

public class ChildrenShopFragmentHolder extends IViewHolder {
    /**
     * Used only to look up the bound item's position across all items, which drives the height and
     * margin choices.
     */
    private XRecyclerView mRecyclerView;

    public ChildrenShopFragmentHolder(XRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_childrenshop_fragment;
    }

    /**
     * ListView Item 具体控件定义类
     */
    public class ViewHolder extends XViewHolder<ChildrenShopEntity> {

        /**
         * Card width is half the screen width minus 15dp. For example, a 1080px screen at density
         * 3 gives 540 − 45 = 495.
         */
        int w;
        protected ImageView ivPic;
        protected TextView tvContent;
        protected TextView tvMoney;
        protected LinearLayout linearLayout;

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
        }

        @Override
        protected void initView(View view) {
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            w = YScreenUtils.getScreenWidth(mContext) / 2 - YScreenUtils.dip2px(mContext, 15);
            // Starts as a square; onBindData resizes it again for every bind.
            ViewSizeUtils.setSize(ivPic, 0, w, w);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_temp);
        }

        @Override
        protected void onBindData(ChildrenShopEntity data) {
            if (data != null) {
                //控制item高度
                int position = XRecyclerViewUtils.getPositionSearchAll(mRecyclerView, data);
                // Positions 0, 3, 4, 7, 8, … get a 0.6 × w height (297 for w = 495), and the rest
                // stay square. In pairs (0,1), (2,3), (4,5), the short card moves sides on each
                // row, which makes the grid staggered.
                if (position % 4 == 0 || (position + 1) % 4 == 0) {
                    ViewSizeUtils.setSize(ivPic, 0, (int) (w * 0.6), w);
                } else {
                    ViewSizeUtils.setSize(ivPic, 0, w, w);
                }
                //控制行间距
                LinearLayout.LayoutParams layoutParamsByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout);
                // Even positions get a 5dp left margin and odd positions get a 5dp right margin.
                // Both margins are set every time because recycled rows keep their old values.
                if (position % 2 == 0) {
                    layoutParamsByLinearLayout.leftMargin = YScreenUtils.dip2px(mContext, 5);
                    layoutParamsByLinearLayout.rightMargin = 0;
                } else {
                    layoutParamsByLinearLayout.leftMargin = 0;
                    layoutParamsByLinearLayout.rightMargin = YScreenUtils.dip2px(mContext, 5);
                }
                // The modified params must be set back on the view for the new margins to apply.
                linearLayout.setLayoutParams(layoutParamsByLinearLayout);

                // Only the first image from the item's image list is shown.
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(data.getImgs()), ivPic);
                tvContent.setText(data.getGoods_name());
                tvMoney.setText(data.getMoney());
            }
        }

        @Override
        public void onClick(View v) {
            mContext.startActivity(new Intent(mContext, ShopDeailActivity.class).putExtra("id", itemData.getKey_id()));
        }
    }

}

/*
 * Shows one shop product per grid cell with a picture, a name and a price, and opens
 * ShopDeailActivity for the product on tap. initView sets a square picture size from half the
 * screen width. onBindData then looks up the item's position in mRecyclerView and, by its parity,
 * sets the picture height and the text block's margins before filling in the texts and picture.
 * Size and margins are set on every bind with an item, so a recycled cell takes on the layout of
 * its new position rather than its old one.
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

public class ShopListType3TabListHolder extends IViewHolder{

    /**
     * List the cells belong to; onBindData asks it for an item's position.
     */
    private XRecyclerView mRecyclerView;
    public ShopListType3TabListHolder(XRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_show_list_type_3_tab;
    }

    public class ViewHolder extends XViewHolder<ChildrenShopEntity> {
        int w;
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
            // Cell side is half the screen width less 15 dp; on a 1080 px screen at density 3 that
            // is 540 - 45 = 495 px.
            w = YScreenUtils.getScreenWidth(mContext)/2
                    - YScreenUtils.dip2px(mContext, 15);
            ViewSizeUtils.setSize(ivPic, 0, w, w);
            linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_temp);
        }

        @Override
        protected void onBindData(ChildrenShopEntity baseData) {
            if (baseData != null) {
                // even positions get a shorter image and a left margin, odd ones a right margin
                int i = XRecyclerViewUtils.getPosition(mRecyclerView, baseData) % 2;
                if(i == 0) {
                    // Height is 60% of the width, truncated: with w = 495 the picture is 297 px
                    // tall.
                    ViewSizeUtils.setSize(ivPic, 0, (int) (w * 0.6), w);
                }else{
                    // Odd cells reset to the square size so a cell last used at an even position
                    // does not stay short.
                    ViewSizeUtils.setSize(ivPic, 0, w, w);
                }
                LinearLayout.LayoutParams params = LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout);
                if(i == 0) {
                    params.leftMargin = YScreenUtils.dip2px(mContext, 5);
                    params.rightMargin = 0;
                }else{
                    params.leftMargin = 0;
                    params.rightMargin = YScreenUtils.dip2px(mContext, 5);
                }
                // The margins are edited on the params object, so they only take effect once it is
                // set back on the view.
                linearLayout.setLayoutParams(params);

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

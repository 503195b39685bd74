/*
 * Binds shop goods into list rows with a square picture, the name, the current price and a
 * struck-through old price, and opens the goods detail screen on tap. initView fixes the picture
 * size once per holder as half the screen width minus 17dp. onBindData fills in everything else.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ChildrenShopEntity;
import com.mitario.gxgq.ui.activity.ShopDeailActivity;

public class ShopListType1Holder extends IViewHolder {


    private XRecyclerView mRecyclerView;

    public ShopListType1Holder(XRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_shop_list_type_1;
    }

    public class ViewHolder extends XViewHolder<ChildrenShopEntity> {
        protected LinearLayout linearLayout;
        protected ImageView ivPic;
        protected TextView tvContent, tvMoney, tv_old_money_msg;
        int w;

        public ViewHolder(View itemView, RecyclerView.Adapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View root) {
            ivPic = (ImageView) root.findViewById(R.id.iv_pic);
            tvContent = (TextView) root.findViewById(R.id.tv_content);
            tvMoney = (TextView) root.findViewById(R.id.tv_money);
            tv_old_money_msg = (TextView) root.findViewById(R.id.tv_old_money_msg);
            // Computed once per holder. With a 720-pixel-wide screen at density 2 this is 360 - 34
            // = 326 pixels, used as both sides of the square picture.
            w = YScreenUtils.getScreenWidth(mContext) / 2 - YScreenUtils.dip2px(mContext, 17);
            ViewSizeUtils.setSize(ivPic, 0, w, w);
            linearLayout = (LinearLayout) root.findViewById(R.id.LinearLayout_temp);
        }

        @Override
        protected void onBindData(ChildrenShopEntity itemData) {
            if (itemData != null) {
                // An old price of exactly "0" is made INVISIBLE rather than GONE, so it still
                // takes up its space and the rows keep the same layout. The text is set in both
                // cases.
                if (itemData.getOld_money_msg().equals("0")) {
                    tv_old_money_msg.setVisibility(View.INVISIBLE);
                } else {
                    tv_old_money_msg.setVisibility(View.VISIBLE);
                }
                tv_old_money_msg.setText("¥" + itemData.getOld_money_msg());
                // The strike-through flag is OR-ed into the existing paint flags, so binding the
                // same reused view again leaves the flags as they were.
                tv_old_money_msg.getPaint().setFlags(tv_old_money_msg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(itemData.getImgs()), ivPic);
                tvContent.setText(itemData.getGoods_name());
                // The money is shown as it is, with no currency sign, unlike the old price, which
                // gets ¥ in front.
                tvMoney.setText(itemData.getMoney());
            }

        }

        @Override
        public void onClick(View v) {
            // Opens the goods detail screen with the item's key_id under "id".
            mContext.startActivity(new Intent(mContext, ShopDeailActivity.class).putExtra("id", itemData.getKey_id()));
        }
    }
}

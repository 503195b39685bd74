/*
 * Shows one of the user's own goods in a grid cell with a square picture, name, price and a
 * struck-through old price, and opens ShopManagerAddActivity with the whole entity when tapped.
 * initView sizes the picture once from the screen width, and onBindData fills the cell and decides
 * whether the old price shows.
 */
package com.mitario.gxgq.ui.holder;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.ui.activity.ShopManagerAddActivity;

public class ShopManagerTab1ListHolder extends IViewHolder{

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_show_manager_tab1;
    }

    public class ViewHolder extends XViewHolder<MyGoodsEntity> {
        protected ImageView ivPic;
        protected TextView tvContent;
        protected TextView tvMoney;
        protected TextView tv_old_money_msg;

        public ViewHolder(View rootView, RecyclerView.Adapter adapter) {
            super(rootView, adapter);
        }

        @Override
        protected void initView(View view) {
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tv_old_money_msg = (TextView) view.findViewById(R.id.tv_old_money_msg);
            // The side is half the screen width less 15 dp, e.g. 1080 px at density 3 gives 540 -
            // 45 = 495 px.
            int w = YScreenUtils.getScreenWidth(mContext)/2
                    - YScreenUtils.dip2px(mContext, 15);
            ViewSizeUtils.setSize(ivPic, 0, w, w);
        }

        @Override
        protected void onBindData(MyGoodsEntity baseData) {
            if (baseData != null) {
                // Only the exact string "0" hides the old price; INVISIBLE keeps its space in the
                // layout, unlike GONE.
                if (baseData.getOld_money_msg().equals("0")) {
                    tv_old_money_msg.setVisibility(View.INVISIBLE);
                } else {
                    // Visibility is set in both branches so a recycled cell hidden for one item
                    // shows again for the next.
                    tv_old_money_msg.setVisibility(View.VISIBLE);
                }
                // The text is set even when hidden, with a ¥ prefix: "25" shows as ¥25.
                tv_old_money_msg.setText("¥" + baseData.getOld_money_msg());
                // Strike-through is added to the paint's existing flags rather than replacing
                // them.
                tv_old_money_msg.getPaint().setFlags(tv_old_money_msg.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(baseData.getImgs()), ivPic);
                tvContent.setText(baseData.getGoods_name());
                tvMoney.setText(baseData.getMoney());
            }
        }

        @Override
        public void onClick(View v) {
            // The entity itself, not just its id, is handed to ShopManagerAddActivity.
            ShopManagerAddActivity.startActivity(mContext, itemData);
        }
    }
}

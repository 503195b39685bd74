/*
 * Builds a fixed grid of five images for one RecyclerView row. initView sizes the five image views
 * from the screen width and makes the holder their click listener. onBindData loads one image per
 * list entry in order and keeps the list, and onClick reads that kept list. The first image posts
 * an EventBus event, and the other four open ShopDeailActivity with the goods id of list entries 1
 * to 4, so the list index and the view position must line up. The framework calls create as a
 * factory, and getLayout supplies the layout whose ids initView looks up.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ChildrenShopBannerEntity;
import com.mitario.gxgq.ui.activity.ShopDeailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChildrenShopFragmentTop4Holder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Binds a whole list of banner entries to one row, not one entry per row.
     */
    public class ViewHolder extends XViewHolder<List<ChildrenShopBannerEntity>> {
        protected ImageView[] imageViews;
        protected ImageView iv6;
        protected ImageView iv7;
        protected ImageView iv8;
        protected ImageView iv9;
        protected ImageView iv10;

        /**
         * Kept from the last non-empty bind so the click handlers can look up goods ids; it stays
         * null until then.
         */
        private List<ChildrenShopBannerEntity> listImgs;

        public ViewHolder(View view, RecyclerView.Adapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void initView(View view) {
            iv6 = view.findViewById(R.id.iv_6);
            iv7 = view.findViewById(R.id.iv_7);
            iv8 = view.findViewById(R.id.iv_8);
            iv9 = view.findViewById(R.id.iv_9);
            iv10 = view.findViewById(R.id.iv_10);
            // The array order fixes which list entry each view shows: entry 0 goes to iv6 and
            // entry 4 goes to iv10.
            imageViews = new ImageView[]{iv6, iv7, iv8, iv9, iv10};

            for (ImageView imageView : imageViews) {
                imageView.setOnClickListener(this);
            }
            int width = YScreenUtils.getScreenWidth(mContext);
            // Half the screen width, rounded down after removing one pixel; for example, a 1080 px
            // screen gives (1080 - 1) / 2 = 539.
            int itemWidth = (width - 1) / 2;
            ViewSizeUtils.setSize(iv6, 0, (int) NumberUtils.getMapHeight(itemWidth, 269, 293), itemWidth);
            // iv7 and iv8 split iv6's height in half, with iv8 one pixel shorter; iv9 and iv10 get
            // their height from a second fixed pair of values.
            int itemHeight = (int) NumberUtils.getMapHeight(itemWidth, 269, 293) / 2;
            ViewSizeUtils.setSize(iv7, 0, itemHeight, itemWidth);
            int itemHeight2 = (int) NumberUtils.getMapHeight(itemWidth, 269, 293) / 2 - 1;
            ViewSizeUtils.setSize(iv8, 0, itemHeight2, itemWidth);
            int itemHeight3 = (int) NumberUtils.getMapHeight(itemWidth, 270, 118);
            ViewSizeUtils.setSize(iv9, 0, itemHeight3, itemWidth);
            int itemHeight4 = (int) NumberUtils.getMapHeight(itemWidth, 270, 118);
            ViewSizeUtils.setSize(iv10, 0, itemHeight4, itemWidth);
        }

        @Override
        protected void onBindData(List<ChildrenShopBannerEntity> listImg) {
            // An empty list returns before listImgs is updated, so clicks keep using the
            // previously bound list.
            if (EmptyUtils.isEmpty(listImg)) {
                return;
            }
            this.listImgs = listImg;
            if (EmptyUtils.isEmpty(listImg)) {
                return;
            }
            try {
                // The catch covers image-loading failures and a list longer than the five views;
                // in that case the loop stops at imageViews[5] and the exception is only logged.
                for (int i = 0; i < listImg.size(); i++) {
                    ImageView iv = imageViews[i];
                    ChildrenShopBannerEntity shopBannerEntity = listImg.get(i);
                    X.image().loadCenterImage(mContext, ComElement.getInstance().getFirstImg(shopBannerEntity.getImg()), iv);
                }
            } catch (Exception e) {
                YLogUtils.e(e);
            }
        }

        @Override
        public void onClick(View view) {
            // Ignores clicks until a non-empty list has been bound.
            if(EmptyUtils.isEmpty(listImgs)){return;}
            if (view.getId() == R.id.iv_6) {
                MyEventEntity event = new MyEventEntity(MyEventEntity.CALL_PerformClick_ChildrenShopFragment_IntegralStore);
                EventBus.getDefault().post(event);
            } else if (view.getId() == R.id.iv_7) {
                startShopDeailActivity(1);
            } else if (view.getId() == R.id.iv_8) {
                startShopDeailActivity(2);
            } else if (view.getId() == R.id.iv_9) {
                startShopDeailActivity(3);
            } else if (view.getId() == R.id.iv_10) {
                startShopDeailActivity(4);
            }
        }

        /**
         * Index i is the list position shown by the clicked view; an out-of-range index or any
         * other failure is caught, and the click then does nothing.
         */
        private void startShopDeailActivity(int i) {
            try {
                mContext.startActivity(new Intent(mContext, ShopDeailActivity.class)
                        .putExtra("id", listImgs.get(i).getGoods_id()));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_childrenshop_fragment_top_4;
    }
}

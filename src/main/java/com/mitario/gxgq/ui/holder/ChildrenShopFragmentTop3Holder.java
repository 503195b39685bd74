/*
 * Header of five fixed image tiles: two half-width tiles on top and three third-width tiles below.
 * Binding loads the first image of each entry into the tiles in order. Clicking a tile opens
 * ShopDeailActivity with the goods id of the entry at that tile's index.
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
import com.mitario.gxgq.model.ChildrenShopBannerEntity;
import com.mitario.gxgq.ui.activity.ShopDeailActivity;

import java.util.List;

public class ChildrenShopFragmentTop3Holder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_childrenshop_fragment_top_3;
    }

    /**
     * ListView Item 具体控件定义类
     */
    public class ViewHolder extends XViewHolder<List<ChildrenShopBannerEntity>> {

        protected ImageView iv1, iv2, iv3, iv4, iv5;
        /**
         * Array order sets the link from list index to tile, so entry i is shown in, and opened
         * from, imageViews[i].
         */
        protected ImageView[] imageViews;
        private List<ChildrenShopBannerEntity> listImgs;

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
        }

        @Override
        protected void initView(View view) {
            iv1 = (ImageView) view.findViewById(R.id.iv_1);
            iv2 = (ImageView) view.findViewById(R.id.iv_2);
            iv3 = (ImageView) view.findViewById(R.id.iv_3);
            iv4 = (ImageView) view.findViewById(R.id.iv_4);
            iv5 = (ImageView) view.findViewById(R.id.iv_5);

            imageViews = new ImageView[]{iv1, iv2, iv3, iv4, iv5};
            for (ImageView iv : imageViews) {
                // The holder itself handles the clicks, so onClick below works out the tile from
                // the view id.
                iv.setOnClickListener(this);
            }

            int w = YScreenUtils.getScreenWidth(mContext);

            // Top tiles are (w − 1) / 2 wide, for example 539 on a 1080px screen. Bottom tiles are
            // (w − 2) / 3 wide, which is 359.
            int iw = (w - 1) / 2;
            int ih = (int) NumberUtils.getMapHeight(iw, 270, 115);
            ViewSizeUtils.setSize(iv1, 0, ih, iw);
            ViewSizeUtils.setSize(iv2, 0, ih, iw);

            int iw1 = (w - 2) / 3;
            int ih1 = (int) NumberUtils.getMapHeight(iw1, 179, 164);
            ViewSizeUtils.setSize(iv3, 0, ih1, iw1);
            ViewSizeUtils.setSize(iv4, 0, ih1, iw1);
            ViewSizeUtils.setSize(iv5, 0, ih1, iw1);

        }

        @Override
        protected void onBindData(List<ChildrenShopBannerEntity> data) {
            // Null or empty data returns early and keeps the previous images and listImgs.
            if (EmptyUtils.isEmpty(data)) {
                return;
            }
            listImgs = data;
            try {
                if (!EmptyUtils.isEmpty(listImgs)) {
                    // With fewer than five entries, the remaining tiles keep their old images.
                    // With more than five, the index into imageViews throws after the first five
                    // have loaded, and the catch below logs it.
                    for (int i = 0; i < listImgs.size(); i++) {
                        ImageView imageView = imageViews[i];
                        ChildrenShopBannerEntity bannerEntity = listImgs.get(i);
                        String img = ComElement.getInstance().getFirstImg(bannerEntity.getImg());
                        X.image().loadCenterImage(mContext, img, imageView);
                    }
                }
            } catch (Exception e) {
                YLogUtils.e(e);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks do nothing until data has been bound.
            if (EmptyUtils.isEmpty(listImgs)) {
                return;
            }
            // Tiles iv_1 to iv_5 map to list indexes 0 to 4.
            if (v.getId() == R.id.iv_1) {
                startShopDeailActivity(0);
            } else if (v.getId() == R.id.iv_2) {
                startShopDeailActivity(1);
            } else if (v.getId() == R.id.iv_3) {
                startShopDeailActivity(2);
            } else if (v.getId() == R.id.iv_4) {
                startShopDeailActivity(3);
            } else if (v.getId() == R.id.iv_5) {
                startShopDeailActivity(4);
            } else if (v.getId() == R.id.iv_6) {

            } else if (v.getId() == R.id.iv_7) {
                startShopDeailActivity(6);
            } else if (v.getId() == R.id.iv_8) {
                startShopDeailActivity(7);
            } else if (v.getId() == R.id.iv_9) {
                startShopDeailActivity(8);
            } else if (v.getId() == R.id.iv_10) {
                startShopDeailActivity(9);
            }
        }


        /**
         * If the list is shorter than the tile index, or anything else throws, the exception is
         * swallowed and no activity opens.
         */
        private void startShopDeailActivity(int postion) {
            try {
                mContext.startActivity(new Intent(mContext, ShopDeailActivity.class).putExtra("id", listImgs.get(postion).getGoods_id()));
            } catch (Exception e) {
            }
        }
    }

}

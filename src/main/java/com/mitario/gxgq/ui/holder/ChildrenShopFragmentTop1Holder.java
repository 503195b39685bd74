/*
 * Header row showing an auto-playing banner of product images. Its size is computed once, from the
 * screen width, when the views are found. Each bind rebuilds the image list from the first image
 * of each entry, configures the banner and starts it. Tapping a slide opens ShopDeailActivity with
 * that entry's goods id.
 */
package com.mitario.gxgq.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.view.recyclerView.IViewHolder;
import com.elvatra.mvpframework.view.recyclerView.XViewHolder;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.NumberUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.ChildrenShopBannerEntity;
import com.mitario.gxgq.ui.activity.ShopDeailActivity;

import java.util.ArrayList;
import java.util.List;

public class ChildrenShopFragmentTop1Holder extends IViewHolder {

    @Override
    protected XViewHolder create(View view, RecyclerView.Adapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_childrenshop_fragment_top_1;
    }

    /**
     * ListView Item 具体控件定义类
     */
    public class ViewHolder extends XViewHolder<List<ChildrenShopBannerEntity>> {

        protected Banner banner;

        public ViewHolder(View root, RecyclerView.Adapter adapter) {
            super(root, adapter);
        }

        @Override
        protected void initView(View view) {
            banner = (Banner) view.findViewById(R.id.banner);

            int w = YScreenUtils.getScreenWidth(mContext);
            int h = (int) NumberUtils.getMapHeight(w, 420, 175);

            ViewSizeUtils.setSize(banner, 0, h, w);
        }

        @Override
        protected void onBindData(final List<ChildrenShopBannerEntity> list) {
            // A null or empty list returns early and leaves the banner as it was last bound.
            if (EmptyUtils.isEmpty(list)) {
                return;
            }
            // The images keep the same order as the list, so a slide index in the click listener
            // is also the index of its entry.
            List<String> imgs = new ArrayList<String>();
            for (int i = 0; i < list.size(); i++) {
                String img = ComElement.getInstance().getFirstImg(list.get(i).getImg());
                imgs.add(img);
            }
            // The title list is always empty; it is passed as-is to setBannerTitles.
            List<String> titles = new ArrayList<String>();
            banner.setBannerStyle(1);
            //设置图片加载器
            banner.setImageLoader(new MyLoader());
            //设置图片集合
            banner.setImages(imgs);
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置标题集合（当banner样式有显示title时）
            banner.setBannerTitles(titles);
            //设置轮播时间
            banner.setDelayTime(3000);
            // Slides advance automatically, with the 3000ms delay set just above.
            banner.isAutoPlay(true);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    try {
                        // The final list parameter is captured, so the position refers to the data
                        // of this bind. Any exception from the lookup or from starting the
                        // activity is swallowed, and the tap does nothing.
                        mContext.startActivity(new Intent(mContext, ShopDeailActivity.class).putExtra("id", list.get(position).getGoods_id()));
                    } catch (Exception e) {
                    }
                }
            });
            //banner设置方法全部调用完毕时最后调用
            banner.start();
        }

        /**
         * Left empty because slide clicks go through the banner's own listener.
         */
        @Override
        public void onClick(View v) {

        }

        //自定义的图片加载器
        private class MyLoader extends ImageLoader {

            /**
             * The banner hands back each String from the image list, so the cast to String holds
             * for the paths set in onBindData.
             */
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                //Glide 加载图片简单用法
                Glide.with(context).load((String) path).into(imageView);
            }
        }
    }

}

/*
 * Shows one points-exchange item. initData requests it by the intent id through
 * mPresenter.getInfo, and the presenter's cbInfo callback stores the ShopDetailEntity and fills
 * the image banner, name, points price and introduction. The buy button forwards the stored entity
 * to ShopIntegralStoreConfirmActivity as the key_id, imgs, name and num extras that screen reads,
 * so buying depends on cbInfo having run.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.renvaren.base.utils.EmptyUtils;
import com.renvaren.base.utils.MyString;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.view.ViewSizeUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.ShopDetailEntity;
import com.mitario.gxgq.presenter.ShopIntegralStoreDetailPresenter;
import com.mitario.gxgq.presenter.view.ShopIntegralStoreDetailView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：商品兑换-商品详情
 */
public class ShopIntegralStoreDeailActivity extends BaseActivity<ShopIntegralStoreDetailPresenter> implements ShopIntegralStoreDetailView, View.OnClickListener {

    //header
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight2;

    //body
    protected Banner banner;
    protected TextView tvPianoTitle;
    protected TextView tvPrice;
    protected ImageView imgIntroduce;
    protected TextView tvIntroduce;

    //footer
    protected TextView tvBuy;

    //数据
    private String id;
    /**
     * Stays null until cbInfo receives a non-null entity; onClick uses it as the loaded flag.
     */
    private ShopDetailEntity shopDetailEntity;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_integral_store_detail;
    }

    @Override
    protected ShopIntegralStoreDetailPresenter createPresenter() {
        return new ShopIntegralStoreDetailPresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);

        banner = (Banner) findViewById(R.id.banner);
        tvPianoTitle = (TextView) findViewById(R.id.tv_piano_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        imgIntroduce = (ImageView) findViewById(R.id.img_introduce);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);

        tvBuy = (TextView) findViewById(R.id.tv_buy);
        tvBuy.setOnClickListener(this);

        // The banner is sized from the screen width, passed for both size arguments, before any
        // data arrives.
        int screenWidth = YScreenUtils.getScreenWidth(mContext);
        ViewSizeUtils.setSize(banner, 0, screenWidth, screenWidth);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        // An empty id ends here after the toast: no request is made, so cbInfo never runs, the buy
        // button does nothing, and the screen stays open.
        if (TextUtils.isEmpty(id)) {
            XToastUtil.showToast("商品不存在");
            return;
        }

        mPresenter.getInfo(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_buy) {
            // 详情尚未加载时不跳转
            if (shopDetailEntity == null) {
                return;
            }
            // money is forwarded under the key num, which the confirm screen shows with the points
            // suffix as both item price and total.
            startActivity(new Intent(mContext, ShopIntegralStoreConfirmActivity.class)
                    .putExtra("key_id", shopDetailEntity.getKey_id())
                    .putExtra("imgs", shopDetailEntity.getImgs())
                    .putExtra("name", shopDetailEntity.getGoods_name())
                    .putExtra("num", shopDetailEntity.getMoney())
            );
        }
    }

    @Override
    public void cbInfo(ShopDetailEntity entity) {
        // A null entity leaves the previous data and the buy state unchanged.
        if (entity != null) {
            shopDetailEntity = entity;
            initImgs(entity.getImgs());
            tvPianoTitle.setText(entity.getGoods_name());
            // For example, money 200 is shown as 200积分.
            tvPrice.setText(entity.getMoney() + "积分");
            tvIntroduce.setText(entity.getContent());
        }
    }

    private void initImgs(String imgs) {
        List<String> imgUrls = new ArrayList<>();
        List<String> imgTitle = new ArrayList<>();
        // imgs holds comma-separated image paths; when the split yields nothing, imgUrls stays
        // empty and the banner starts with no images.
        String[] strings = MyString.SplitByStringBuilder(imgs, ",");
        if (!EmptyUtils.isEmpty(strings)) {
            imgUrls.addAll(Arrays.asList(strings));
        }
        banner.setBannerStyle(1);
        // The loader casts each entry to String for Glide, which holds because imgUrls only ever
        // contains the split strings.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load((String) path)
                        .into(imageView);
            }
        });
        banner.setImages(imgUrls);
        banner.setBannerAnimation(Transformer.Default);
        // Auto-play advances every 3000 ms.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        }).start();
    }
}

/*
 * Lists items for the id passed in the intent, under the passed title, while the presenter fills
 * the list through getRecyclerView. initData hands the id to mPresenter.init. One right-hand
 * header button opens ShopListTypeAllSearchActivity for the same id with from set to "5"; the
 * other pops up a sort menu whose choice is sent to mPresenter.update.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.ui.popup.menu.MenuPopup;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ShopIntegralStorePresenter;
import com.mitario.gxgq.presenter.view.ShopIntegralStoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：积分兑换
 */
public class ShopIntegralStoreActivity extends BaseActivity<ShopIntegralStorePresenter> implements ShopIntegralStoreView, View.OnClickListener {
    //标题栏
    protected ImageView imgBack;
    protected TextView tvTitle;
    protected TextView tvRight1;
    protected TextView tvRight2;

    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    private String id, title;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_integral_store_layout;
    }

    @Override
    protected ShopIntegralStorePresenter createPresenter() {
        return new ShopIntegralStorePresenter();
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvRight1 = (TextView) findViewById(R.id.tv_right_1);
        tvRight1.setOnClickListener(this);
        tvRight2 = (TextView) findViewById(R.id.tv_right_2);
        tvRight2.setOnClickListener(this);

        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        tvTitle.setText(title);
        mPresenter.init(id);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.tv_right_1) {
            startActivity(new Intent(mContext, ShopListTypeAllSearchActivity.class).putExtra("id", id).putExtra("from", "5"));
        } else if (view.getId() == R.id.tv_right_2) {
            // A new popup is built on every tap, styled with the common text colour, white, a
            // background drawable and a dimension resource.
            MenuPopup menuPopup = new MenuPopup(getResources().getColor(R.color.colorCommonText), Color.WHITE, R.drawable.bg_shop_query_screen_dialog, getResources().getDimensionPixelOffset(R.dimen.padding_default_5dp));
            List<MenuPopup.MenuPopupEntity> menuEntities = new ArrayList<>();
            String[] titles = {"销量由高到低", "销量由低到高", "价格由高到低", "价格由低到高", "距离由近到远"};
            // Each option gets id i + 1 and data i, so the five options map to ids 1 to 5 in
            // display order; for example, the third entry gets id 3 and data 2.
            for (int i = 0; i < titles.length; i++) {
                MenuPopup.MenuPopupEntity entity = new MenuPopup.MenuPopupEntity();
                entity.setId(i + 1);
                entity.setTitle(titles[i]);
                entity.setData(i);
                menuEntities.add(entity);
            }
            menuPopup.showMenu(this, menuEntities, view, new MenuPopup.MenuPopupCallBack() {
                @Override
                public void CallBack(MenuPopup.MenuPopupEntity entity) {
                    // A null entity is ignored; otherwise the id is sent as a string, so picking
                    // the third option calls update("3").
                    if (entity != null) {
                        mPresenter.update(entity.getId() + "");
                    }
                }
            });
        }
    }

    /**
     * Lets the presenter reach the list view it fills; the value is set only once initView has
     * run.
     */
    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }
}

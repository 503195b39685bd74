/*
 * Wallet statement screen: it binds the list and the empty-state layout, starts loading through
 * the presenter's init() in initData, and exposes the list to the presenter through
 * getRecyclerView.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.MyWalletDetailPresenter;
import com.mitario.gxgq.presenter.view.MyWalletDetailView;

/**
 * 钱包明细
 */
public class MyWalletDetailActivity extends BaseActivity<MyWalletDetailPresenter> implements MyWalletDetailView{


    @Override
    protected MyWalletDetailPresenter createPresenter() {
        return new MyWalletDetailPresenter();
    }

    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        layoutNotData = findViewById(R.id.layout_not_data);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_wallet_detail_layout;
    }

    /**
     * Required by MyWalletDetailView; returns null if called before initView has assigned the
     * field.
     */
    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }
}

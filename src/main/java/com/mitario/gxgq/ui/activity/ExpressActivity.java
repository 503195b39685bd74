/*
 * Shows a refreshable XRecyclerView whose loading is driven by ExpressPresenter. initData calls
 * getData, and the presenter reaches the list through getRecycleView. Every onResume calls
 * beginRefreshing, so the list reloads each time the screen comes back to the foreground. A click
 * from the view with id img_back closes the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.view.View;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ExpressPresenter;
import com.mitario.gxgq.presenter.view.ExpressView;

public class ExpressActivity extends BaseActivity<ExpressPresenter> implements ExpressView, View.OnClickListener {

    protected XRecyclerView rvExpress;

    @Override
    protected ExpressPresenter createPresenter() {
        return new ExpressPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_express_layout;
    }

    @Override
    public void onClick(View v) {
        // Only img_back is handled; clicks from any other view do nothing here.
        if (v.getId() == R.id
                .img_back) {
            finish();
        }
    }

    @Override
    protected void initView() {
        rvExpress = (XRecyclerView) findViewById(R.id.rv_express);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen triggers a fresh refresh of the
        // list.
        rvExpress.beginRefreshing();
    }

    @Override
    public XRecyclerView getRecycleView() {
        return rvExpress;
    }
}

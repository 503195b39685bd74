/*
 * Displays a list in rvMyKojiList whose content comes from MyKojiListPresenter. initData asks the
 * presenter to set the data up, and every onResume asks it to refresh, so the list is reloaded
 * each time the screen returns to the foreground.
 */
package com.mitario.gxgq.ui.activity;

import android.view.View;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.MyKojiListPresenter;
import com.mitario.gxgq.presenter.view.MyKojiListView;

public class MyKojiListActivity extends BaseActivity<MyKojiListPresenter> implements MyKojiListView {
    protected XRecyclerView rvMyKojiList;

    @Override
    protected MyKojiListPresenter createPresenter() {
        return new MyKojiListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_kojilist_layout;
    }

    @Override
    protected void initView() {
        rvMyKojiList = (XRecyclerView) findViewById(R.id.rv_my_koji_list);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the list view under the name MyKojiListView declares, getRecycleView rather than
     * getRecyclerView.
     */
    @Override
    public XRecyclerView getRecycleView() {
        return rvMyKojiList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refresh();
    }
}

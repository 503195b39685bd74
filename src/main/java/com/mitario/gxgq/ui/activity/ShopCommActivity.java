/*
 * Shows a list for the "key_id" passed in the intent, leaving the loading and paging to the
 * presenter, which reaches the screen's views through getRecyclerView and
 * setNoDataTipViewVisibility.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.ShopCommPresenter;
import com.mitario.gxgq.presenter.view.ShopCommView;

public class ShopCommActivity extends BaseActivity<ShopCommPresenter> implements ShopCommView {

    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    private String key_id = "";

    @Override
    protected ShopCommPresenter createPresenter() {
        return new ShopCommPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comm_layout;
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // If the extra is absent, this is null and overwrites the "" default before it reaches the
        // presenter.
        key_id = getIntent().getStringExtra("key_id");
        mPresenter.init(key_id);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The presenter passes a View visibility constant to show or hide the empty-state layout.
     */
    @Override
    public void setNoDataTipViewVisibility(int visibility) {
        layoutNotData.setVisibility(visibility);
    }
}

/*
 * Two-tab list screen: the chosen tab sets type, 1 for the publish tab and 2 for the watch tab,
 * and passes it to MyLivePresenter.update to switch what rvLive shows. Each switch first resets
 * both tabs with clearView and then highlights the chosen one with setViewStyle, so exactly one
 * tab shows the accent colour and indicator view. A non-null "live" intent extra opens the screen
 * on the watch tab, and onResume asks the presenter to refresh.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.MyLivePresenter;
import com.mitario.gxgq.presenter.view.MyLiveView;

public class MyLiveActivity extends BaseActivity<MyLivePresenter> implements MyLiveView {
    protected TextView tvMyPublish;
    protected View vMyPublish;
    protected LinearLayout llMyPublish;
    protected TextView tvMyWatch;
    protected View vMyWatch;
    protected LinearLayout llMyWatch;
    /**
     * Current tab code passed to the presenter; it starts at 1 and this class only ever sets it to
     * 1 or 2.
     */
    public int type = 1;
    protected XRecyclerView rvLive;

    @Override
    protected MyLivePresenter createPresenter() {
        return new MyLivePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_live_layout;
    }

    @Override
    protected void initView() {
        tvMyPublish = (TextView) findViewById(R.id.tv_my_publish);
        vMyPublish = findViewById(R.id.v_my_publish);
        llMyPublish = (LinearLayout) findViewById(R.id.ll_my_publish);
        tvMyWatch = (TextView) findViewById(R.id.tv_my_watch);
        vMyWatch = findViewById(R.id.v_my_watch);
        llMyWatch = (LinearLayout) findViewById(R.id.ll_my_watch);
        rvLive = (XRecyclerView) findViewById(R.id.rv_live);
    }

    @Override
    protected void initListener() {
        llMyPublish.setOnClickListener(this);
        llMyWatch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.setData();
        // Only presence is checked, so any non-null value selects the watch tab. setData has
        // already run by this point, so update then switches the content to type 2.
        String live = getIntent().getStringExtra("live");
        if (live != null) {
            clearView();
            setViewStyle(tvMyWatch, vMyWatch);
            type = 2;
            mPresenter.update(type);
        }
    }

    /**
     * Gives the chosen label the primary colour and shows its indicator; it must follow clearView,
     * or the other tab stays highlighted too.
     */
    private void setViewStyle(TextView tv, View v) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Returns both labels to the normal colour and hides both indicator views, leaving no tab
     * highlighted until setViewStyle runs.
     */
    private void clearView() {
        tvMyPublish.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vMyPublish.setVisibility(View.GONE);
        tvMyWatch.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vMyWatch.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_my_publish:
                clearView();
                setViewStyle(tvMyPublish, vMyPublish);
                type = 1;
                mPresenter.update(type);
                break;
            case R.id.ll_my_watch:
                clearView();
                setViewStyle(tvMyWatch, vMyWatch);
                type = 2;
                mPresenter.update(type);
                break;
        }
    }

    @Override
    public XRecyclerView getRecycleView() {
        return rvLive;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refresh();
    }
}

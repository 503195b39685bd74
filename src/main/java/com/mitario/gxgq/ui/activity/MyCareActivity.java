/*
 * My-follows screen: three followed lists (teachers, shops, organisations) stacked in one layout,
 * with a tab row showing one at a time. All three are handed to the presenter through the view
 * getters and loaded once in initData; switching tabs only changes colours and visibility and does
 * not reload.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.MyCarePresenter;
import com.mitario.gxgq.presenter.view.MyCareView;

/**
 * 我的关注：老师、店铺、机构三个列表，顶部标签切换
 */
public class MyCareActivity extends BaseActivity<MyCarePresenter> implements MyCareView {
    /**
     * tabs and lists are parallel: index 0 teacher, 1 shop, 2 organisation. The getters below rely
     * on this order.
     */
    private TextView[] tabs;
    private XRecyclerView[] lists;

    @Override
    protected MyCarePresenter createPresenter() {
        return new MyCarePresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_care_layout;
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_teacher), (TextView) findViewById(R.id.tv_tab_shop), (TextView) findViewById(R.id.tv_tab_jg)};
        lists = new XRecyclerView[]{(XRecyclerView) findViewById(R.id.recycler_view), (XRecyclerView) findViewById(R.id.recycler_view_shop), (XRecyclerView) findViewById(R.id.recycler_view_jg)};
    }

    @Override
    protected void initListener() {
        for (TextView tab : tabs) tab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // All three lists are loaded up front, so a tab switch shows data already fetched.
        mPresenter.setData();
        mPresenter.setShop();
        mPresenter.setJg();
        // The teacher tab is highlighted and shown first.
        select(0);
    }

    /**
     * The chosen index gets the primary colour and a visible list; every other tab is greyed and
     * its list set to GONE, so exactly one list shows.
     */
    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.main_normal));
            lists[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < tabs.length; i++) {
            // The tapped view is matched by identity against the tab array, so any other clicked
            // view selects nothing.
            if (v == tabs[i]) select(i);
        }
    }

    @Override
    public XRecyclerView getRecycleView() {
        return lists[0];
    }

    @Override
    public XRecyclerView getRecycleShopView() {
        return lists[1];
    }

    @Override
    public XRecyclerView getRecycleJgView() {
        return lists[2];
    }
}

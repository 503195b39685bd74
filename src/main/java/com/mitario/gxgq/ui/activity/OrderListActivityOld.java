/*
 * Order list screen built from six tabs (all, pay, send, receive, comment and payback), plus a
 * recycler view and an OrderListBar. Each tab is a label, an indicator view and a clickable row.
 * initView looks all of them up, and initListener points each row's clicks at this activity and
 * gives the bar empty callbacks. clearView resets every tab to the normal style and setViewStyle
 * highlights one tab, so calling clearView then setViewStyle leaves exactly one tab marked.
 * initData does nothing.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.OrderListPresenter;
import com.mitario.gxgq.presenter.view.OrderListView;
import com.mitario.gxgq.weight.LiveArtTitleBar;
import com.mitario.gxgq.weight.OrderListBar;

public class OrderListActivityOld extends BaseActivity<OrderListPresenter> implements OrderListView {
    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter();
    }

    @Override
    protected int getLayout() {
        // This is the same layout id OrderListActivity inflates, so every id looked up in initView
        // has to exist in that layout.
        return R.layout.activiyt_order_list_layout;
    }

    @Override
    protected void initView() {
        tvAllOrder = (TextView) findViewById(R.id.tv_all_order);
        vOrderAll = findViewById(R.id.v_order_all);
        llAllOrder = (LinearLayout) findViewById(R.id.ll_all_order);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        vOrderPay = findViewById(R.id.v_order_pay);
        llOrderPay = (LinearLayout) findViewById(R.id.ll_order_pay);
        tvOrderSend = (TextView) findViewById(R.id.tv_order_send);
        vOrderSend = findViewById(R.id.v_order_send);
        llOrderSend = (LinearLayout) findViewById(R.id.ll_order_send);
        tvOrderReceive = (TextView) findViewById(R.id.tv_order_receive);
        vOrderReceive = findViewById(R.id.v_order_receive);
        llOrderReceive = (LinearLayout) findViewById(R.id.ll_order_receive);
        tvOrderComment = (TextView) findViewById(R.id.tv_order_comment);
        vOrderComment = findViewById(R.id.v_order_comment);
        llOrderComment = (LinearLayout) findViewById(R.id.ll_order_comment);
        tvOrderPayback = (TextView) findViewById(R.id.tv_order_payback);
        vOrderPayback = findViewById(R.id.v_order_payback);
        llOrderPayback = (LinearLayout) findViewById(R.id.ll_order_payback);
        rvOrderList = (XRecyclerView) findViewById(R.id.rv_order_list);
        orderTitle = (OrderListBar) findViewById(R.id.order_title);
    }

    @Override
    protected void initListener() {
        // All six rows share this activity as their listener. This class does not override
        // onClick, so BaseActivity's onClick receives these clicks.
        llAllOrder.setOnClickListener(this);
        llOrderPay.setOnClickListener(this);
        llOrderSend.setOnClickListener(this);
        llOrderReceive.setOnClickListener(this);
        llOrderComment.setOnClickListener(this);
        llOrderPayback.setOnClickListener(this);
        // All three title bar callbacks are empty, so tapping the bar changes nothing on this
        // screen.
        orderTitle.setTitleBarOnClickListener(new LiveArtTitleBar.OnTitleBarOnClickListener() {
            @Override
            public void onSearchClick() {
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick(int position) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Highlights one tab: its label turns colorPrimary and its indicator becomes visible. Call
     * clearView first so the previously selected tab loses its highlight.
     */
    private void setViewStyle(TextView tv, View v) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        v.setVisibility(View.VISIBLE);
    }

    private void clearView() {
        // Resets all six tabs: each label goes back to main_normal, and each indicator is set to
        // GONE, which also removes the space it took in the layout.
        tvAllOrder.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vOrderAll.setVisibility(View.GONE);
        tvOrderPay.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vOrderPay.setVisibility(View.GONE);
        tvOrderSend.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vOrderSend.setVisibility(View.GONE);
        tvOrderReceive.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vOrderReceive.setVisibility(View.GONE);
        tvOrderComment.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vOrderComment.setVisibility(View.GONE);
        tvOrderPayback.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vOrderPayback.setVisibility(View.GONE);
    }

    /**
     * Each tab is a triple: the tv label, the v indicator shown under the selected tab, and the ll
     * row that takes the click.
     */
    protected TextView tvAllOrder;
    protected View vOrderAll;
    protected LinearLayout llAllOrder;
    protected TextView tvOrderPay;
    protected View vOrderPay;
    protected LinearLayout llOrderPay;
    protected TextView tvOrderSend;
    protected View vOrderSend;
    protected LinearLayout llOrderSend;
    protected TextView tvOrderReceive;
    protected View vOrderReceive;
    protected LinearLayout llOrderReceive;
    protected TextView tvOrderComment;
    protected View vOrderComment;
    protected LinearLayout llOrderComment;
    protected TextView tvOrderPayback;
    protected View vOrderPayback;
    protected LinearLayout llOrderPayback;
    protected XRecyclerView rvOrderList;
    protected OrderListBar orderTitle;
}

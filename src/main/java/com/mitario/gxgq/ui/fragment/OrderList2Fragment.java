/*
 * Shows an order list under four tabs. It works like the six-tab order list but has no receive or
 * comment tabs. A tap resets all four tabs, highlights the tapped one and sends its index to the
 * presenter's update. The presenter reaches the list through getRecycleView. It refreshes on every
 * resume and on a matching EventBus event, and it also takes express data from a second event
 * type. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.mitario.gxgq.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ExpressEntity;
import com.mitario.gxgq.presenter.OrderList2Presenter;
import com.mitario.gxgq.presenter.view.OrderList2View;
import com.mitario.gxgq.weight.OrderListBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderList2Fragment extends BaseV4Fragment<OrderList2Presenter> implements OrderList2View,View.OnClickListener {

    /**
     * Each tab is a label TextView, an indicator View and a clickable LinearLayout with a shared
     * suffix. rvOrderList is the list the presenter fills.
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
    protected XRecyclerView rvOrderList;
    protected TextView tvOrderPayback;
    protected View vOrderPayback;
    protected LinearLayout llOrderPayback;
    protected OrderListBar orderTitle;

    @Override
    protected OrderList2Presenter createPresenter() {
        return new OrderList2Presenter();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        tvAllOrder = (TextView) findViewById(R.id.tv_all_order);
        vOrderAll = findViewById(R.id.v_order_all);
        llAllOrder = (LinearLayout) findViewById(R.id.ll_all_order);
        tvOrderPay = (TextView) findViewById(R.id.tv_order_pay);
        vOrderPay = findViewById(R.id.v_order_pay);
        llOrderPay = (LinearLayout) findViewById(R.id.ll_order_pay);
        tvOrderSend = (TextView) findViewById(R.id.tv_order_send);
        vOrderSend = findViewById(R.id.v_order_send);
        llOrderSend = (LinearLayout) findViewById(R.id.ll_order_send);
        tvOrderPayback = (TextView) findViewById(R.id.tv_order_payback);
        vOrderPayback = findViewById(R.id.v_order_payback);
        llOrderPayback = (LinearLayout) findViewById(R.id.ll_order_payback);
        rvOrderList = (XRecyclerView) findViewById(R.id.rv_order_list);
        orderTitle = (OrderListBar) findViewById(R.id.order_title);
    }

    @Override
    protected void initListener() {
        this.llAllOrder.setOnClickListener(this);
        this.llOrderPay.setOnClickListener(this);
        this.llOrderSend.setOnClickListener(this);
        this.llOrderPayback.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // clearView reads every tab field, so initViews must have run first. The first tab is
        // marked as selected before the first setData call.
        clearView();
        setViewStyle(tvAllOrder, vOrderAll);
        mPresenter.setData();
    }

    @Override
    public void onClick(View v) {
        // The indexes are 0, 1, 2 and 5. They are not consecutive, so the payback tab sends the
        // same value, 5, that payback uses on the six-tab screen. Ids not listed are ignored.
        switch (v.getId()){
            case R.id.ll_all_order:
                clearView();
                setViewStyle(tvAllOrder, vOrderAll);
                mPresenter.update(0);
                break;
            case R.id.ll_order_pay:
                clearView();
                setViewStyle(tvOrderPay, vOrderPay);
                mPresenter.update(1);
                break;
            case R.id.ll_order_send:
                clearView();
                setViewStyle(tvOrderSend, vOrderSend);
                mPresenter.update(2);
                break;
            case R.id.ll_order_payback:
                clearView();
                setViewStyle(tvOrderPayback, vOrderPayback);
                mPresenter.update(5);
                break;
        }
    }

    @Override
    public XRecyclerView getRecycleView() {
        return this.rvOrderList;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_list_2;
    }

    /**
     * Only turns the given tab on. Callers run clearView first so that just one tab stays
     * highlighted.
     */
    private void setViewStyle(TextView tv, View v){
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the four tabs to the main_normal colour with their indicators GONE.
     */
    private void clearView(){
        tvAllOrder.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderAll.setVisibility(View.GONE);
        tvOrderPay.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderPay.setVisibility(View.GONE);
        tvOrderSend.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderSend.setVisibility(View.GONE);
        tvOrderPayback.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderPayback.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning to this screen reloads the list.
        mPresenter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This undoes the onCreate registration, so the bus stops holding this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // The two checks are independent. An event of the refresh type reloads the list, and a
        // CALL_Expres event passes its payload on to refreshExpress.
        if (event.getType() == MyEventEntity.CALL_Refresh_OrderList2Fragment_New) {
            mPresenter.refresh();
        }
        if (event.getType() == MyEventEntity.CALL_Expres){
            // The cast assumes every CALL_Expres event carries an ExpressEntity as its data. Any
            // other payload type throws ClassCastException here on the main thread.
            ExpressEntity entity = (ExpressEntity) event.getData();
            mPresenter.refreshExpress(entity);
        }
    }
}

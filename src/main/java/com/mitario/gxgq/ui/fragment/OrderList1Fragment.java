/*
 * Shows an order list under six tabs and keeps the tab highlight in step with what it asks its
 * presenter to load. Each tab is a label, an indicator view and a clickable container. A tap first
 * resets every tab through clearView, then highlights the tapped one, then passes the tab's index
 * from 0 to 5 to the presenter's update. The presenter gets the list through getRecycleView and is
 * told to refresh on every resume and whenever a matching EventBus event arrives. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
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
import com.mitario.gxgq.presenter.OrderList1Presenter;
import com.mitario.gxgq.presenter.view.OrderList1View;
import com.mitario.gxgq.weight.OrderListBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderList1Fragment extends BaseV4Fragment<OrderList1Presenter> implements OrderList1View, View.OnClickListener {

    /**
     * Each tab uses three fields with the same suffix: a TextView whose colour marks the
     * selection, a View shown only under the selected tab, and the LinearLayout that takes the
     * click.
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
    /**
     * The presenter fills this list, reaching it through getRecycleView rather than owning it.
     */
    protected XRecyclerView rvOrderList;
    protected OrderListBar orderTitle;

    @Override
    protected OrderList1Presenter createPresenter() {
        return new OrderList1Presenter();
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
        this.llAllOrder.setOnClickListener(this);
        this.llOrderPay.setOnClickListener(this);
        this.llOrderSend.setOnClickListener(this);
        this.llOrderReceive.setOnClickListener(this);
        this.llOrderComment.setOnClickListener(this);
        this.llOrderPayback.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // clearView reads every tab field, so initViews must already have run. The first tab is
        // marked as selected before the presenter loads its first data.
        clearView();
        setViewStyle(tvAllOrder, vOrderAll);
        mPresenter.setData();
    }

    @Override
    public void onClick(View v) {
        // Tab containers map to the update indexes 0 to 5 in layout order. For example, tapping
        // ll_order_receive highlights tvOrderReceive and calls update(3). Any other id falls
        // through and changes nothing.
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
            case R.id.ll_order_receive:
                clearView();
                setViewStyle(tvOrderReceive, vOrderReceive);
                mPresenter.update(3);
                break;
            case R.id.ll_order_comment:
                clearView();
                setViewStyle(tvOrderComment, vOrderComment);
                mPresenter.update(4);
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
        return R.layout.fragment_order_list_1;
    }

    /**
     * This only turns one tab on. Without a clearView call before it, the previously selected tab
     * would stay highlighted too.
     */
    private void setViewStyle(TextView tv, View v){
        tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Puts all six tabs back to the unselected state: the main_normal colour with the indicator
     * GONE, so it takes up no space.
     */
    private void clearView(){
        tvAllOrder.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderAll.setVisibility(View.GONE);
        tvOrderPay.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderPay.setVisibility(View.GONE);
        tvOrderSend.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderSend.setVisibility(View.GONE);
        tvOrderReceive.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderReceive.setVisibility(View.GONE);
        tvOrderComment.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderComment.setVisibility(View.GONE);
        tvOrderPayback.setTextColor(ContextCompat.getColor(mContext, R.color.main_normal));
        vOrderPayback.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the list through the
        // presenter.
        mPresenter.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if a subscriber registers twice, so the check keeps a repeated onCreate
        // on the same instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This pairs with the registration in onCreate, so the bus drops its reference to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery means presenter.refresh runs on the UI thread even when the event was posted
     * from another thread. Events of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        if (event.getType() == MyEventEntity.CALL_Refresh_OrderList1Fragment_New) {
            mPresenter.refresh();
        }
    }

}

/*
 * Shows the user's bank cards in an XRecyclerView that the presenter reaches through
 * getRecycleView, and opens BankAddActivity from the add button. The money extra is inverted
 * before it reaches the presenter. Deletion is event-driven: a CALL_Select_Bank_Delete event
 * carrying a BankEntity, posted through EventBus, goes to the presenter's del. The list refreshes
 * on every onResume, so a card added on the next screen shows up on return.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.BankEntity;
import com.mitario.gxgq.presenter.BankPresenter;
import com.mitario.gxgq.presenter.view.BankView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的银行卡：extra money=true 时为提现选卡（点行带回 224），否则可删除；右上角添加银行卡
 */
public class BankActivity extends BaseActivity<BankPresenter> implements BankView {
    protected XRecyclerView recyclerView;

    @Override
    protected BankPresenter createPresenter() {
        return new BankPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bank_layout;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_add).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing or false money extra gives setData(true); money=true gives setData(false).
        mPresenter.setData(!getIntent().getBooleanExtra("money", false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_add) {
            startActivity(new Intent(mContext, BankAddActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        recyclerView.beginRefreshing();
    }

    @Override
    public XRecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life and matched by unregister in onDestroy, so
        // delete events still arrive while another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Events of any other type, and delete events without a BankEntity, are ignored; the
        // instanceof check also guards the cast.
        if (entity.getType() == MyEventEntity.CALL_Select_Bank_Delete && entity.getData() instanceof BankEntity) {
            mPresenter.del((BankEntity) entity.getData());
        }
    }
}

/*
 * The user's address list is refreshed on every resume, and the add button opens the add-address
 * screen. Row actions arrive as EventBus events carrying the tapped address: set-default and
 * delete go to the presenter, and a row pick closes the screen only when it was opened with
 * from=1. The list view reaches the presenter through getRecycleView.
 */
package com.mitario.gxgq.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.presenter.MyAddressListPresenter;
import com.mitario.gxgq.presenter.view.MyAddressListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收货地址：设默认（213）、删除（214）交给 presenter；extra from=1 时为下单选地址，点行（215）后关闭
 */
public class MyAddressListActivity extends BaseActivity<MyAddressListPresenter> implements MyAddressListView {
    protected XRecyclerView recyclerView;

    @Override
    protected MyAddressListPresenter createPresenter() {
        return new MyAddressListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_address_list_layout;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_add) {
            // A null second argument opens the add screen with no address passed in.
            AddAddressActivity.startActivity(mContext, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume makes an address saved in AddAddressActivity show up on
        // return.
        recyclerView.beginRefreshing();
    }

    @Override
    public XRecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Register and unregister are paired with onCreate and onDestroy, so events reach only a
        // live screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Events whose data is not a MyAddressListEntity are dropped before the type is checked,
        // whatever their type.
        if (!(entity.getData() instanceof MyAddressListEntity)) {
            return;
        }
        if (entity.getType() == MyEventEntity.CALL_Select_Address_Default) {
            mPresenter.setDefault((MyAddressListEntity) entity.getData());
        } else if (entity.getType() == MyEventEntity.CALL_Select_Address_Delete) {
            mPresenter.del((MyAddressListEntity) entity.getData());
        } else if (entity.getType() == MyEventEntity.CALL_Select_Address && "1".equals(getIntent().getStringExtra("from"))) {
            finish();
        }
    }
}

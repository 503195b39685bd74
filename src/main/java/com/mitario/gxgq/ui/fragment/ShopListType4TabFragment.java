/*
 * A list tab that shows shop items in an XRecyclerView, filled by ShopListType4TabPresenter.
 * initData passes the key id of the classify entity set from outside to the presenter's init. A
 * sort-refresh EventBus event then passes its message to the presenter's update. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy, so it gets events for its
 * whole lifetime, not only while visible.
 */
package com.mitario.gxgq.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.presenter.ShopListType4TabPresenter;
import com.mitario.gxgq.presenter.view.ShopListType4TabView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListType4TabFragment extends BaseV4Fragment<ShopListType4TabPresenter> implements ShopListType4TabView {

    protected LinearLayout layoutNotData;
    protected XRecyclerView recyclerView;
    private String pid;
    private ShopClassifyEntity shopClassifyEntity;

    public void setShopClassifyEntity(ShopClassifyEntity shopClassifyEntity) {
        this.shopClassifyEntity = shopClassifyEntity;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    protected ShopListType4TabPresenter createPresenter() {
        return new ShopListType4TabPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_list_type_4_tab;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutNotData = view.findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // When setShopClassifyEntity was never called, the presenter is initialised with an empty
        // id instead of failing on a null entity.
        String pid = "";
        if (shopClassifyEntity != null) {
            pid = shopClassifyEntity.getKey_id();
        }
        mPresenter.init(pid);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the same subscriber twice makes EventBus throw, so the check keeps a
        // re-created fragment from registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so the presenter can update views directly; every
     * other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        switch (myEventEntity.getType()) {
            case MyEventEntity.CALL_Refresh_Shop_List_Type_Sort:
                mPresenter.update(myEventEntity.getMsg());
                break;
        }
    }
}

/*
 * Loads a list for one category: initData joins pid and the category entity's key id with a comma
 * and passes the result to the presenter, which fills the recycler view. The fragment stays
 * registered on EventBus from onCreate to onDestroy, so sort events reach the presenter's update
 * method while it exists.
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
import com.mitario.gxgq.presenter.ShopListType3TabPresenter;
import com.mitario.gxgq.presenter.view.ShopListType3TabView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListType3TabFragment extends BaseV4Fragment<ShopListType3TabPresenter> implements ShopListType3TabView {

    protected LinearLayout layoutNotData;
    protected XRecyclerView recyclerView;

    private ShopClassifyEntity shopClassifyEntity;
    private String pid;

    public void setShopClassifyEntity(ShopClassifyEntity shopClassifyEntity) {
        this.shopClassifyEntity = shopClassifyEntity;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    protected ShopListType3TabPresenter createPresenter() {
        return new ShopListType3TabPresenter();
    }

    protected int getLayout() {
        return R.layout.fragment_shop_list_type_3_tab;
    }

    protected void initViews(View view, Bundle savedInstanceState) {
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) view.findViewById(R.id.layout_not_data);
    }

    protected void initListener() {
    }

    @Override
    protected void initData() {
        // With no entity, the id part is "", so pid "7" gives the key "7,"; a pid never set is
        // joined as "null" by string concatenation.
        String id = shopClassifyEntity != null ? shopClassifyEntity.getKey_id() : "";
        mPresenter.init(pid + "," + id);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 每次显示fragment时调用
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The guard prevents a second registration of the same subscriber, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * fragment销毁时调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
        if (myEventEntity.getType() == MyEventEntity.CALL_Refresh_Shop_List_Type_Sort) {
            mPresenter.update(myEventEntity.getMsg());
        }
    }
}

/*
 * A shop-manager tab that lists the items of one category, where position is the tab's index among
 * its sibling tabs. If the category's is_next is "2", the list needs a second-level category
 * picked elsewhere and sent over EventBus, and the refresh query is both key ids joined by a
 * comma. Otherwise the category's own key id is the query. Refreshes run in initData, again in
 * every onResume, and whenever a matching selection event arrives. The entity must be set before
 * initData, because the is_next checks read it without a null guard.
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
import com.mitario.gxgq.presenter.ShopManagerTab1Presenter;
import com.mitario.gxgq.presenter.view.ShopManagerTab1View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopManagerTab1Fragment extends BaseV4Fragment<ShopManagerTab1Presenter> implements ShopManagerTab1View {

    protected LinearLayout layoutNotData;
    protected XRecyclerView recyclerView;
    private ShopClassifyEntity shopClassifyEntity;
    /**
     * Compared with the event's request code, so only the tab at that index reacts to a selection.
     */
    private int position;
    /**
     * The chosen second-level category; while it is null, a "2" category does not refresh in
     * onResume.
     */
    private ShopClassifyEntity shopClassifyEntity_Two;

    public void setShopClassifyEntity(ShopClassifyEntity shopClassifyEntity) {
        this.shopClassifyEntity = shopClassifyEntity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected ShopManagerTab1Presenter createPresenter() {
        return new ShopManagerTab1Presenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_manager_tab1;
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
        String pid = "";
        if (shopClassifyEntity != null) {
            pid = shopClassifyEntity.getKey_id();
        }
        mPresenter.init(pid);

        // Categories with a next level are not loaded here; they wait for a second-level
        // selection.
        if (!"2".equals(shopClassifyEntity.getIs_next())) {
            mPresenter.refresh(shopClassifyEntity.getKey_id());
        }

    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Normally a no-op because onCreate already registered; the guard avoids the exception
        // EventBus throws on double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if ("2".equals(shopClassifyEntity.getIs_next())){
            if (shopClassifyEntity_Two!=null){
                // For example, key ids "12" and "7" produce the query "12,7".
                mPresenter.refresh(shopClassifyEntity.getKey_id()+","+shopClassifyEntity_Two.getKey_id());
            }
        }else {
            mPresenter.refresh(shopClassifyEntity.getKey_id());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {

        switch (myEventEntity.getType()) {
            case MyEventEntity.CALL_Select_ShopManagerList_ClassifyEntity:
                // Reacts only when the request code equals this tab's position and the payload is
                // a ShopClassifyEntity; the instanceof test also rules out null.
                if (myEventEntity.getRequestCode() == position && myEventEntity.getData()!=null && myEventEntity.getData() instanceof ShopClassifyEntity) {
                    if ("2".equals(shopClassifyEntity.getIs_next())){
                        // Kept in a field so the next onResume repeats the same combined query.
                        shopClassifyEntity_Two = (ShopClassifyEntity) myEventEntity.getData();
                        mPresenter.refresh(shopClassifyEntity.getKey_id()+","+shopClassifyEntity_Two.getKey_id());
                    }
                }
                break;
        }
    }
}

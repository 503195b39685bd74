/*
 * Drives a paged two-column staggered goods list for a tab through BPageController. init must run
 * first. It binds ShopListType3TabListHolder, sets the layout, builds the shared map from tid and
 * the current location, and registers it under the getGoodsList name. refresh begins an
 * XRecyclerView refresh to load, and update writes a sort key into the same map before refreshing.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopListType3TabView;
import com.mitario.gxgq.ui.holder.ShopListType3TabListHolder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class ShopListType3TabPresenter extends BasePresenter<ShopListType3TabView> {

    /**
     * Set only in init; refresh and update need init to have run with an attached view.
     */
    protected XRecyclerView mRecyclerView;
    /**
     * The same object handed to setRequest, so later puts from update apply to the next load.
     */
    protected ParamsMap map;

    public void init(String tid) {
        if (getView() == null) {
            return;
        }

        mRecyclerView = getView().getRecyclerView();

        mRecyclerView.getAdapter().bindHolder(new ShopListType3TabListHolder(mRecyclerView));
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.getRecyclerView().setLayoutManager(gridLayoutManager);
        // Called after the staggered layout is set, so the adapter attaches to the configured
        // RecyclerView.
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());

        BPageController controller = new BPageController(mRecyclerView);
        controller.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int code, String msg, PageEntity entity) {
                if (code == 200 && entity != null) {
                    entity.getPage();
                }
            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void noData() {

            }

            @Override
            public void finish() {

            }
        });

        map = new ParamsMap();
        map.put("tid", tid);
        // Coordinates are captured once here; refreshes reuse them until init runs again.
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        // The API method is identified by the string getGoodsList, which must match a method on
        // Api.
        controller.setRequest(BaseApi.createApi(Api.class), "getGoodsList", map);
        refresh();
    }

    public void refresh() {
        if (getView() == null) {
            return;
        }
        mRecyclerView.beginRefreshing();
    }

    public void update(String sort) {
        // Adds sort to the map built by init and reloads; the map is null before init.
        map.put("sort", sort);
        refresh();
    }

    @Override
    protected void init(Intent intent) {

    }
}

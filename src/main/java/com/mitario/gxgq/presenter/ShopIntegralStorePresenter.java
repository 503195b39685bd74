/*
 * Drives a paged two-column goods grid through BPageController. init must run first. It binds
 * ShopIntegralStoreHolder, sets a staggered layout with spacing, builds the shared parameter map
 * from tid and the current location, and registers that map with the controller under the
 * getGoodsList name. refresh asks the XRecyclerView to begin refreshing, and update writes a sort
 * key into the same map before refreshing.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.renvaren.base.utils.YScreenUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopIntegralStoreView;
import com.mitario.gxgq.ui.holder.ShopIntegralStoreHolder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;
import com.mitario.gxgq.weight.GridSpacingItemDecoration;

public class ShopIntegralStorePresenter extends BasePresenter<ShopIntegralStoreView> {

    /**
     * Assigned only in init; refresh dereferences it, so refresh and update need init to have run
     * with a view attached.
     */
    protected XRecyclerView mRecyclerView;
    /**
     * This is the same map object passed to setRequest in init, and update adds sort to it later.
     */
    protected ParamsMap map;

    public void init(String tid) {
        if (getView() == null) {
            return;
        }

        mRecyclerView = getView().getRecyclerView();

        mRecyclerView.getAdapter().bindHolder(new ShopIntegralStoreHolder(mRecyclerView));
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.getRecyclerView().setLayoutManager(gridLayoutManager);
        // Spacing is 1 dp converted to pixels for the screen density, applied across the two
        // columns.
        mRecyclerView.getRecyclerView().addItemDecoration(
                new GridSpacingItemDecoration(2, YScreenUtils.dip2px(context, 1), false));

        // Called explicitly after the layout manager is set, so the adapter receives the
        // RecyclerView that now carries the two-column layout.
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
        // Longitude and latitude are read once here, so later refreshes reuse these values until
        // init runs again.
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        // The controller receives the Api instance, the method name as a string and the map, so
        // the string must match a method declared on Api.
        controller.setRequest(BaseApi.createApi(Api.class), "getGoodsList", map);
        // The first refresh right after setup triggers the initial load.
        refresh();
    }

    public void refresh() {
        if (getView() == null) {
            return;
        }
        mRecyclerView.beginRefreshing();
    }

    public void update(String sort) {
        // Writes sort into the map built by init and restarts loading; before init the map is
        // null.
        map.put("sort", sort);
        refresh();
    }

    @Override
    protected void init(Intent intent) {

    }
}

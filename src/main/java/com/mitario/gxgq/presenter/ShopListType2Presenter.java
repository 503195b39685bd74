/*
 * Drives a single-column paged goods list through BPageController. init must run first. It binds
 * ShopListType2Holder and a vertical LinearLayoutManager, then fills the shared map with tid and
 * the current location. It registers that map under the getGoodsList name and triggers the first
 * load. refresh begins an XRecyclerView refresh, and update writes sort into the same map and
 * reloads.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopListType2View;
import com.mitario.gxgq.ui.holder.ShopListType2Holder;
import com.mitario.gxgq.utils.LocationUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class ShopListType2Presenter extends BasePresenter<ShopListType2View> {
    /**
     * Assigned only in init; refresh dereferences it, so init must come first.
     */
    protected XRecyclerView mRecyclerView;
    /**
     * Kept so update can add sort to the very map given to setRequest.
     */
    protected ParamsMap map;

    public void init(String tid) {
        if (getView() == null) {
            return;
        }

        mRecyclerView = getView().getRecyclerView();

        mRecyclerView.getAdapter().bindHolder(new ShopListType2Holder(mRecyclerView));
        // LinearLayoutManager built from context lays items out in one vertical column.
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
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
        // Coordinates are captured once at init, not re-read on each refresh.
        map.put("lng", LocationUtils.getInstance().getLongitude());
        map.put("lat", LocationUtils.getInstance().getLatitude());
        // getGoodsList is passed as a string name and must match a method on Api.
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
        // Requires init to have run, since the map is created there.
        map.put("sort", sort);
        refresh();
    }

    @Override
    protected void init(Intent intent) {

    }
}

/*
 * Drives a single-column paged list through BPageController using the getJGList API method. init
 * must run first. It binds ShopListType4TabListHolder with a vertical LinearLayoutManager, builds
 * the shared map holding only jg_cid and no location, registers it and triggers the first load.
 * refresh begins an XRecyclerView refresh, and update writes sort into the same map and reloads.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopListType4TabView;
import com.mitario.gxgq.ui.holder.ShopListType4TabListHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class ShopListType4TabPresenter extends BasePresenter<ShopListType4TabView> {

    /**
     * Assigned in init only; refresh dereferences it, so init must come first.
     */
    protected XRecyclerView mRecyclerView;
    /**
     * The map registered with the controller; update mutates it after registration.
     */
    protected ParamsMap map;

    public void init(String jgCid) {
        if (getView() == null) {
            return;
        }

        mRecyclerView = getView().getRecyclerView();

        mRecyclerView.getAdapter().bindHolder(new ShopListType4TabListHolder(mRecyclerView));
        // A LinearLayoutManager built from context gives one vertical column.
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
        // jgCid is the only filter sent; no coordinates are added to this list's request.
        map.put("jg_cid", jgCid);
        // getJGList is passed as a string name and must match a method on Api.
        controller.setRequest(BaseApi.createApi(Api.class), "getJGList", map);
        refresh();
    }

    public void refresh() {
        if (getView() == null) {
            return;
        }
        mRecyclerView.beginRefreshing();
    }

    public void update(String sort) {
        // Needs init to have run, since the map is created there.
        map.put("sort", sort);
        refresh();
    }

    @Override
    protected void init(Intent intent) {

    }
}

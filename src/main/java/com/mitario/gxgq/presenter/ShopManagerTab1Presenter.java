/*
 * Sets up the shop's own goods list as a two-column vertical staggered grid. Paging is handed to
 * BPageController using the Api method getMyGoods and a map holding type. refresh(type) overwrites
 * type in that same map and then starts the list's refresh. init must run before refresh, since
 * refresh uses the mRecyclerView and map fields that init sets.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopManagerTab1View;
import com.mitario.gxgq.ui.holder.ShopManagerTab1ListHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class ShopManagerTab1Presenter extends BasePresenter<ShopManagerTab1View> {
    /**
     * Null until init has run with a view attached.
     */
    protected XRecyclerView mRecyclerView;
    /**
     * Holds only the "type" key, which refresh overwrites.
     */
    protected ParamsMap map;

    @Override
    protected void init(Intent intent) {

    }

    public void init(String type){
        if (getView()==null){
            return;
        }
        if (getView()==null){
            return;
        }


        mRecyclerView = getView().getRecyclerView();

        // Unlike the search list's holders, this one is built without a reference to the list.
        mRecyclerView.getAdapter().bindHolder(new ShopManagerTab1ListHolder());


        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.getRecyclerView().setLayoutManager(staggeredGridLayoutManager);

        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());


        BPageController pageController = new BPageController(mRecyclerView);
        // All four listener callbacks have empty bodies, so paging results are not reported to the
        // view.
        pageController.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int page, String error, PageEntity entity) {

            }

            @Override
            public void finish() {
            }

            @Override
            public void fail(String msg) {
            }

            @Override
            public void noData() {
            }
        });


        map = new ParamsMap();
        map.put("type", type);
        // getMyGoods is named by a string, so renaming it in Api is not caught by the compiler
        // here.
        pageController.setRequest(BaseApi.createApi(Api.class), "getMyGoods", map);
    }

    /**
     * Calling this before init throws a NullPointerException, because map and mRecyclerView are
     * still null.
     */
    public void refresh(String type){
        if (getView()==null){
            return;
        }

        map.put("type", type);
        mRecyclerView.beginRefreshing();
    }
}

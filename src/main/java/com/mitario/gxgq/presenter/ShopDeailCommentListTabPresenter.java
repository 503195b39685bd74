/*
 * Sets up one tab of a shop's comment list. init binds the tab holder and a vertical layout to the
 * view's recycler view, then builds a BPageController that pages through the Api request named
 * getGoodCommentList with the shop id and a tab type. It then starts a refresh. refresh can be
 * called again to reload, but only after init has stored mRecyclerView.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopDeailCommentListTabView;
import com.mitario.gxgq.ui.holder.ShopDeailCommentListTabHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

public class ShopDeailCommentListTabPresenter extends BasePresenter<ShopDeailCommentListTabView> {

    @Override
    protected void init(Intent intent) {

    }

    protected XRecyclerView mRecyclerView;
    protected ParamsMap map;

    public void init(String shopId, final int index) {
        if (getView() != null) {
            mRecyclerView = getView().getRecyclerView();
            //适配器
            mRecyclerView.getAdapter().bindHolder(new ShopDeailCommentListTabHolder(mRecyclerView));
            mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
            //下拉刷新，自动加载
            final BPageController pageController = new BPageController(mRecyclerView);
            pageController.setDataListener(new BPageController.DataListener() {
                @Override
                public void noData() {
                }

                @Override
                public void data(int code, String msg, PageEntity entity) {
                    if (code == 200 && entity != null) {
                        entity.getPage();
                    }
                }

                @Override
                public void fail(String message) {
                }

                @Override
                public void finish() {
                }
            });
            map = new ParamsMap();
            map.put("key_id", shopId);
            // type is the tab index plus one, so tab 0 requests type 1 and tab 2 requests type 3.
            map.put("type", index + 1);
            // The request is given as an Api instance, a method name string and the parameter map.
            pageController.setRequest(BaseApi.createApi(Api.class), "getGoodCommentList", map);
            refresh();
        }

    }

    /**
     * Relies on init having run with a view attached; before that, mRecyclerView is null.
     */
    public void refresh() {
        if (getView() != null) {
            mRecyclerView.beginRefreshing();
        }
    }


}

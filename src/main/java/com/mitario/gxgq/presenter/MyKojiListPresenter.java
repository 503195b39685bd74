/*
 * Shows a paged "myKojiList" list through BPageController, with an empty parameter map. setData()
 * must run first because it assigns xRecyclerView, which refresh() uses. Neither method checks
 * getView() first, so both need an attached view.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.MyKojiListView;
import com.mitario.gxgq.ui.holder.MyKojiListHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

public class MyKojiListPresenter extends BasePresenter<MyKojiListView> {


    private XRecyclerView xRecyclerView;

    @Override
    protected void init(Intent intent) {

    }

    public void setData() {
        xRecyclerView = getView().getRecycleView();
        // Binds the row holder and a vertical layout, then lets the controller load pages.
        xRecyclerView.getAdapter().bindHolder(new MyKojiListHolder());
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());


        BPageController controller = new BPageController(xRecyclerView);
        ParamsMap map = new ParamsMap();
        controller.setRequest(BaseApi.createApi(Api.class), "myKojiList", map);

        // The first load starts immediately after setRequest.
        refresh();

    }

    public void refresh(){
        xRecyclerView.beginRefreshing();
    }

    /**
     * Has an empty body, so calling it does nothing.
     */
    public void initData() {

    }



}

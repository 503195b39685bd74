/*
 * Shows a paged list of type "1" orders filtered by status. setData() binds OrderListHolder1 and a
 * vertical layout to the view's XRecyclerView. It gives a BPageController the "orderList" request
 * with a paramsMap this presenter keeps, then refreshes. update() rewrites the status in that same
 * map and refreshes again.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.OrderList1View;
import com.mitario.gxgq.ui.holder.OrderListHolder1;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

/**
 * binder专用presenter
 */
public class OrderList1Presenter extends BasePresenter<OrderList1View> {

    private XRecyclerView xRecyclerView;
    /**
     * Kept after setData() so update() can change the status entry. setData() must run first, or
     * update() and refresh() reach null fields.
     */
    private ParamsMap paramsMap;

    /**
     * 操作init
     */
    public void setData() {
        xRecyclerView = getView().getRecycleView();
        //绑定holder
        xRecyclerView.getAdapter().bindHolder(new OrderListHolder1());
        //绑定recycleview展示方式
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        //绑定数据
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        //rx请求接口
        BPageController controller = new BPageController(xRecyclerView);
        paramsMap = new ParamsMap();
        paramsMap.put("type", "1");
        paramsMap.put("status", "0");
        controller.setRequest(BaseApi.createApi(Api.class), "orderList", paramsMap);
        refresh();
    }

    public void refresh() {
        xRecyclerView.beginRefreshing();
    }

    public void update(int status) {
        // Status 0 stores an empty string and any other value stores its decimal text: update(0)
        // gives "" and update(2) gives "2".
        paramsMap.put("status", status == 0 ? "" : status + "");
        refresh();
    }

    @Override
    protected void init(Intent intent) {

    }
}

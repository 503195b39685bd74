/*
 * Shows a paged list of type "2" orders filtered by status. It keeps the OrderListHolder2 it binds
 * so that express data can be pushed into the rows later. setData() wires the list and the
 * "orderList" request, then refreshes. update() changes the status filter and refreshes, and
 * refreshExpress() forwards an ExpressEntity to the holder.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ExpressEntity;
import com.mitario.gxgq.presenter.view.OrderList2View;
import com.mitario.gxgq.ui.holder.OrderListHolder2;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

/**
 * binder专用presenter
 */
public class OrderList2Presenter extends BasePresenter<OrderList2View> {

    private XRecyclerView xRecyclerView;
    private ParamsMap paramsMap;
    /**
     * Created in setData(). refreshExpress() calls it directly, so setData() must run before any
     * express update.
     */
    OrderListHolder2 orderListHolder2;

    /**
     * 操作init
     */
    public void setData() {
        orderListHolder2 = new OrderListHolder2();
        xRecyclerView = getView().getRecycleView();
        //绑定holder
        xRecyclerView.getAdapter().bindHolder(orderListHolder2);
        //绑定recycleview展示方式
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        //绑定数据
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        //rx请求接口
        BPageController controller = new BPageController(xRecyclerView);
        paramsMap = new ParamsMap();
        paramsMap.put("type", "2");
        paramsMap.put("status", "0");
        controller.setRequest(BaseApi.createApi(Api.class), "orderList", paramsMap);
        refresh();
    }

    public void refreshExpress(ExpressEntity expressEntity) {
        orderListHolder2.refreshExpress(expressEntity);
    }


    public void refresh() {
        xRecyclerView.beginRefreshing();
    }

    public void update(int status) {
        // Status 0 stores an empty string; for example, update(3) stores "3".
        paramsMap.put("status", status == 0 ? "" : status + "");
        refresh();
    }


    @Override
    protected void init(Intent intent) {

    }
}

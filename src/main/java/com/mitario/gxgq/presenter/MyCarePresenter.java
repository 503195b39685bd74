/*
 * Sets up three lists of the view (care, shop and the one from getRecycleJgView) with MyCareHolder
 * rows, each paged by its own BPageController against "myCareList". The three methods differ only
 * in which list they fill and the type parameter they send: 1, 2 or 3. Each method keeps its
 * controller and map local, so the presenter holds no state, and calling one again repeats the
 * binding with a fresh controller for that list.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.MyCareView;
import com.mitario.gxgq.ui.holder.MyCareHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

public class MyCarePresenter extends BasePresenter<MyCareView> {

    @Override
    protected void init(Intent intent) {

    }

    public void setData() {
        if (getView() != null) {
            XRecyclerView recyclerView = getView().getRecycleView();
            recyclerView.getAdapter().bindHolder(new MyCareHolder());
            recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            recyclerView.getAdapter().onAttachedToRecyclerView(recyclerView.getRecyclerView());
            // The controller takes over loading for this list; setRequest names the Api call by
            // the string "myCareList" and supplies map as its parameters.
            BPageController controller = new BPageController(recyclerView);
            ParamsMap map = new ParamsMap();
            // Type 1 selects this list; setShop sends 2 and setJg sends 3.
            map.put("type", 1);
            controller.setRequest(BaseApi.createApi(Api.class), "myCareList", map);
            // Starts the first load once the controller holds its request.
            recyclerView.beginRefreshing();
        }
    }

    public void setShop() {
        if (getView() != null) {
            XRecyclerView recyclerView = getView().getRecycleShopView();
            recyclerView.getAdapter().bindHolder(new MyCareHolder());
            recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            recyclerView.getAdapter().onAttachedToRecyclerView(recyclerView.getRecyclerView());
            BPageController controller = new BPageController(recyclerView);
            ParamsMap map = new ParamsMap();
            map.put("type", 2);
            controller.setRequest(BaseApi.createApi(Api.class), "myCareList", map);
            recyclerView.beginRefreshing();
        }
    }

    public void setJg() {
        if (getView() != null) {
            XRecyclerView recyclerView = getView().getRecycleJgView();
            recyclerView.getAdapter().bindHolder(new MyCareHolder());
            recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            recyclerView.getAdapter().onAttachedToRecyclerView(recyclerView.getRecyclerView());
            BPageController controller = new BPageController(recyclerView);
            ParamsMap map = new ParamsMap();
            map.put("type", 3);
            controller.setRequest(BaseApi.createApi(Api.class), "myCareList", map);
            recyclerView.beginRefreshing();
        }
    }
}

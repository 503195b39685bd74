/*
 * Shows a paged list of classes from "myStudyListStudent" and lets a filter change its type
 * parameter. init() creates xRecyclerView and map and must run before refresh() or update().
 * update writes the new type into the map passed to setRequest, then refreshes.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.MyClassView;
import com.mitario.gxgq.ui.holder.student.MyClassHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

public class MyClassPresenter extends BasePresenter<MyClassView> {

    private XRecyclerView xRecyclerView;
    /**
     * Passed to setRequest in init(); update() puts the type filter into it.
     */
    private ParamsMap map;

    @Override
    protected void init(Intent intent) {

    }

    public void init() {

        if (getView() != null ){
            xRecyclerView = getView().getRecycleView();
            xRecyclerView.getAdapter().bindHolder(new MyClassHolder());
            xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());


            BPageController controller = new BPageController(xRecyclerView);
            map = new ParamsMap();
            // Starts with an empty type, the same value update(0) sends.
            map.put("type","");
            controller.setRequest(BaseApi.createApi(Api.class),"myStudyListStudent",map);

            refresh();
        }
    }

    public void refresh () {
        if (getView() != null){
            xRecyclerView.beginRefreshing();
        }
    }

    public void update(int index) {

        // Index 0 sends an empty type and any other index sends its decimal string, so update(2)
        // sets type to "2".
        map.put("type",index==0?"":index+"");

        refresh();
    }
}

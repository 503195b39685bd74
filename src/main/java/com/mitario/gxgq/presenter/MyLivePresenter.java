/*
 * Pages "myLiveList" into an XRecyclerView through BPageController, with a type filter that
 * update() changes. setData() assigns xRecyclerView and paramsMap, and refresh() and update() need
 * it to have run. refresh() empties the adapter's lists and redraws before loading, so rows from
 * the previous filter disappear at once.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.MyLiveView;
import com.mitario.gxgq.ui.holder.MyLiveHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

public class MyLivePresenter extends BasePresenter<MyLiveView> {

    private XRecyclerView xRecyclerView;
    /**
     * Passed to setRequest; update() writes type into it.
     */
    private ParamsMap paramsMap;

    @Override
    protected void init(Intent intent) {

    }

    public void setData() {
        xRecyclerView = getView().getRecycleView();
        xRecyclerView.getAdapter().bindHolder(new MyLiveHolder());
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());


        BPageController controller = new BPageController(xRecyclerView);
        paramsMap = new ParamsMap();
        controller.setRequest(BaseApi.createApi(Api.class), "myLiveList", paramsMap);

        refresh();
    }


    /**
     * Clears the data of each type index from 0 to getTypeCount() - 1. An exception while clearing
     * is dropped, and the redraw and refresh still run.
     */
    public void refresh() {
        try {
            for (int i = 0; i < xRecyclerView.getAdapter().getTypeCount(); i++) {
                xRecyclerView.getAdapter().getData(i).clear();
            }
        } catch (Exception e) {
        }
        xRecyclerView.getAdapter().notifyDataSetChanged();
        xRecyclerView.beginRefreshing();
    }

    /**
     * Any other index is sent as its string, so 3 gives "3", and refresh() then reloads with that
     * filter.
     */
    public void update(int index) {
        // index 0 sends an empty type filter
        paramsMap.put("type", index == 0 ? "" : index + "");

        refresh();
    }
}

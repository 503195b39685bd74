/*
 * Sets up the question list. setData binds AnswerQuestionHolder and a vertical layout to the
 * view's list. It hands paging to a BPageController configured with the Api's questionList method
 * and an empty parameter map, then starts the first refresh.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.AnswerQuestionView;
import com.mitario.gxgq.ui.holder.AnswerQuestionHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

public class AnswerQuestionPresenter extends BasePresenter<AnswerQuestionView> {


    @Override
    protected void init(Intent intent) {

    }
    private XRecyclerView xRecyclerView;
    public void setData() {
        xRecyclerView = getView().getRecycleView();
        xRecyclerView.getAdapter().bindHolder(new AnswerQuestionHolder());
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        BPageController bPageController = new BPageController(xRecyclerView);
        ParamsMap paramsMap = new ParamsMap();
        bPageController.setRequest(BaseApi.createApi(Api.class),"questionList",paramsMap);
        refresh();
    }
    /**
     * Depends on setData having stored xRecyclerView; calling this first throws a
     * NullPointerException.
     */
    public void refresh()
    {
        xRecyclerView.beginRefreshing();
    }
}

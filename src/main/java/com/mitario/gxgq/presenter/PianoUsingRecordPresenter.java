/*
 * Shows the piano usage record list. setData binds PianoUseRecordHolder and a BPageController for
 * "pianoUseRecord" to the view's list, and update changes the type filter in the shared map before
 * refreshing. refresh and update use fields that only setData assigns, so setData must run first
 * with a view attached.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.PianoUsingRecordView;
import com.mitario.gxgq.ui.holder.PianoUseRecordHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.weight.BPageController;

// 正在使用记录
public class PianoUsingRecordPresenter extends BasePresenter<PianoUsingRecordView> {

    private XRecyclerView xRecyclerView;
    private ParamsMap map;

    @Override
    protected void init(Intent intent) {

    }

    public void initData() {

    }

    public void setData() {
        if (getView() == null) return;
        xRecyclerView = getView().getRecycleView();
        xRecyclerView.getAdapter().bindHolder(new PianoUseRecordHolder());
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        //网络请求控制器
        BPageController contorller = new BPageController(xRecyclerView);//第一个参数为要加载数据的列表
         map = new ParamsMap();
        map.put("type", "");

        contorller.setRequest(BaseApi.createApi(Api.class), "pianoUseRecord", map);
        refresh();
    }

    public void refresh() {
        xRecyclerView.beginRefreshing();
    }

    public void  update(int t){
        // Type 0 means no filter and is sent as an empty string; any other value is sent as its
        // decimal text, so 3 becomes "3".
        map.put("type", t == 0 ? "" : t + "");
        refresh();
    }


}

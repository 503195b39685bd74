/*
 * Sets up a paged list on the view's XRecyclerView and starts loading it. init() binds
 * MyWalletDetailHolder as the row holder, gives the inner RecyclerView a vertical
 * LinearLayoutManager and attaches the adapter to it. It then hands the list to a BPageController
 * along with the API object, the request name "zjList" and an empty ParamsMap, and ends by calling
 * refresh(). refresh() only calls beginRefreshing() on the stored list, so init() must run before
 * it.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.MyWalletDetailView;
import com.mitario.gxgq.ui.holder.MyWalletDetailHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

/**
 * binder专用presenter
 */
public class MyWalletDetailPresenter extends BasePresenter<MyWalletDetailView> {
    /**
     * Null until init() runs. refresh() reads it with no null check, so init() has to come first
     * whenever a view is attached.
     */
    protected XRecyclerView mRecyclerView;

    public MyWalletDetailPresenter() {
    }

    /**
     * 操作init
     */
    public void init() {
        if (getView() == null) {
            return;
        }
        if (getView() == null)
            return;
        mRecyclerView = getView().getRecyclerView();
        //绑定holder
        mRecyclerView.getAdapter().bindHolder(new MyWalletDetailHolder());
        //绑定recycleview展示方式
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        //绑定数据
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        //rx请求接口
        BPageController controller = new BPageController(mRecyclerView);
        // Every callback here is empty, so this presenter adds no handling of page data, failures,
        // empty pages or completion beyond what the controller does itself.
        controller.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int totalPages, String currentPage, PageEntity pageEntity) {

            }

            @Override
            public void fail(String message) {

            }

            @Override
            public void noData() {

            }

            @Override
            public void finish() {

            }
        });
        ParamsMap paramsMap = new ParamsMap();
        controller.setRequest(BaseApi.createApi(Api.class), "zjList", paramsMap);
        refresh();
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (getView() != null) {
            mRecyclerView.beginRefreshing();
        }
    }

    @Override
    protected void init(Intent intent) {

    }
}

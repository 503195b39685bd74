/*
 * Shows and deletes the user's messages of one type. init(type) binds a MessageContentListHolder
 * and a linear layout to the view's recycler view. It then points a BPageController at the Api
 * method "myMsgList" with the type parameter and starts the first load. del() joins the key_id
 * values of the selected rows into one comma-separated string and sends it to delMymsg, refreshing
 * the list on success. refresh() and del() both read the recycler view set in init(), so init()
 * must run first.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyMsgEntity;
import com.mitario.gxgq.presenter.view.MessageContentView;
import com.mitario.gxgq.ui.holder.MessageContentListHolder;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

import java.util.List;

/**
 * 消息内容
 */
public class MessageContentPresenter extends BasePresenter<MessageContentView> {

    /**
     * Set in init(); refresh() and del() use it as is.
     */
    protected XRecyclerView mRecyclerView;

    public void init(String type) {
        if (getView() == null) return;
        if (getView() == null) return;
        mRecyclerView = getView().getRecyclerView();
        mRecyclerView.getAdapter().bindHolder(new MessageContentListHolder(type));
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        BPageController listController = new BPageController(mRecyclerView);
        // Every callback is empty, so the presenter adds no handling of its own for loaded, empty
        // or failed pages.
        listController.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int i, String s, PageEntity pageEntity) {

            }

            @Override
            public void noData() {

            }

            @Override
            public void fail(String s) {

            }

            @Override
            public void finish() {

            }
        });
        ParamsMap map = new ParamsMap();
        map.put("type", type);
        // The type is fixed here, so showing another type takes a new init(type) call.
        listController.setRequest(BaseApi.createApi(Api.class), "myMsgList", map);
        refresh();
    }

    public void refresh() {
        if (getView() == null) return;
        mRecyclerView.beginRefreshing();
    }

    /**
     * Only rows of the first type's list are checked. For example, selected key_ids 3 and 7 build
     * "3,7," and the last comma is cut to give "3,7". If nothing is selected, or reading the list
     * throws, the string stays empty and the toast 未选择消息 is shown instead of a request.
     */
    public void del() {
        StringBuilder builder = new StringBuilder();
        try {
            List<MyMsgEntity> list = (List<MyMsgEntity>) mRecyclerView.getAdapter().getData(0);
            for (MyMsgEntity entity : list) {
                if (entity.isBaseSelect()) {
                    builder.append(entity.getKey_id() + ",");
                }
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        } catch (Exception ex) {

        }
        String key_id = builder.toString();
        if (TextUtils.isEmpty(key_id)) {
            XToastUtil.showToast("未选择消息");
            return;
        }

        ParamsMap map = new ParamsMap();
        map.put("key_id", key_id);
        BaseApi.request(BaseApi.createApi(Api.class).delMymsg(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                // The list reloads only when the reply reports success and the view is still
                // attached; otherwise nothing happens on screen.
                if (data.isSuccessMsg() && getView() != null) {
                    refresh();
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                    XToastUtil.showToast("删除失败");
                }
            }
        }, MyDialogUtils.getDel(context));
    }

    @Override
    protected void init(Intent intent) {

    }
}

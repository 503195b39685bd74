/*
 * Shows the user's comments in a list paged by BPageController against "myCommentList", and
 * deletes the rows marked as selected. init() assigns mRecyclerView and must run before refresh()
 * or del(). del gathers the selected key_ids from the type-0 data into one comma-joined string
 * and, on a success message, reloads the list.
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
import com.mitario.gxgq.model.MyCommentEntity;
import com.mitario.gxgq.presenter.view.MyCommentView;
import com.mitario.gxgq.ui.holder.MyCommentHolder;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

import java.util.List;

public class MyCommentPresenter extends BasePresenter<MyCommentView> {

    /**
     * Assigned in init(); refresh() and del() both read it.
     */
    protected XRecyclerView mRecyclerView;


    @Override
    protected void init(Intent intent) {

    }

    public void init() {
        if (getView() != null ) {
            if(getView() != null){
                mRecyclerView = getView().getRecyclerView();
                mRecyclerView.getAdapter().bindHolder(new MyCommentHolder());
                mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());


                BPageController controller = new BPageController(mRecyclerView);
                // All four callbacks are empty, so this listener adds nothing on data, no data,
                // finish or failure.
                controller.setDataListener(new BPageController.DataListener() {
                    @Override
                    public void data(int currentPage, String data, PageEntity pageEntity) {
                    }

                    @Override
                    public void noData() {
                    }



                    @Override
                    public void finish() {

                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
                ParamsMap map = new ParamsMap();
                // The request is sent with an empty map of its own parameters.
                controller.setRequest(BaseApi.createApi(Api.class),"myCommentList",map);

                refresh();
            }
        }
    }

    public void refresh(){
        if(getView() != null){
            mRecyclerView.beginRefreshing();
        }
    }

    /**
     * Builds a string such as "12,15" from the selected rows: each selected key_id is appended
     * with a trailing comma, and the last comma is removed afterwards.
     */
    public void del() {
        StringBuilder ids = new StringBuilder();
        try {
            List<MyCommentEntity> collectEntities = mRecyclerView.getAdapter().getData(0);
            for (MyCommentEntity entity : collectEntities) {
                if (entity.isBaseSelect()) {
                    ids.append(entity.getKey_id() + ",");
                }
            }
            if (ids.length() > 0) {
                ids.deleteCharAt(ids.length() - 1);
            }
        } catch (Exception e) {

        }
        String id = ids.toString();
        // With nothing selected, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(id)) {
            XToastUtil.showToast("未选择评价");
            return;
        }

        // The joined id string goes straight to delComment, and the third argument comes from
        // MyDialogUtils.getDel.
        BaseApi.request (BaseApi.createApi(Api.class).delComment(id), new BaseApi.IResponseListener<Common<String>>() {
            @Override
            public void onSuccess(Common<String> common) {
                // Only a success message reloads the list; other responses do nothing.
                if(common.isSuccessMsg()){
                    if(getView() != null){
                        refresh();
                    }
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
}

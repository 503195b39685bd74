/*
 * Manages a selectable list of homework entries. init() wires the view's XRecyclerView with
 * MyWorkHolder, a vertical layout and a BPageController that pages through the "homeworkList"
 * request, then refreshes. del() gathers the key_ids of the selected rows from the adapter's first
 * data list and sends them, joined by commas, to delHomework. It refreshes the list on success.
 * init() must run before refresh() or del(), since both use mRecyclerView.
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
import com.mitario.gxgq.model.MyWorkEntity;
import com.mitario.gxgq.presenter.view.MyWorkView;
import com.mitario.gxgq.ui.holder.MyWorkHolder;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

import java.util.List;

/**
 * binder专用presenter
 */
public class MyWorkPresenter extends BasePresenter<MyWorkView> {
    /**
     * Kept so that refresh() and del() can reach the list and its adapter after setup.
     */
    protected XRecyclerView mRecyclerView;

    public MyWorkPresenter() {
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
        mRecyclerView.getAdapter().bindHolder(new MyWorkHolder());
        //绑定recycleview展示方式
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        //绑定数据
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        //rx请求接口
        BPageController controller = new BPageController(mRecyclerView);
        // Every callback is empty, so loading, errors and empty pages are left to the controller
        // and the list.
        controller.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int totalPages, String currentPage, PageEntity pageEntity) {

            }

            @Override
            public void fail(String message) {

            }

            @Override
            public void finish() {

            }

            @Override
            public void noData() {

            }
        });
        ParamsMap paramsMap = new ParamsMap();
        controller.setRequest(BaseApi.createApi(Api.class), "homeworkList", paramsMap);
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

    /**
     * Appends each selected key_id followed by a comma, then drops the final comma. For example,
     * rows 4, 7 and 9 with 4 and 9 selected give "4,9".
     */
    public void del() {
        StringBuilder stringBuilder = new StringBuilder();
        // Any exception while reading the adapter data stops the collection and is ignored. If
        // nothing was appended by then, the empty check below ends the call.
        try {
            List<MyWorkEntity> dataList = (List<MyWorkEntity>) mRecyclerView.getAdapter().getData(0);
            for (MyWorkEntity myWorkEntity : dataList) {
                if (myWorkEntity.isBaseSelect()) {
                    stringBuilder.append(myWorkEntity.getKey_id() + ",");
                }
            }
            if (stringBuilder.length() > 0)
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        } catch (Exception ex) {
        }
        String ids = stringBuilder.toString();
        // With nothing selected, no request is sent and the user gets a toast.
        if (TextUtils.isEmpty(ids)) {
            XToastUtil.showToast("未选择作业");
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).delHomework(ids), new BaseApi.IResponseListener<Common<String>>() {
            @Override
            public void onSuccess(Common<String> common) {
                if (common.isSuccessMsg()) {
                    if (getView() != null) {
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

/*
 * Runs the paginated list of teaching plans and the deletion of selected plans. init must run
 * first, because it stores the XRecyclerView that refresh and del use. It then binds the row
 * holder and layout manager and hands paging to a BPageController that calls the "studentPlanList"
 * API with empty parameters. del collects the selected rows' key_ids, sends them in one delPlan
 * call, and refreshes the list when the server reports success.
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
import com.mitario.gxgq.model.TeachingPlanListEntity;
import com.mitario.gxgq.presenter.view.TeachingPlanListView;
import com.mitario.gxgq.ui.holder.TeachingPlanListHolder;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.PageEntity;
import com.mitario.gxgq.weight.BPageController;

import java.util.List;

/**
 * 教学计划列表
 */
public class TeachingPlanListPresenter extends BasePresenter<TeachingPlanListView> {
    /**
     * Set only by init(); refresh and del dereference it, so calling them before init throws.
     */
    protected XRecyclerView mRecyclerView;


    @Override
    protected void init(Intent intent) {

    }


    /**
     * 初始化配置
     */
    public void init() {
        if (getView() == null || getView() == null) return;
        this.mRecyclerView = getView().getRecyclerView();
        mRecyclerView.getAdapter().bindHolder(new TeachingPlanListHolder());
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        // The adapter is told about the RecyclerView by hand after the layout manager is set.
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());

        BPageController bPageController = new BPageController(mRecyclerView);
        bPageController.setDataListener(new BPageController.DataListener() {
            @Override
            public void data(int dataType, String des, PageEntity easyPage) {
            }

            @Override
            public void finish() {

            }

            @Override
            public void noData() {

            }

            @Override
            public void fail(String message) {

            }
        });
        ParamsMap map = new ParamsMap();
        // The controller receives the Api proxy, the method name to call and an empty parameter
        // map.
        bPageController.setRequest(BaseApi.createApi(Api.class), "studentPlanList", map);
        // Triggers the first load right after setup.
        refresh();

    }

    public void refresh() {
        if (getView() == null) return;
        mRecyclerView.beginRefreshing();
    }


    public void del() {
        // Builds a comma-separated id list. Example: selected rows with ids 4 and 9 give "4,9,"
        // and the trailing comma is then removed, leaving "4,9".
        StringBuilder des = new StringBuilder();
        try {
            // Only the adapter's data group 0 is scanned for selected rows.
            List<TeachingPlanListEntity> data = mRecyclerView.getAdapter().getData(0);
            for (TeachingPlanListEntity bean : data) {
                if (bean.isBaseSelect()) {
                    des = des.append(bean.getKey_id() + ",");
                }
            }
            if (des.length() > 0) {
                des.deleteCharAt(des.length() - 1);
            }
        } catch (Exception e) {

        }
        String key_ids = des.toString();
        // With nothing selected, no request is made and a toast is shown.
        if (TextUtils.isEmpty(key_ids)) {
            XToastUtil.showToast("未选择教学计划");
            return;
        }
        Api t = BaseApi.createApi(Api.class);
        BaseApi.request(t.delPlan(key_ids), new BaseApi.IResponseListener<Common<String>>() {
            @Override
            public void onSuccess(Common<String> data) {
                if (data.isSuccessMsg()) {
                    // After a successful delete, the whole list is reloaded instead of removing
                    // the rows locally.
                    if (getView() == null) return;
                    refresh();
                }
            }

            @Override
            public void onFail() {
            }
        }, MyDialogUtils.getDel(context));
    }
}

/*
 * Shows an express list in a linear, pull-to-refresh XRecyclerView. Once a view is attached,
 * getData binds the holder and layout manager and installs a refresh delegate; getData itself
 * fetches nothing. Each pull to refresh requests the list through BaseApi and the Api interface,
 * sets the type 0 data when the result reports success, and ends the refresh. Loading more is
 * turned off.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ExpressEntity;
import com.mitario.gxgq.presenter.view.ExpressView;
import com.mitario.gxgq.ui.holder.ExpressHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.List;

public class ExpressPresenter extends BasePresenter<ExpressView> {
    ParamsMap paramsMap = new ParamsMap();
    private XRecyclerView xRecyclerView;

    public void getData() {
        if (getView() != null) {
            // Kept in a field so the refresh callbacks below can reach the adapter.
            xRecyclerView = getView().getRecycleView();
            ExpressHolder holder = new ExpressHolder(context);
            xRecyclerView.getAdapter().bindHolder(holder);
            xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
            xRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
                @Override
                public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

                    // The request starts only when a refresh begins, so the list stays empty until
                    // the first refresh.
                    BaseApi.request(BaseApi.createApi(Api.class).getExpressList(), new BaseApi.IResponseListener<Common<List<ExpressEntity>>>() {
                        @Override
                        public void onSuccess(Common<List<ExpressEntity>> data) {
                            data.log();
                            if (data.isSuccess()) {
                                // Only type 0 data is set, and only when the response reports
                                // success; otherwise the old rows stay.
                                xRecyclerView.getAdapter().setData(0, data.getData());
                            }
                            // The refresh ends on every success callback, whether or not the data
                            // was accepted, so the spinner never stays on.
                            refreshLayout.endRefreshing();
                        }

                        @Override
                        public void onFail() {
                            // On failure, the refresh ends only while the view is still attached.
                            if (getView() != null) {
                                refreshLayout.endRefreshing();
                            }
                        }
                    });
                }

                @Override
                public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                    // Returning false tells BGARefreshLayout not to start loading more.
                    return false;
                }
            });
        }

    }

    @Override
    protected void init(Intent intent) {

    }


}

/*
 * Runs the bank card list: setData wires the view's XRecyclerView with BankHolder, a
 * LinearLayoutManager and a pull-to-refresh delegate that reloads cards from Api.myBankCardList.
 * del posts one card's key_id to Api.delBank and, on success, starts a refresh so the list reloads
 * through that same delegate. del reads the xRecyclerView field that setData stores, so setData
 * must have run while a view was attached before del is called.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.BankEntity;
import com.mitario.gxgq.presenter.view.BankView;
import com.mitario.gxgq.ui.holder.BankHolder;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.List;

/***
 * for 我的银行卡
 */

public class BankPresenter extends BasePresenter<BankView> {
    ParamsMap paramsMap = new ParamsMap();
    /**
     * Set by setData from the view and then shared by the refresh callbacks and del.
     */
    private XRecyclerView xRecyclerView;

    public BankPresenter() {

    }

    /**
     * With no view attached this does nothing and xRecyclerView stays unset.
     */
    public void setData(boolean isDelete) {
        if (getView() != null) {
            xRecyclerView = getView().getRecycleView();
            xRecyclerView.getAdapter().bindHolder(new BankHolder(isDelete, context));
            xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
            // Loading happens only through this delegate; nothing here fetches data until a
            // refresh begins.
            xRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
                @Override
                public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                    BaseApi.request(BaseApi.createApi(Api.class).myBankCardList(), new BaseApi.IResponseListener<Common<List<BankEntity>>>() {
                        @Override
                        public void onSuccess(Common<List<BankEntity>> data) {
                            data.log();
                            // The list is replaced only when Common reports success, but the
                            // refresh indicator is ended either way so it does not keep spinning
                            // after a reply.
                            if (data.isSuccess()) {
                                xRecyclerView.getAdapter().setData(0, data.getData());
                            }
                            refreshLayout.endRefreshing();
                        }

                        @Override
                        public void onFail() {
                            // On failure the indicator is stopped only while the view is still
                            // attached.
                            if (getView() != null) {
                                refreshLayout.endRefreshing();
                            }
                        }
                    });
                }

                @Override
                public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                    // Returning false declines load-more, so the whole list comes from a single
                    // refresh request.
                    return false;
                }
            });
        }
    }

    public void del(BankEntity bankEntity) {
        if (getView() != null) {
            ParamsMap paramsMap = new ParamsMap();
            // The card is identified to the server only by its key_id.
            paramsMap.put("key_id", bankEntity.getKey_id());
            BaseApi.request(BaseApi.createApi(Api.class).delBank(paramsMap), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData data) {
                    if (getView() != null)
                        if (data.isSuccessMsg()) {
                            // beginRefreshing triggers the delegate set in setData, which reloads
                            // the list from the server instead of removing the row locally.
                            xRecyclerView.beginRefreshing();
                        }
                }

                @Override
                public void onFail() {
                    if (getView() != null) {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, MyDialogUtils.getDel(context));

        }
    }

    @Override
    protected void init(Intent arguments) {

    }


}

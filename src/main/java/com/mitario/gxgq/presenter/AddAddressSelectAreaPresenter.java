/*
 * Loads one level of the area hierarchy into a pull-to-refresh list. init binds a holder built
 * from the given province and city ids and sets a vertical layout. It then installs a refresh
 * delegate that requests the areas whose parent is pid and puts the returned list into the adapter
 * on success. init starts the first refresh itself, so the list loads as soon as it runs.
 * Load-more is disabled.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.AreaEntity;
import com.mitario.gxgq.presenter.view.AddAddressSelectAreaView;
import com.mitario.gxgq.ui.holder.AddAddressSelectAreaHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.List;

public class AddAddressSelectAreaPresenter extends BasePresenter<AddAddressSelectAreaView> {


    @Override
    protected void init(Intent intent) {

    }
    /**
     * Set in init and read by the delegate's callbacks, so init must run before any refresh.
     */
    private XRecyclerView mRecyclerView;
    /**
     * getView() is dereferenced without a check, so this must be called while the view is
     * attached.
     */
    public void init(final String pid, String titleStr, String province_id, String city_id) {
        mRecyclerView = getView().getRecycleView();
        mRecyclerView.getAdapter().bindHolder(new AddAddressSelectAreaHolder(province_id,city_id));
        mRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.getAdapter().onAttachedToRecyclerView(mRecyclerView.getRecyclerView());
        mRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
                ParamsMap params = new ParamsMap();
                params.put("pid",pid);
                BaseApi.request(BaseApi.createApi(Api.class).getListArea(params),
                        new BaseApi.IResponseListener<Common<List<AreaEntity>>>() {
                            @Override
                            public void onSuccess(Common<List<AreaEntity>> common) {
                                if(getView() == null){
                                    return;
                                }

                                if(common.isSuccess()){
                                    mRecyclerView.getAdapter().setData(0,common.getData());
                                }
                                // endRefreshing is called on both the success and failure paths,
                                // so the spinner stops either way unless the view has detached.
                                refreshLayout.endRefreshing();
                            }
                            @Override
                            public void onFail() {
                                if(getView() == null){
                                    return;
                                }
                                refreshLayout.endRefreshing();
                            }
                        });
            }
            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines load-more, so data is fetched only by a refresh.
                return false;
            }
        });
        //刷新数据
        mRecyclerView.beginRefreshing();
    }

}

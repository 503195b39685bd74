/*
 * Shows a list of goods categories to pick from. init binds a holder built from type and
 * item_select and installs a refresh delegate. On each refresh, that delegate fetches the
 * categories under pid, filters them and sets them into the adapter. Loading more is refused by
 * returning false. init ends with beginRefreshing, which starts the first fetch through the
 * delegate.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.presenter.view.ShopManagerAddSelectTypeView;
import com.mitario.gxgq.ui.holder.ShopManagerAddSelectTypeHolder;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerAddSelectTypePresenter extends BasePresenter<ShopManagerAddSelectTypeView> {
    /**
     * Set in init; the refresh delegate reads it when a response arrives.
     */
    private XRecyclerView xRecyclerView;

    @Override
    protected void init(Intent intent) {

    }

    public void init(String pid, String selectId, String type, String item_select){
        // There is no view check here, so init must only be called while a view is attached.
        xRecyclerView = getView().getRecycleView();
        xRecyclerView.getAdapter().bindHolder(new ShopManagerAddSelectTypeHolder(type, item_select));
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        xRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A fresh parameter map is built on every refresh, using the pid captured when
                // init ran.
                ParamsMap paramsMap = new ParamsMap();
                paramsMap.put("pid", pid);
                BaseApi.request(BaseApi.createApi(Api.class).getGoodsType(paramsMap),
                        new BaseApi.IResponseListener<Common<List<ShopClassifyEntity>>>() {
                            @Override
                            public void onSuccess(Common<List<ShopClassifyEntity>> response) {
                                if (getView() == null){
                                    return;
                                }
                                if (response.isSuccess()){
                                    List<ShopClassifyEntity> list = new ArrayList<>();
                                    // The user info is fetched once per response and is
                                    // dereferenced in the loop without a null check.
                                    UserEntity userEntity = ComElement.getInstance().getUserInfo();

                                    // Entries with the type name literal or with key_id "5" are
                                    // always dropped. When is_jg equals 2, all other entries are
                                    // kept; otherwise key_id "10" is dropped too. For example,
                                    // key_ids 5, 10, 12 give [10, 12] when is_jg is 2 and [12]
                                    // otherwise.
                                    for (ShopClassifyEntity shopClassifyEntity : response.getData()) {
                                        if ("积分商城".equals(shopClassifyEntity.getType_name()) ||
                                                TextUtils.equals(shopClassifyEntity.getKey_id(), "5")){
                                            continue;
                                        }

                                        if (userEntity.getIs_jg() == 2){
                                            list.add(shopClassifyEntity);
                                            continue;
                                        }

                                        if (!TextUtils.equals(shopClassifyEntity.getKey_id(),"10")){
                                            list.add(shopClassifyEntity);
                                        }

                                    }

                                    xRecyclerView.getAdapter().setData(0, list);
                                }
                                // The refresh indicator is stopped whether or not the response
                                // reports success; it is skipped only when the view is gone.
                                refreshLayout.endRefreshing();
                            }

                            @Override
                            public void onFail() {
                                if (getView() == null){
                                    return;
                                }
                                refreshLayout.endRefreshing();
                            }
                        });
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means no load-more request is made; the list only ever holds one
                // response.
                return false;
            }
        });
        xRecyclerView.beginRefreshing();
    }
}

/*
 * Loads the user's address list into an XRecyclerView on pull-to-refresh, and sends edit and
 * delete requests whose success starts that refresh again. init() must run first, because it
 * stores xRecyclerView and installs the refresh delegate, and setDefault and del both reload
 * through that list. Each network callback checks getView() before touching the list, so responses
 * that arrive after the view is gone change nothing.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.presenter.view.MyAddressListView;
import com.mitario.gxgq.ui.holder.MyAddressListHolder;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.List;

public class MyAddressListPresenter extends BasePresenter<MyAddressListView> {

    /**
     * Assigned only in init(); setDefault and del call beginRefreshing on it, so they assume
     * init() already ran.
     */
    private XRecyclerView xRecyclerView;

    /**
     * Left empty; all setup lives in the no-arg init() below.
     */
    @Override
    protected void init(Intent intent) {

    }

    public void init() {
        if (getView() != null) {
            xRecyclerView = getView().getRecycleView();
            // Binds the row holder, gives the inner RecyclerView a vertical linear layout, then
            // hands that same RecyclerView to the adapter's attach callback.
            xRecyclerView.getAdapter().bindHolder(new MyAddressListHolder());
            xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());

            // Loading happens only inside this delegate, and init() starts no refresh itself, so
            // the list stays empty until a refresh begins.
            xRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
                @Override
                public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
                    // The request carries an empty parameter map, and the whole list arrives in
                    // one response with no paging.
                    ParamsMap map = new ParamsMap();
                    BaseApi.request(BaseApi.createApi(Api.class).myAddressList(map), new BaseApi.IResponseListener<Common<List<MyAddressListEntity>>>() {
                        @Override
                        public void onSuccess(Common<List<MyAddressListEntity>> common) {
                            if (getView() != null) {
                                if (common.isSuccess()) {
                                    // Type 0 is replaced only when isSuccess() holds, so a failed
                                    // response keeps the rows already shown.
                                    xRecyclerView.getAdapter().setData(0,common.getData());
                                }
                                // Runs whether or not the response succeeded, so the refresh
                                // indicator always stops while the view is attached.
                                refreshLayout.endRefreshing();
                            }
                        }

                        @Override
                        public void onFail() {
                            if (getView() != null) {
                                refreshLayout.endRefreshing();
                            }
                        }
                    });
                }

                @Override
                public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                    // Returning false turns load-more down, since the refresh already fetched the
                    // full list.
                    return false;
                }
            });
        }
    }

    /**
     * Resends every field of target with the same key_id and is_default set to "2". A success
     * message then reloads the list, and failures are ignored; the third argument to request comes
     * from MyDialogUtils.getChange.
     */
    public void setDefault(MyAddressListEntity target) {
        if (getView() != null) {
            ParamsMap map = new ParamsMap();
            map.put("name",target.getName());
            map.put("mobile",target.getMobile());
            map.put("area_id",target.getArea_id());
            map.put("member_address",target.getMember_address());
            map.put("address",target.getAddress());
            map.put("is_default", "2");
            map.put("key_id",target.getKey_id());

            BaseApi.request(BaseApi.createApi(Api.class).updateAddress(map), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData common) {
                    if(getView() != null){
                        if(common.isSuccessMsg() ){
                            xRecyclerView.beginRefreshing();
                        }
                    }
                }
                @Override
                public void onFail() {

                }
            }, MyDialogUtils.getChange(context));

        }
    }

    /**
     * Deletes by key_id alone. A success message reloads the list, and a failure shows a toast if
     * the view is still attached.
     */
    public void del(MyAddressListEntity target) {
        if (getView() != null) {
            ParamsMap map = new ParamsMap();
            map.put("key_id",target.getKey_id());

            BaseApi.request(BaseApi.createApi(Api.class).delAddress(map), new BaseApi.IResponseListener<CommonNoData>() {
                @Override
                public void onSuccess(CommonNoData common) {
                    if(getView() != null){
                        if(common.isSuccessMsg() ){
                            xRecyclerView.beginRefreshing();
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
}

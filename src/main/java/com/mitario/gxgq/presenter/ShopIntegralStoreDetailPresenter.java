/*
 * Loads one item's detail by id through getShopDeail, showing the load dialog while the request
 * runs, and passes the returned entity to the view's cbInfo.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ShopDetailEntity;
import com.mitario.gxgq.presenter.view.ShopIntegralStoreDetailView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

public class ShopIntegralStoreDetailPresenter extends BasePresenter<ShopIntegralStoreDetailView> {
    public void getInfo(String id) {
        // Returning before the request means a detached view starts neither a dialog nor a network
        // call.
        if (getView() == null) {
            return;
        }
        BaseApi.request(BaseApi.createApi(Api.class).getShopDeail(id), new BaseApi.IResponseListener<Common<ShopDetailEntity>>() {
            @Override
            public void onSuccess(Common<ShopDetailEntity> responseDate) {
                // The view is checked again because it may have detached while the request was in
                // flight.
                if (responseDate.isSuccessMsg() && getView() != null) {
                    getView().cbInfo(responseDate.getData());
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getLoad(context));
    }

    @Override
    protected void init(Intent intent) {

    }
}

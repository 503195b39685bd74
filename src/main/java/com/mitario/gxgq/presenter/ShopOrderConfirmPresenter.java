/*
 * Prepares an order-confirmation screen: it finds the user's default address for the
 * ShopOrderConfirmView and submits the order, opening the payment screen on success. Both calls
 * use BaseApi requests, and only createOrder shows a wait dialog.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XJsonUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.model.OrderEntity;
import com.mitario.gxgq.model.ShopOrderConfirmPostEntity;
import com.mitario.gxgq.presenter.view.ShopOrderConfirmView;
import com.mitario.gxgq.ui.activity.OrderPayActivity;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.List;

public class ShopOrderConfirmPresenter extends BasePresenter<ShopOrderConfirmView> {
    @Override
    protected void init(Intent intent) {

    }

    public void getDefaultAddress(){
        // The address list is requested with an empty parameter map.
        ParamsMap paramsMap = new ParamsMap();
        BaseApi.request(BaseApi.createApi(Api.class).myAddressList(paramsMap),new BaseApi.IResponseListener<Common<List<MyAddressListEntity>>>() {
            @Override
            public void onSuccess(Common<List<MyAddressListEntity>> data) {
                if (getView()!=null) {
                    if (data.isSuccess()) {
                        List<MyAddressListEntity> list = data.getData();
                        if (!EmptyUtils.isEmpty(list)) {
                            // Scans in the order the server returned and stops at the first entry
                            // whose is_default is "2"; if none matches, or the list is null or
                            // empty, the view gets no callback.
                            for (MyAddressListEntity entity : list) {
                                if (TextUtils.equals(entity.getIs_default(), "2")) {
                                    getView().cbMyAddressListEntity(entity);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    public void createOrder(ShopOrderConfirmPostEntity shopOrderConfirmPostEntity){
        ParamsMap paramsMap = new ParamsMap();
        // The order's data is sent as a single JSON string produced by XJsonUtil, with sh_id
        // alongside as a plain field.
        paramsMap.put("data",XJsonUtil.getJSONString(shopOrderConfirmPostEntity.getData()));
        paramsMap.put("sh_id",shopOrderConfirmPostEntity.getSh_id());
        BaseApi.request(BaseApi.createApi(Api.class).careatShopOrder(paramsMap),new BaseApi.IResponseListener<Common<OrderEntity>>() {
            @Override
            public void onSuccess(Common<OrderEntity> data) {
                if (getView()!=null) {
                    // On success the presenter starts OrderPayActivity from its own context
                    // instead of going through the view; from is fixed to "3", and order_sn and
                    // money come from the returned OrderEntity.
                    if (data.isSuccessMsg()) {
                        context.startActivity(new Intent(context, OrderPayActivity.class)
                                .putExtra("from","3")
                                .putExtra("order_sn",data.getData().getOrder_sn())
                                .putExtra("money",data.getData().getMoney()));
                    }
                }
            }

            @Override
            public void onFail() {

            }
        },MyDialogUtils.getWait(context));
    }

}

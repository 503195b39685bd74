/*
 * Serves a shop detail view. getInfo loads the details, initShopList loads the goods, getCarNum
 * counts cart items and setFollow sends a follow request. The first three go through BaseApi with
 * the Api interface and Common wrappers, while setFollow uses the X.http post helper. A result
 * reaches the view only while it is attached, and network failures are dropped with no view
 * callback.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.model.MyShopCarEntity;
import com.mitario.gxgq.model.ShopDetailEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ShopDetailView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopDetailPresenter extends BasePresenter<ShopDetailView> {

    @Override
    protected void init(Intent intent) {

    }

    /**
     * 获取详情
     */
    public void getInfo(String keyId) {
        if (getView() != null) {
            Api api = BaseApi.createApi(Api.class);
            // The loading dialog is passed as the last argument; only a response with isSuccessMsg
            // true calls cbInfo.
            BaseApi.request(api.getShopDeail(keyId), new BaseApi.IResponseListener<Common<ShopDetailEntity>>() {
                @Override
                public void onSuccess(Common<ShopDetailEntity> entity) {
                    if (entity.isSuccessMsg() && getView() != null) {
                        getView().cbInfo(entity.getData());
                    }
                }

                @Override
                public void onFail() {

                }
            },
                    MyDialogUtils.getLoad(context));
        }
    }

    /**
     * 关注
     */
    public void setFollow(String type, String keyId) {
        // type is sent as given, look_id carries keyId, and look_type is always "2" here.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> value = new HashMap<>();
        value.put("type", type);
        value.put("look_id", keyId);
        value.put("look_type", "2");
        paramsMap.putAll(value);
        X.http().post(context,
                paramsMap,
                BaseUrl.FOLLOW_URL,
                MyDialogUtils.getWait(context),
                new XCallback.XCallbackEntity<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        if (getView() != null) {
                            // Only code 200 counts as success; any other code shows the server
                            // message as a toast instead of a view callback.
                            if (code == 200) {
                                getView().onFollowSuccess();
                            } else {
                                XToastUtil.showToast(msg);
                            }
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return String.class;
                    }

                    @Override
                    public void onFail(String message) {
                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }


    public void initShopList(String keyId) {
        if (getView() != null) {
            ParamsMap map = new ParamsMap();
            map.put("key_id", keyId);
            BaseApi.request(BaseApi.createApi(Api.class).getStoreShopList(map), new BaseApi.IResponseListener<Common<List<MyGoodsEntity>>>() {
                @Override
                public void onSuccess(Common<List<MyGoodsEntity>> data) {
                    // A null or empty goods list is treated like a failure: goodsList is not
                    // called, so the view keeps its previous list.
                    if (data.isSuccess() && !EmptyUtils.isEmpty(data.getData())) {
                        if (getView() != null) {
                            getView().goodsList(data.getData());
                        }
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }


    /**
     * 购物车数量
     */
    public void getCarNum() {
        ParamsMap map = new ParamsMap();
        BaseApi.request(BaseApi.createApi(Api.class).getCarList(map), new BaseApi.IResponseListener<Common<MyShopCarEntity>>() {
            @Override
            public void onSuccess(Common<MyShopCarEntity> data) {
                if (getView() != null && data.isSuccess()) {
                    //购物车数量
                    try {
                        MyShopCarEntity myShopCarEntity = data.getData();
                        if (myShopCarEntity != null) {
                            // Counts item rows across all cart groups, not their quantities:
                            // groups holding 2 and 3 items give 5. Groups with null or empty item
                            // lists add nothing.
                            int carNum = 0;
                            if (!EmptyUtils.isEmpty(myShopCarEntity.getData())) {
                                for (MyShopCarEntity.CarItem carItem : myShopCarEntity.getData()) {
                                    if (!EmptyUtils.isEmpty(carItem.getData())) {
                                        for (MyShopCarEntity.CarItem.Item item : carItem.getData()) {
                                            carNum++;
                                        }
                                    }
                                }
                            }
                            getView().cbCarNum(carNum);
                        } else {
                            // A successful response with no cart data reports 0; a failed response
                            // sends no count at all.
                            getView().cbCarNum(0);
                        }
                    } catch (Exception e) {
                        // Any exception while walking the cart is printed, and no count is sent.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail() {
                if (getView() != null) {
                }
            }
        });
    }

}

/*
 * Backs an order confirmation screen that makes two independent requests through BaseApi.request.
 * getDefaultAddress fetches the user's address list and passes one entry to the view through
 * cbMyAddressListEntity. createOrder posts the chosen item and address to pointsDh and closes the
 * hosting screen when the server reports success. Each callback checks getView() first, because a
 * response can arrive after the view has detached.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.MyAddressListEntity;
import com.mitario.gxgq.presenter.view.ShopIntegralStoreConfirmView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

import java.util.List;

public class ShopIntegralStoreConfirmPresenter extends BasePresenter<ShopIntegralStoreConfirmView> {

    /**
     * The parameter map is sent empty, so the request adds no filter of its own.
     */
    public void getDefaultAddress() {
        ParamsMap map = new ParamsMap();
        BaseApi.request(BaseApi.createApi(Api.class).myAddressList(map), new BaseApi.IResponseListener<Common<List<MyAddressListEntity>>>() {
            @Override
            public void onSuccess(Common<List<MyAddressListEntity>> responseDate) {
                if (getView() == null) {
                    return;
                }

                if (responseDate.isSuccess()) {
                    List<MyAddressListEntity> data = responseDate.getData();
                    // A failed response, a null list or an empty list all end here, and the view
                    // is never called.
                    if (!EmptyUtils.isEmpty(data)) {
                        // Entries are scanned in server order and the first with is_default equal
                        // to "2" wins. For example, values ["1", "2", "2"] deliver only the second
                        // entry, and a list with no "2" delivers nothing.
                        for (MyAddressListEntity entity : data) {
                            if (TextUtils.equals(entity.getIs_default(), "2")) {
                                getView().cbMyAddressListEntity(entity);
                                return;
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

    /**
     * keyId is sent as key_id and shId as sh_id, and the wait dialog from MyDialogUtils is shown
     * while the request runs.
     */
    public void createOrder(String keyId, String shId) {
        ParamsMap map = new ParamsMap();
        map.put("key_id", keyId);
        map.put("sh_id", shId);
        BaseApi.request(BaseApi.createApi(Api.class).pointsDh(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData responseDate) {
                if (getView() == null) {
                    return;
                }

                // Success is judged with isSuccessMsg here, while getDefaultAddress uses
                // isSuccess.
                if (responseDate.isSuccessMsg()) {
                    // Finishing the context closes the confirmation screen; a non-success response
                    // leaves it open.
                    context.finish();
                }
            }

            @Override
            public void onFail() {

            }
        }, MyDialogUtils.getWait(context));
    }

    @Override
    protected void init(Intent intent) {

    }
}

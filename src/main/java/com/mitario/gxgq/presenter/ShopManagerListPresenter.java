/*
 * Loads goods categories for the shop manager list in two forms. The first has no pid and reports
 * through cbGoodsTypes(list). The second passes a pid and hands the caller's position back through
 * cbGoodsTypes(list, position). Both show the load dialog and filter out the same entries. A
 * failure, an unsuccessful response or an empty response triggers no callback.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.presenter.view.ShopManagerListView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.ArrayList;
import java.util.List;

public class ShopManagerListPresenter extends BasePresenter<ShopManagerListView> {

    @Override
    protected void init(Intent intent) {

    }

    public void getGoodsTypes() {
        ParamsMap paramsMap = new ParamsMap();
        BaseApi.request(BaseApi.createApi(Api.class).getGoodsType(paramsMap),new BaseApi.IResponseListener<Common<List<ShopClassifyEntity>>>() {
            @Override
            public void onSuccess(Common<List<ShopClassifyEntity>> response) {
                // An unsuccessful or empty response returns before any callback, so the view keeps
                // whatever it showed before.
                if (!response.isSuccess() || EmptyUtils.isEmpty(response.getData())){
                    return;
                }
                List<ShopClassifyEntity> list = new ArrayList<>();
                for (ShopClassifyEntity shopClassifyEntity : response.getData()) {
                    // Drops entries with the type name literal or key_id "5", with no further
                    // user-based rule.
                    if ("积分商城".equals(shopClassifyEntity.getType_name()) ||
                            TextUtils.equals(shopClassifyEntity.getKey_id(), "5")){
                        continue;
                    }
                    list.add(shopClassifyEntity);
                }
                // The view is checked only after filtering, just before the result is delivered.
                if (getView() != null){
                    getView().cbGoodsTypes(list);
                }
            }

            @Override
            public void onFail() {
            }
        }, MyDialogUtils.getLoad(context));
    }

    /**
     * position is passed back unchanged, so the view can match each response to the item that
     * asked for it; several requests can be in flight and finish in any order.
     */
    public void getGoodsTypes(String pid, int position) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("pid", pid);
        BaseApi.request(BaseApi.createApi(Api.class).getGoodsType(paramsMap),new BaseApi.IResponseListener<Common<List<ShopClassifyEntity>>>() {
            @Override
            public void onSuccess(Common<List<ShopClassifyEntity>> response) {
                if (!response.isSuccess() || EmptyUtils.isEmpty(response.getData())){
                    return;
                }
                List<ShopClassifyEntity> list = new ArrayList<>();
                for (ShopClassifyEntity shopClassifyEntity : response.getData()) {
                    if ("积分商城".equals(shopClassifyEntity.getType_name()) ||
                            TextUtils.equals(shopClassifyEntity.getKey_id(), "5")){
                        continue;
                    }
                    list.add(shopClassifyEntity);
                }
                if (getView() != null){
                    getView().cbGoodsTypes(list, position);
                }
            }

            @Override
            public void onFail() {
            }
        }, MyDialogUtils.getLoad(context));
    }
}

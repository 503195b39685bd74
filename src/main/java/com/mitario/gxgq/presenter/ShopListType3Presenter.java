/*
 * Fetches the goods categories under a parent pid through getGoodsType, showing the load dialog
 * during the request. It passes the list to the view's cbGoodsTypes only when the result is
 * usable.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ShopClassifyEntity;
import com.mitario.gxgq.presenter.view.ShopListType3View;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import java.util.List;

public class ShopListType3Presenter extends BasePresenter<ShopListType3View> {
    public void getGoodsTypes(String pid) {
        ParamsMap map = new ParamsMap();
        map.put("pid", pid);
        BaseApi.request(BaseApi.createApi(Api.class).getGoodsType(map), new BaseApi.IResponseListener<Common<List<ShopClassifyEntity>>>() {
            @Override
            public void onSuccess(Common<List<ShopClassifyEntity>> responseDate) {
                // All three conditions must hold: a success flag, a non-empty list and an attached
                // view. A failed or empty result calls nothing.
                if (responseDate.isSuccess() && !EmptyUtils.isEmpty(responseDate.getData()) && getView() != null) {
                    getView().cbGoodsTypes(responseDate.getData());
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

/*
 * Fetches courier tracking for the order detail screen. getExpress() sends the carrier coding and
 * the courier number to the getExpress endpoint. A non-null ExpressInfoEntity is passed to the
 * view's onSuccess; failures are not reported.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.ExpressInfoEntity;
import com.mitario.gxgq.presenter.view.OrderDetailView;
import com.mitario.gxgq.utils.RxUtil.BaseApi;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    @Override
    protected void init(Intent intent) {

    }
    public void getExpress(String coding,String number){
        if (getView()==null){
            return;
        }
        ParamsMap paramsMap=new ParamsMap();
        // Both values are sent as given, with no check for null or empty strings.
        paramsMap.put("coding",coding);
        paramsMap.put("courier_number",number);
        BaseApi.request(BaseApi.createApi(Api.class).getExpress(paramsMap), new BaseApi.IResponseListener<ExpressInfoEntity>() {
            @Override
            public void onSuccess(ExpressInfoEntity entity) {
                // The view is rechecked here, since it may have detached before the reply
                // arrives.
                if(entity!=null && getView()!=null){
                    getView().onSuccess(entity);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}

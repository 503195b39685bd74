/*
 * Publishes class times: sendTime posts the view's time_list string to releaseClass and closes the
 * screen with context.finish() once the server reports success. A failed response leaves the
 * screen open without feedback, and getView() is read without a null check when the request is
 * built.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.TimeView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

/**
 * 发布上课时间
 */
public class TimePresenter extends BasePresenter<TimeView> {

    @Override
    protected void init(Intent intent) {

    }

    public void sendTime() {
        ParamsMap map = new ParamsMap();
        map.put("time_list", getView().getTime_list());
        Api t = BaseApi.createApi(Api.class);
        BaseApi.request(t.releaseClass(map), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                if (getView() == null) return;
                if (data.isSuccessMsg()) {
                    context.finish();
                }
            }

            @Override
            public void onFail() {
            }
        }, MyDialogUtils.getWait(context));
    }
}

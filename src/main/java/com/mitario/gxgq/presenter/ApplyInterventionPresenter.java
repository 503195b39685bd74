/*
 * Submits an intervention request. setData sends the given intervention id, plus the content and
 * mobile read from the view, through the Api applyIntervention call. It closes the screen on a
 * success message and shows a resubmit toast on failure.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ApplyInterventionView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

public class ApplyInterventionPresenter extends BasePresenter<ApplyInterventionView> {
    @Override
    protected void init(Intent intent) {

    }
    /**
     * Reads the view without a null check, so call it while the view is attached. No field is
     * validated before sending.
     */
    public void setData(String intervention_id) {
        BaseApi.request(BaseApi.createApi(Api.class).applyIntervention(
                intervention_id
                ,getView().getContent()
                ,getView().getMobile() )
                , new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                if(data.isSuccessMsg()){
                    context.finish();
                }
            }
            @Override
            public void onFail() {
                XToastUtil.showToast("提交失败，请重新提交！");
            }
        }, MyDialogUtils.getWait(context));
    }
}

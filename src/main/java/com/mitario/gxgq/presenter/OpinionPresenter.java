package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.OpinionView;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

public class OpinionPresenter extends BasePresenter<OpinionView> {

    @Override
    protected void init(Intent intent) {

    }

    /**
     * Sends the view's content with the logged-in user's uid as the first argument. getView() is not
     * checked, so the view must be attached. The outcome is shown only as a toast.
     */
    public void init() {
        BaseApi.request(BaseApi.createApi(Api.class).feedBack(ComElement.getInstance().getUserInfo().getUid(), getView().getContent()), new BaseApi.IResponseListener<Common>() {
            @Override
            public void onSuccess(Common entity) {
                entity.log();
                if(entity.isSuccess()){
                    XToastUtil.showToast("提交成功！");
                }
            }

            @Override
            public void onFail() {
                XToastUtil.showToast("提交失败，请重新提交！");
            }
        });
    }
}

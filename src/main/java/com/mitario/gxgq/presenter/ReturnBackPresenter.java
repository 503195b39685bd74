/*
 * Submits text entered in the view for a given id and closes the screen when the server reports
 * success. setData sends the id and content to returnBack. bh sends the id, a fixed "2" and the
 * content to czTk. Both show a fixed resubmit toast on failure.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ReturnBackView;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.CommonNoData;

public class ReturnBackPresenter extends BasePresenter<ReturnBackView> {
    @Override
    protected void init(Intent intent) {

    }


    public void setData(String id){
        // getView is called without a null check, so the view must be attached; the content is
        // read once, when the request is built.
        BaseApi.request(BaseApi.createApi(Api.class).returnBack(id,getView().getContent()), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                // Only a success message finishes context. Otherwise the screen stays open and
                // shows nothing.
                if (data.isSuccessMsg()){
                    context.finish();
                }
            }

            @Override
            public void onFail() {
                XToastUtil.showToast("提交失败，请重新提交");
            }
        });
    }

    public void bh(String id) {
        // Same flow as setData, but through czTk with a fixed "2" between the id and the content.
        BaseApi.request(BaseApi.createApi(Api.class).czTk(id,"2",getView().getContent()), new BaseApi.IResponseListener<CommonNoData>() {
            @Override
            public void onSuccess(CommonNoData data) {
                if (data.isSuccessMsg()){
                    context.finish();
                }
            }

            @Override
            public void onFail() {
                XToastUtil.showToast("提交失败，请重新提交");
            }
        });
    }
}

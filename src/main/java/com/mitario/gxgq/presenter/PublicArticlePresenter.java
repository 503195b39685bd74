/*
 * Fetches the public article for a given type through BaseApi and hands it to PublicArticleView.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.PublicArticleEntity;
import com.mitario.gxgq.presenter.view.PublicArticleView;
import com.mitario.gxgq.utils.MyDialogUtils;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

public class PublicArticlePresenter extends BasePresenter<PublicArticleView>{

    @Override
    protected void init(Intent intent) {

    }

    public void getData(String type){
        if (getView() == null)return;
        ParamsMap map = new ParamsMap();
        map.put("type",type);
        // A loading dialog from MyDialogUtils.getLoad goes with the request; cbData receives the
        // data only when a view is attached and common.isSuccess() holds.
        BaseApi.request(BaseApi.createApi(Api.class).getPublicArticle(map), new BaseApi.IResponseListener<Common<PublicArticleEntity>>() {
            @Override
            public void onSuccess(Common<PublicArticleEntity> common) {
                if (getView() != null) {
                    if (common.isSuccess()) {
                        getView().cbData(common.getData());
                    }
                }
            }

            // Failures are ignored, with no toast and no view callback.
            @Override
            public void onFail() {

            }

        }, MyDialogUtils.getLoad(context));

    }
}

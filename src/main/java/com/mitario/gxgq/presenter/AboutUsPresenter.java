/*
 * Fetches the about-us content for its view. getAbout posts an empty parameter map to ABOUTAS_URL
 * while showing the loading dialog. It passes the parsed AboutEntity to the view's cbData only
 * when the code is 200 and a view is still attached.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.AboutEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.AboutUsView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;

public class AboutUsPresenter extends BasePresenter<AboutUsView> {
    @Override
    protected void init(Intent intent) {

    }
    public void getAbout()
    {
        ParamsMap paramsMap=new ParamsMap();
        HashMap<String,String> map=new HashMap<>();
        paramsMap.putAll(map);
        XCallback.XCallbackEntity<AboutEntity> xCallbackEntity=new XCallback.XCallbackEntity<AboutEntity>() {
            @Override
            public void onSuccess(int code, String msg, AboutEntity entity) {
                // The null check skips the update if the view detached before the response
                // arrived. Failures and non-200 codes are dropped without any message.
                if (code==200 && getView()!=null)
                getView().cbData(entity);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                // Tells the callback which class to parse the response data into.
                return AboutEntity.class;
            }
        };
        X.http().post(context,paramsMap, BaseUrl.ABOUTAS_URL, MyDialogUtils.getLoad(context),xCallbackEntity);
    }

}

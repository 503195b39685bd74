/*
 * Requests the about-page data from ABOUTAS_URL while a loading dialog shows, and hands the parsed
 * AboutEntity to the attached view through cbData. Failures and non-200 codes reach no view
 * callback, so the view keeps whatever it showed before.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.AboutEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ServiceView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关于----ServicePresenter
 */
public class ServicePresenter extends BasePresenter<ServiceView> {

    @Override
    protected void init(Intent intent) {

    }

    public void getAbout() {
        // The map built here has no entries, so the request carries no parameters; any field would
        // go into value before putAll.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> value = new HashMap<>();
        paramsMap.putAll(value);
        X.http().post(context,
                paramsMap,
                BaseUrl.ABOUTAS_URL,
                MyDialogUtils.getLoad(context),
                new XCallback.XCallbackEntity<AboutEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, AboutEntity data) {
                        // The view is checked because the response can arrive after the view has
                        // detached.
                        if (code == 200 && getView() != null) {
                            getView().cbData(data);
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return AboutEntity.class;
                    }

                    @Override
                    public void onFail(String message) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}

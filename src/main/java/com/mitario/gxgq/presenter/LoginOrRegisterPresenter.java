/*
 * Fetches the about-us data for the login or register screen and hands it to LoginOrRegisterView
 * through onSuccess. The request is posted with no dialog, and only a code 200 reply that arrives
 * while a view is attached reaches the view.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.AboutEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.LoginOrRegisterView;

import java.util.HashMap;
import java.util.Map;

public class LoginOrRegisterPresenter extends BasePresenter<LoginOrRegisterView> {


    @Override
    protected void init(Intent intent) {
    }

    /**
     * The params map is never filled, so the post carries no fields. A failure or a non-200 code
     * is dropped without any message to the user.
     */
    public void getLogo() {
        ParamsMap map = new ParamsMap();
        Map<String, String> params = new HashMap<String, String>();

        map.putAll(params);
        X.http().post(
                context,
                map,
                BaseUrl.ABOUTAS_URL,
                new XCallback.XCallbackEntity<AboutEntity>() {
                    @Override
                    public void onSuccess(int code, String msg, AboutEntity data) {
                        if (getView() != null && code == 200) {
                            getView().onSuccess(data);
                        }
                    }

                    @Override
                    public Class getTClass() {
                        return AboutEntity.class;
                    }

                    @Override
                    public void onFail(String msg) {


                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }
}

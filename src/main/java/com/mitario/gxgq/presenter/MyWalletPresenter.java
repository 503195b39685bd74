/*
 * Loads the current user's profile for the wallet screen. getMeInfo() posts an empty ParamsMap to
 * GETMEINFO_URL and expects UserEntity data back. The entity reaches cbUserEntity only when
 * ComElement accepts the response code, and a failure message is toasted. Both outcomes are used
 * only while the view is attached.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.MyWalletView;

public class MyWalletPresenter extends BasePresenter<MyWalletView> {

    public void getMeInfo() {
        ParamsMap paramsMap = new ParamsMap();
        X.http().post(context, paramsMap, BaseUrl.GETMEINFO_URL, new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public Class getTClass() {
                return UserEntity.class;
            }

            @Override
            public void onSuccess(int code, String msg, UserEntity data) {
                if (getView() == null)
                    return;
                if (ComElement.getInstance().isValidCode(code, msg)) {
                    getView().cbUserEntity(data);
                }
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null)
                    return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void init(Intent intent) {

    }

}

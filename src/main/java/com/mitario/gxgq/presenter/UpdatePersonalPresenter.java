/*
 * Loads the current user's profile for the personal-info editing screen. getMeInfo posts an empty
 * request to GETMEINFO_URL. On status 200 it stores the returned UserEntity in ComElement, so the
 * app-wide copy stays current, and then passes it to the view. Any other status, or a failed
 * request, shows the message it received as a toast.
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
import com.mitario.gxgq.presenter.view.UpdatePersonalView;
import com.mitario.gxgq.utils.MyDialogUtils;

/**
 * 完善信息逻辑
 */
public class UpdatePersonalPresenter extends BasePresenter<UpdatePersonalView> {

    @Override
    protected void init(Intent intent) {

    }

    /**
     * 个人信息
     */
    public void getMeInfo() {
        if (getView() == null) return;
        ParamsMap map = new ParamsMap();
        X.http().post(context, map, BaseUrl.GETMEINFO_URL, MyDialogUtils.getLoad(context), new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return UserEntity.class;
            }

            @Override
            public void onFail(String s) {
                if (getView() == null) return;
                XToastUtil.showToast(s);
            }

            @Override
            public void onSuccess(int i, String s, UserEntity userEntity) {
                if (getView() == null) return;
                if (i == 200) {
                    // The stored copy is updated before the view is notified, so code triggered by
                    // onSuccess reads the fresh user info. The false flag is passed through to
                    // keepUserInfo unchanged.
                    ComElement.getInstance().keepUserInfo(userEntity, false);
                    getView().onSuccess(userEntity);
                } else {
                    XToastUtil.showToast(s);
                }
            }
        });
    }



}

/*
 * Sends three pay-password requests, which set, change and reset the password, and reports the
 * results to a PayPasswordView. Each method copies its two values into a HashMap, merges it into a
 * ParamsMap and posts it with a wait dialog. The reply is parsed as a CodeEntity, but only its
 * code and message are used. A code of exactly 200 passes the server message to
 * getView().onSuccess. Any other code, or a transport failure, shows the message as a toast.
 * Replies that arrive after the view is detached are dropped.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PayPasswordView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPasswrodPresenter extends BasePresenter<PayPasswordView> {
    @Override
    protected void init(Intent intent) {

    }

    /**
     * Sends pay_pwd and pay_pwd2 exactly as given; this method does not compare the two values.
     */
    public void setPayPwd(String pwd, String rePwd) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pay_pwd", pwd);
        stringMap.put("pay_pwd2", rePwd);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.SETPAYPASS_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<CodeEntity>() {
            @Override
            public void onSuccess(int resultCode, String msg, CodeEntity CodeEntity) {
                if (getView() == null) {
                    return;
                }
                // Compares against 200 directly instead of calling ComElement.isValidCode, so
                // whatever that helper does with other codes does not happen here.
                if (resultCode == 200) {
                    getView().onSuccess(msg);
                } else {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public Class getTClass() {
                return CodeEntity.class;
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * Posts old_pwd and new_pwd to the change endpoint. Success and error handling match
     * setPayPwd.
     */
    public void changePwd(String old, String pwd) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("old_pwd", old);
        stringMap.put("new_pwd", pwd);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.UP_PAYPWD, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<CodeEntity>() {
            @Override
            public void onSuccess(int resultCode, String msg, CodeEntity CodeEntity) {
                if (getView() == null) {
                    return;
                }
                if (resultCode == 200) {
                    getView().onSuccess(msg);
                } else {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public Class getTClass() {
                return CodeEntity.class;
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Resets the pay password by sending the verification code under the key "code" and the new
     * password under "pwd". It uses the same 200-or-toast handling as the other two methods.
     */
    public void forgetPwd(String code, String pwd) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pwd", pwd);
        stringMap.put("code", code);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.FORGET_PAYPWD, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<CodeEntity>() {
            @Override
            public void onSuccess(int resultCode, String msg, CodeEntity CodeEntity) {
                if (getView() == null) {
                    return;
                }
                if (resultCode == 200) {
                    getView().onSuccess(msg);
                } else {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public Class getTClass() {
                return CodeEntity.class;
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

}

/*
 * Handles changing the bound phone number: getRandCode and getCode fetch verification codes for
 * the new number, and setPhone posts it with the entered code to BIND_MOBILE2. Every callback
 * checks getView() before acting. Failures are shown as toasts of the message passed to onFail.
 * setPhone reports only a 200 status to the view and passes the server message along. Any other
 * status produces neither a callback nor a toast.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.google.gson.Gson;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.model.CodeRandBean;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.PhoneView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

/***
 * for  更换手机号
 */

public class ChangePhone1Presenter extends BasePresenter<PhoneView> {

    public void setPhone(String phone, String ycode) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        // The entered verification code ycode is sent under the key code.
        map.put("code", ycode);
        paramsMap.putAll(map);

        X.http().post(context, paramsMap, BaseUrl.BIND_MOBILE2, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {

            @Override
            public void onSuccess(int statusCode, String msg, String t) {
                if (getView() != null) {
                    if (statusCode == 200) {
                        // The server message, not the reply body, is what the view receives on
                        // success.
                        getView().onSuccess(msg);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public Class getTClass() {
                return String.class;
            }
        });
    }

    public void getCode(String phone, String token, String devid) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        // type is a fixed "5" here, while BindingAlipayPresenter sends "7" to the same
        // REGISTER_CODE_URL.
        map.put("type", "5");
        map.put("token", token);
        map.put("devid", devid);
        paramsMap.putAll(map);

        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_URL, MyDialogUtils.getVcode(context),
                new XCallback.XCallbackEntity<CodeEntity>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, CodeEntity t) {
                        if (getView() != null) {
                            // The raw status is compared with 200 and the message is toasted
                            // otherwise, whereas BindingAlipayPresenter.getCode defers to
                            // ComElement.isValidCode.
                            if (statusCode == 200) {
                                getView().onCodeSuccess(t);
                            } else {
                                XToastUtil.showToast(msg);
                            }
                        }
                    }


                    @Override
                    public void onFail(String msg) {
                        if (getView() != null) {
                            XToastUtil.showToast(msg);
                        }
                    }

                    @Override
                    public void onFinished() {

                    }

                    @Override
                    public Class getTClass() {
                        return CodeEntity.class;
                    }
                });
    }

    /**
     * 获取验证码2
     *
     * @param phone
     */
    public void getRandCode(String phone, String devid) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("devid", devid);
        paramsMap.putAll(map);

        // XCallbackString gives the raw body with no status, so success is read from the parsed
        // JSON.
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_Rand, MyDialogUtils.getVcode(context), new XCallback.XCallbackString() {
            @Override
            public void onFail(String msg) {
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public void onSuccess(String t) {
                if (getView() != null) {
                    // An empty body does nothing. Otherwise the bean's own code decides: 200 sends
                    // getData() to onCodeRandSuccess, and anything else toasts getMsg().
                    if (!TextUtils.isEmpty(t)) {
                        CodeRandBean codeRandBean = new Gson().fromJson(t, CodeRandBean.class);
                        if (codeRandBean.getCode() == 200) {
                            getView().onCodeRandSuccess(codeRandBean.getData());
                        } else {
                            XToastUtil.showToast(codeRandBean.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void init(Intent arguments) {

    }

}

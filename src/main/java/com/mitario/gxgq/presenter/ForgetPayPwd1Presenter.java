/*
 * Sends the phone-verification requests behind a reset screen and reports results to a PhoneView.
 * setPhone checks an entered code, getCode asks the server to send a code, and getRandCode fetches
 * a random code. Each builds a ParamsMap, posts it through X.http() together with a dialog from
 * MyDialogUtils, and handles the reply in an anonymous callback. Server data reaches the view only
 * while one is attached; other replies become toasts.
 */
package com.mitario.gxgq.presenter;

import android.app.Activity;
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

public class ForgetPayPwd1Presenter extends BasePresenter<PhoneView> {

    public ForgetPayPwd1Presenter() {
    }

    @Override
    public void setContext(Activity context) {
        super.setContext(context);
    }

    @Override
    protected void init(Intent intent) {
    }

    /**
     * 校验手机验证码
     *
     * @param phone
     * @param code
     */
    public void setPhone(String phone, String code) {
        // Only the "code" field goes into the request; the phone argument is not part of the
        // posted parameters.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.CHECK_MOBILE_CODE, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int i, String s, String entity) {
                // A reply arriving after the view is detached is dropped; with a view, status 200
                // passes the parsed String entity on and any other status shows the server message
                // s.
                if (getView() != null) {
                    if (i == 200) {
                        getView().onSuccess(entity);
                    } else {
                        XToastUtil.showToast(s);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                // Transport failures are toasted even when no view is attached, unlike the failure
                // handler in getRandCode.
                XToastUtil.showToast(s);
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param mobile
     * @param token
     * @param devid
     */
    public void getCode(String mobile, String token, String devid) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // The type is fixed to "8" here, while ForgetPresenter.getCode takes it from its caller.
        map.put("type", "8");
        map.put("token", token);
        map.put("devid", devid);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_URL, MyDialogUtils.getVcode(context), new XCallback.XCallbackEntity<CodeEntity>() {
            @Override
            public void onSuccess(int i, String s, CodeEntity entity) {
                if (getView() != null) {
                    if (i == 200) {
                        getView().onCodeSuccess(entity);
                    } else {
                        XToastUtil.showToast(s);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                XToastUtil.showToast(s);
            }

            @Override
            public Class getTClass() {
                return CodeEntity.class;
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * 获取验证码
     *
     * @param mobile
     * @param devid
     */
    public void getRandCode(String mobile, String devid) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("devid", devid);
        paramsMap.putAll(map);
        // XCallbackString hands over the raw body, so success is judged by the code field parsed
        // from the JSON, not by the callback's status argument.
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_Rand, MyDialogUtils.getVcode(context), new XCallback.XCallbackString() {
            @Override
            public void onSuccess(String result) {
                // An empty body with a view attached produces neither a view callback nor a toast,
                // so the screen gets no feedback in that case.
                if (getView() != null && !TextUtils.isEmpty(result)) {
                    CodeRandBean codeRandBean = new Gson().fromJson(result, CodeRandBean.class);
                    if (codeRandBean.getCode() == 200) {
                        getView().onCodeRandSuccess(codeRandBean.getData());
                    } else {
                        XToastUtil.showToast(codeRandBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(String s) {
                if (getView() != null) {
                    XToastUtil.showToast(s);
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

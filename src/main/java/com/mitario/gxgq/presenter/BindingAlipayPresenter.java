/*
 * Binds an Alipay account: getRandCode and getCode request verification codes, and bindAlipay
 * submits the account, real name and code. getRandCode posts phone and devid to REGISTER_CODE_Rand
 * and parses the raw JSON reply itself. getCode posts phone, a fixed type, token and devid to
 * REGISTER_CODE_URL and gets a typed CodeEntity back. After a successful bind, the user info held
 * by ComElement is updated and saved so it carries the new account without another request.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.google.gson.Gson;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.CodeEntity;
import com.mitario.gxgq.model.CodeRandBean;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.BindingAlipayView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

/***
 * for  绑定支付宝
 */

public class BindingAlipayPresenter extends BasePresenter<BindingAlipayView> {

    @Override
    protected void init(Intent arguments) {

    }


    //绑定支付宝
    public void bindAlipay(String phone, String zfb, String code) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        // phone is sent as member_account and zfb as real_name; the same two values are written
        // into the saved user on success.
        map.put("member_account", phone);
        map.put("real_name", zfb);
        map.put("code", code);
        paramsMap.putAll(map);

        X.http().post(context, paramsMap, BaseUrl.ADD_ALIPAY, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {

            @Override
            public void onSuccess(int statusCode, String msg, String t) {
                if (getView() != null && ComElement.getInstance().isValidCode(statusCode, msg)) {
                    // The UserEntity from getUserInfo is changed in place and then stored back
                    // with keepUserInfo(userInfo, false).
                    UserEntity userInfo = ComElement.getInstance().getUserInfo();
                    userInfo.setAli_account(phone);
                    userInfo.setAli_real_name(zfb);
                    ComElement.getInstance().keepUserInfo(userInfo,false);
                    getView().cbBind();
                }
            }


            @Override
            public void onFail(String msg) {
                // Unlike the success path, a failure toasts without checking getView().
                XToastUtil.showToast(msg);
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

    //获取验证码
    public void getCode(String phone, String token, String devid) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        // type is a fixed "7" for this screen; ChangePhone1Presenter sends "5" to the same URL.
        map.put("type", "7");
        map.put("token", token);
        map.put("devid", devid);
        paramsMap.putAll(map);

        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_URL, MyDialogUtils.getVcode(context),
                new XCallback.XCallbackEntity<CodeEntity>() {

                    @Override
                    public void onSuccess(int statusCode, String msg, CodeEntity t) {
                        // The CodeEntity reaches the view only when ComElement.isValidCode accepts
                        // the reply.
                        if (getView() != null && ComElement.getInstance().isValidCode(statusCode, msg)) {
                            getView().cbCodeSuccess(t);
                        }
                    }


                    @Override
                    public void onFail(String msg) {
                        XToastUtil.showToast(msg);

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

        // XCallbackString hands over the raw body with no status argument, so success has to be
        // read from the JSON itself.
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
                    // An empty body is ignored silently. Otherwise Gson parses CodeRandBean and
                    // its own code decides: 200 passes getData() to onCodeRandSuccess, and
                    // anything else toasts getMsg().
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
}

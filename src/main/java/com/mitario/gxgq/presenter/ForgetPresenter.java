/*
 * Drives the forgotten-password screen: it validates the form, posts the reset request, and
 * requests verification codes, reporting outcomes to a ForgetView. forget checks its three inputs
 * locally before any network call, then posts mobile, code and pwd. getCode and getRandCode fetch
 * codes the same way as in ForgetPayPwd1Presenter, except getCode takes the type from the caller
 * and passes no dialog. Every callback reports to the view only while one is attached and turns
 * non-200 replies or failures into toasts.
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
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.ForgetView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPresenter extends BasePresenter<ForgetView> {

    public ForgetPresenter() {
    }

    @Override
    protected void init(Intent intent) {
    }

    /**
     * 找回密码
     *
     * @param phone
     * @param pwd
     * @param code
     */
    public void forget(String phone, String pwd, String code) {
        // Fields are checked in the order phone, password, code, and the first empty one stops the
        // method; with phone "" and pwd "" only the phone prompt appears and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            XToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            XToastUtil.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            XToastUtil.showToast("请输入验证码");
            return;
        }
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        map.put("pwd", pwd);
        paramsMap.putAll(map);
        // This post passes no dialog argument, unlike the code requests that show one while
        // waiting.
        X.http().post(context, paramsMap, BaseUrl.FORGET_URL, new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public void onSuccess(int i, String s, UserEntity entity) {
                // The reply is parsed as a UserEntity, but only the bare onSuccess() signal
                // reaches the view; the entity itself is not handed on.
                if (getView() != null) {
                    if (i == 200) {
                        getView().onSuccess();
                    } else {
                        XToastUtil.showToast(s);
                    }
                }
            }

            @Override
            public void onFail(String s) {
                // Failures are shown only while a view is attached, so a request finishing after
                // the screen closes stays silent.
                if (getView() != null) {
                    XToastUtil.showToast(s);
                }
            }

            @Override
            public Class getTClass() {
                return UserEntity.class;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     * @param token
     * @param devid
     */
    public void getCode(String phone, String type, String token, String devid) {
        // No local validation happens here, so empty mobile or type values are posted as given and
        // any rejection comes back as a non-200 toast.
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("type", type);
        map.put("token", token);
        map.put("devid", devid);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_URL, new XCallback.XCallbackEntity<CodeEntity>() {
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
                if (getView() != null) {
                    XToastUtil.showToast(s);
                }
            }

            @Override
            public Class getTClass() {
                // Must stay in step with the CodeEntity generic type, since the callback parses
                // the reply into this class.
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
     * @param phone
     * @param devid
     */
    public void getRandCode(String phone, String devid) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("devid", devid);
        paramsMap.putAll(map);
        // The random code is requested with a verification dialog, while the getCode request in
        // this class passes none.
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_Rand, MyDialogUtils.getVcode(context), new XCallback.XCallbackString() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null && !TextUtils.isEmpty(result)) {
                    // Gson parses the whole body into CodeRandBean; a 200 in its code field
                    // forwards getData() to the view, any other value toasts getMsg().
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
                // Same rule as the other callbacks: no toast once the view is gone.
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

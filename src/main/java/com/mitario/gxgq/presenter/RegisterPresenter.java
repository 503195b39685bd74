/*
 * Handles account registration and the two code requests used with it. register checks that the
 * phone, password and code are non-empty, showing a toast and returning at the first empty one. It
 * then posts them and, on code 200, hands the parsed UserEntity to the view. getCode posts the
 * phone, type, token and device id and returns a CodeEntity. getRandCode receives the raw response
 * string and parses it with Gson itself. In every success callback a non-200 result shows the
 * server message, and nothing happens once the view has gone.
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
import com.mitario.gxgq.presenter.view.ReigsterView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<ReigsterView> {
    @Override
    protected void init(Intent intent) {

    }

    /**
     * Only emptiness is checked, not format or length, in this order: phone, password, code.
     */
    public void register(String phone, String password, String code) {
        if (TextUtils.isEmpty(phone)) {
            XToastUtil.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            XToastUtil.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            XToastUtil.showToast("请输入验证码");
            return;
        }
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        // Keys follow the server's names: the phone goes as mobile and the password as pwd.
        map.put("mobile", phone);
        map.put("code", code);
        map.put("pwd", password);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.REGISTER_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<UserEntity>() {
            @Override
            public void onFail(String msg) {
                // A network failure shows the message only while the view is still attached.
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg, UserEntity userEntity) {
                if (getView() != null) {
                    // A literal 200 means success; any other code shows the server's msg as a
                    // toast instead of calling the view.
                    if (code == 200) {
                        getView().onRegisterSuccess(userEntity);
                    } else {
                        XToastUtil.showToast(msg);
                    }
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
     * No local checks are made, so empty values are posted as given. The verification-code dialog
     * shows while the request runs.
     */
    public void getCode(String phone, String type, String token, String id) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        // The id argument is sent under devid and the token under token.
        map.put("mobile", phone);
        map.put("type", type);
        map.put("token", token);
        map.put("devid", id);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_URL, MyDialogUtils.getVcode(context), new XCallback.XCallbackEntity<CodeEntity>() {
            @Override
            public void onFail(String msg) {
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }

            }

            @Override
            public void onSuccess(int code, String msg, CodeEntity codeEntity) {
                if (getView() != null) {
                    if (code == 200) {
                        // The parsed CodeEntity goes to the view unchanged on code 200.
                        getView().onCodeSuccess(codeEntity);
                    } else {
                        XToastUtil.showToast(msg);
                    }
                }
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


    public void getRandCode(String phone, String token) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // Here the token argument fills devid; no separate token key is sent.
        map.put("devid", token);
        paramsMap.putAll(map);
        // XCallbackString delivers the raw body, so the code, msg and data envelope is parsed
        // below rather than by the framework.
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_Rand, MyDialogUtils.getVcode(context), new XCallback.XCallbackString() {
            @Override
            public void onFail(String msg) {
                if (getView() != null) {
                    XToastUtil.showToast(msg);
                }

            }

            @Override
            public void onSuccess(String codeEntity) {
                if (getView() != null) {
                    // An empty body ends the callback quietly, with no toast and no view call.
                    if(TextUtils.isEmpty(codeEntity)){
                        return;
                    }
                    Gson gson=new Gson();
                    // Gson maps the body onto CodeRandBean. Its own code field decides success,
                    // and only getData is passed to the view.
                    CodeRandBean codeRandBean=gson.fromJson(codeEntity,CodeRandBean.class);
                    if(codeRandBean.getCode() == 200){
                        getView().onCodeRandSuccess(codeRandBean.getData());
                    }else{
                        XToastUtil.showToast(codeRandBean.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }
}

/*
 * Handles binding a phone number with a verification code for a PhoneView. getRandCode and getCode
 * each request a code from a registration-code endpoint, and setPhone submits the phone, code and
 * password to bind the number. getRandCode reads its reply as raw text and parses it with Gson
 * into a CodeRandBean; the other two methods let the framework parse the entity. Both code
 * requests show the verification-code dialog, and setPhone shows a wait dialog. Replies that
 * arrive after the view detaches are dropped.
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
import com.mitario.gxgq.presenter.view.PhoneView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PhonePresenter extends BasePresenter<PhoneView> {
    @Override
    protected void init(Intent intent) {

    }

    /**
     * phone is final so the callback can write it into the cached user once the server accepts the
     * binding.
     */
    public void setPhone(final String phone, String code, String pwd) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobile", phone);
        stringMap.put("code", code);
        stringMap.put("pwd", pwd);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.BANDPHONE_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onSuccess(int resultCode, String msg, String entity) {
                if (getView() == null) return;
                if (ComElement.getInstance().isValidCode(resultCode, msg)) {
                    // The cached user is updated and saved before the view is told, so anything
                    // that later reads ComElement sees the new mobile number. This step requires
                    // getUserInfo to return a user.
                    UserEntity userEntity = ComElement.getInstance().getUserInfo();
                    userEntity.setMobile(phone);
                    ComElement.getInstance().keepUserInfo(userEntity, false);
                    getView().onSuccess(msg);
                }
            }

            @Override
            public Class getTClass() {
                return String.class;
            }

            @Override
            public void onFail(String msg) {
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests a code with the fixed type "4", plus the token and device id the caller supplies.
     * The parsed CodeEntity reaches the view only on a code of exactly 200; any other code is
     * shown as a toast.
     */
    public void getCode(String mobile, String token, String deviceId) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobile", mobile);
        stringMap.put("type", "4");
        stringMap.put("token", token);
        stringMap.put("devid", deviceId);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.REGISTER_CODE_URL, MyDialogUtils.getVcode(context), new XCallback.XCallbackEntity<CodeEntity>() {
            @Override
            public void onSuccess(int resultCode, String msg, CodeEntity entity) {
                if (getView() == null) return;
                if (resultCode == 200) {
                    getView().onCodeSuccess(entity);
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
                if (getView() == null) return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }


    public void getRandCode(String mobile, String deviceId) {
        ParamsMap map = new ParamsMap();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("mobile", mobile);
        stringMap.put("devid", deviceId);
        map.putAll(stringMap);
        X.http().post(context, map, BaseUrl.REGISTER_CODE_Rand, MyDialogUtils.getVcode(context), new XCallback.XCallbackString() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null)return;
                // An empty or null body ends the call with no view callback and no toast.
                if (TextUtils.isEmpty(result)){
                    return;
                }
                // The body is decoded here, so its own code field decides the outcome: 200 passes
                // getData() to the view, and any other code shows getMsg() as a toast.
                CodeRandBean bean=new Gson().fromJson(result,CodeRandBean.class);
                if (bean.getCode()==200){
                    getView().onCodeRandSuccess(bean.getData());
                }else {
                    XToastUtil.showToast(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                if (getView()==null)return;
                XToastUtil.showToast(msg);
            }

            @Override
            public void onFinished() {

            }
        });
    }
}

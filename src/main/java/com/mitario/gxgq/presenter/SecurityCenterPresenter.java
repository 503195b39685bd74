/*
 * Changes the password and requests the codes used for it. resetPwd posts the phone, code, old
 * password and new password. On code 200 it passes the server message to the view. getCode and
 * getRandCode send the same keys to the same endpoints as RegisterPresenter, and getRandCode
 * parses the raw string response with Gson itself. Non-200 results show the server message as a
 * toast, and most callbacks skip their work once the view has gone.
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
import com.mitario.gxgq.presenter.view.SecurityCenterView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class SecurityCenterPresenter extends BasePresenter<SecurityCenterView> {
    @Override
    protected void init(Intent intent) {

    }



    /**
     * No local checks are made here, so empty or null values are posted as given.
     */
    public void resetPwd(String phone, String oldPassword, String newPassword,String code){
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", code);
        // The old password goes as old_pwd and the new one as pwd.
        map.put("old_pwd", oldPassword);
        map.put("pwd", newPassword);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.CHANGEPWD_URL, MyDialogUtils.getWait(context), new XCallback.XCallbackEntity<String>() {
            @Override
            public void onFail(String msg) {
                if(getView()!=null){
                    XToastUtil.showToast(msg);
                }
            }

            @Override
            public void onSuccess(int code, String msg, String s) {
                if(getView()!=null){
                    if(code==200){
                        // On success the view gets the server's msg text; the String data s is not
                        // used.
                        getView().onSuccess(msg);
                    }else{
                        XToastUtil.showToast(msg);
                    }

                }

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
     * Identical parameters to the registration code request: id goes as devid and token as token.
     */
    public void getCode(String phone, String type,String token,String id) {
        ParamsMap paramsMap = new ParamsMap();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("type", type);
        map.put("token", token);
        map.put("devid", id);
        paramsMap.putAll(map);
        X.http().post(context, paramsMap, BaseUrl.REGISTER_CODE_URL, MyDialogUtils.getVcode(context), new XCallback.XCallbackEntity<CodeEntity>() {
            @Override
            public void onFail(String msg) {
                // This toast has no view check, so it shows even after the view has gone.
                XToastUtil.showToast(msg);
            }

            @Override
            public void onSuccess(int code, String msg, CodeEntity codeEntity) {
                if(getView()!=null){
                    if(code==200){
                        // The parsed CodeEntity reaches the view only on a literal 200.
                        getView().onCodeSuccess(codeEntity);
                    }else{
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
        map.put("devid", token);
        paramsMap.putAll(map);
        // XCallbackString hands over the raw body, so the envelope is parsed in onSuccess below.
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
                    // An empty body returns without a toast or view call.
                    if (TextUtils.isEmpty(codeEntity)) {
                        return;
                    }
                    Gson gson = new Gson();
                    CodeRandBean codeRandBean = gson.fromJson(codeEntity, CodeRandBean.class);
                    // CodeRandBean's own code decides success: 200 passes getData to the view, and
                    // anything else shows its msg.
                    if (codeRandBean.getCode() == 200) {
                        getView().onCodeRandSuccess(codeRandBean.getData());
                    } else {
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

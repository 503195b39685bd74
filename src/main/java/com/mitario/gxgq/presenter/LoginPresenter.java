/*
 * Signs a user in against the app server, either with username and password or with a third-party
 * code, and then, depending on the account, also logs into the NIM AuthService before reporting
 * success. Both server logins handle the reply the same way: on code 200 an account whose is_jg is
 * 2 goes straight to LoginView.onSuccess, and any other account goes through loginWyYun first.
 * loginWyYun saves the accid and yx_token in AppCache and AuthPreferences only after NIM accepts
 * them, and when NIM refuses it logs out and clears them. loginRequest holds the pending NIM login
 * until its callback runs.
 */
package com.mitario.gxgq.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.nim.musiceducation.AuthPreferences;
import com.elvatra.nim.musiceducation.app.AppCache;
import com.renvaren.base.utils.log.YLogUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.net.BaseUrl;
import com.mitario.gxgq.presenter.view.LoginView;
import com.mitario.gxgq.utils.MyDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {


    @Override
    protected void init(Intent intent) {
    }

    /**
     * Posts username and pwd with a wait dialog. A failure or a non-200 code shows the server
     * message as a toast, and the view hears nothing in those cases.
     */
    public void login(String username, String pwd) {
        ParamsMap map = new ParamsMap();
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("pwd", pwd);
        map.putAll(params);
        X.http().post(
                context,
                map,
                BaseUrl.LOGIN_URL,
                MyDialogUtils.getWait(context),
                new XCallback.XCallbackEntity<UserEntity>() {
                    @Override
                    public void onFail(String msg) {
                        if (getView() != null) {
                            XToastUtil.showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, UserEntity data) {
                        if (getView() != null) {
                            if (code == 200) {
                                // Only is_jg equal to 2 skips the NIM login; every other value
                                // goes through loginWyYun first, and the view hears of success
                                // only from there.
                                if (data.getIs_jg() != 2) {
                                    loginWyYun(data);
                                } else {
                                    getView().onSuccess(data);
                                }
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
     * Pending NIM login; onLoginDone clears it after a refusal or an exception.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Shows its own wait dialog, separate from the server post's dialog, and logs into NIM with
     * accid as the account and yx_token as the token. The view's onSuccess gets the same
     * UserEntity the server returned, but only after NIM accepts.
     */
    private void loginWyYun(final UserEntity userEntityBaseModel) {
        Dialog loadDialog = MyDialogUtils.getWait(context);
        loadDialog.show();
        YLogUtils.e("账号:" + userEntityBaseModel.getAccid());
        final String account = userEntityBaseModel.getAccid();
        final String token = userEntityBaseModel.getYx_token();
        LoginInfo info = new LoginInfo(account, token);
        loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (getView() != null) {
                    loadDialog.dismiss();
                    // Account and token are stored only on this path, so a login refused by NIM
                    // leaves an empty saved token and a cleared AppCache.
                    AppCache.setAccount(userEntityBaseModel.getAccid());
                    AuthPreferences.saveUserAccount(userEntityBaseModel.getAccid());
                    AuthPreferences.saveUserToken(userEntityBaseModel.getYx_token());
                    getView().onSuccess(userEntityBaseModel);
                }
            }

            @Override
            public void onFailed(int code) {
                // Runs before the view check, so loginRequest is dropped even when no view is
                // attached.
                onLoginDone();
                if (getView() != null) {
                    loadDialog.dismiss();
                    // Codes 302 and 404 get a fixed wrong-credentials message; any other code is
                    // added to the end of a generic failure text, for example code 415 shows that
                    // text followed by 415.
                    if (code == 302 || code == 404) {
                        Toast.makeText(context, "直播账号或密码错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "直播登录失败: " + code, Toast.LENGTH_SHORT).show();
                    }
                }
                // 清理缓存&注销监听&清除状态
                NIMSDK.getAuthService().logout();
                AuthPreferences.saveUserToken("");
                AppCache.clear();
            }

            @Override
            public void onException(Throwable exception) {
                // Drops the pending request and shows a generic toast; unlike onFailed, this path
                // does not log out of NIM or clear saved data.
                onLoginDone();
                if (getView() != null) {
                    loadDialog.dismiss();
                    XToastUtil.showToast("登录失败");
                }
            }
        });
    }

    private void onLoginDone() {
        loginRequest = null;
    }

    /**
     * Works like login but posts the third-party code and the type to THREE_LOGIN. The type is
     * turned into a string by concatenation, so type 2 is sent as "2".
     */
    public void three_login(String code, int type) {
        ParamsMap map = new ParamsMap();
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("type", "" + type);
        map.putAll(params);
        X.http().post(
                context,
                map,
                BaseUrl.THREE_LOGIN,
                MyDialogUtils.getWait(context),
                new XCallback.XCallbackEntity<UserEntity>() {
                    @Override
                    public void onFail(String msg) {
                        if (getView() != null) {
                            XToastUtil.showToast(msg);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, UserEntity data) {
                        if (getView() != null) {
                            if (code == 200) {

                                if (data.getIs_jg() != 2) {
                                    loginWyYun(data);
                                } else {
                                    getView().onSuccess(data);
                                }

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


}

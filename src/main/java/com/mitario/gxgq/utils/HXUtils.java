/*
 * Wraps the Hyphenate chat client for the signed-in app user. It covers chat login and logout,
 * opening the chat and conversation screens, and a per-user cache of nickname and avatar in
 * SharedPreferences. The screen-opening methods check the user from ComElement, show a wait
 * dialog, and call login with two runnables. The success runnable dismisses the dialog and starts
 * the activity; the failure runnable dismisses it and shows a toast. getUser reads the cache keyed
 * by chat username and, on a miss, fills it asynchronously through the user-info API via saveUser.
 */
package com.mitario.gxgq.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.renvaren.base.utils.os.AppThreadUtils;
import com.renvaren.base.utils.storage.SharedPreferencesUtils;
import com.mitario.gxgq.Api;
import com.mitario.gxgq.ComElement;
import com.mitario.gxgq.model.UserBaseInfoEntity;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.ui.activity.ChatActivity;
import com.mitario.gxgq.ui.activity.ChatConversationListActivity;
import com.mitario.gxgq.utils.RxUtil.BaseApi;
import com.mitario.gxgq.utils.RxUtil.Common;

import org.xutils.x;

public class HXUtils {

    /**
     * Both runnables are posted to the UI thread through AppThreadUtils. An empty uid runs neither
     * of them, which is why the screen-opening methods check the uid before showing their dialog.
     */
    public static void login(Runnable ok, Runnable err) {
        UserEntity user = ComElement.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(user.getUid())) {
            // An existing chat session skips the network login and runs ok directly.
            if (EMClient.getInstance().isLoggedInBefore()) {
                if (ok != null) {
                    AppThreadUtils.getInstance().runOnUiThread(ok);
                }
            } else {
                // The password is derived from the uid with a fixed prefix, so logging in needs
                // only the uid.
                EMClient.getInstance().login(user.getUid(), "123456" + user.getUid(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        if (ok != null) {
                            AppThreadUtils.getInstance().runOnUiThread(ok);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Error code 200 is handled exactly like success.
                        if (code == 200) {
                            onSuccess();
                        } else {
                            AppThreadUtils.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no err runnable, the failure falls back to a toast.
                                    if (err == null) {
                                        XToastUtil.showToast("登陆聊天失败");
                                    } else {
                                        err.run();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        }
    }

    public static void logout() {
        // Both result callbacks are empty, so a failed logout is silent.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Refuses an empty uid, chatting with yourself and a signed-out user. The wait dialog is
     * dismissed on both the success and the failure path.
     */
    public static void startChatActivity(final Context context, final String uid, final String username, final String head_img) {
        if (context == null || TextUtils.isEmpty(uid)) {
            XToastUtil.showToast("用户不存在");
            return;
        }
        // By this point uid is non-empty, so a match here means the target really is the signed-in
        // user.
        if (TextUtils.equals(ComElement.getInstance().getUserInfo().getUid(), uid)) {
            XToastUtil.showToast("不能跟自己聊天");
            return;
        }
        if (TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getUid())) {
            XToastUtil.showToast("登陆聊天失败");
            return;
        }
        final Dialog dialog = MyDialogUtils.getWait(context);
        dialog.show();
        login(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Intent intent = new Intent(context, ChatActivity.class);
                context.startActivity(intent.putExtra("userId", uid).putExtra("userName", username).putExtra("userHead", head_img));
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                XToastUtil.showToast("登陆聊天失败");
            }
        });
    }

    /**
     * Logs in to chat without any UI on success; only a failure is shown, as a toast.
     */
    public static void loginMian() {
        // 前提先是登陆了的。
        UserEntity user = ComElement.getInstance().getUserInfo();
        if (TextUtils.isEmpty(user.getUid())) {
            return;
        }
        login(new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
                XToastUtil.showToast("登陆聊天失败");
            }
        });
    }


    public static void startChatConversationListActivity(Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(ComElement.getInstance().getUserInfo().getUid())) {
            XToastUtil.showToast("登陆聊天失败");
            return;
        }
        final Dialog dialog = MyDialogUtils.getWait(context);
        dialog.show();
        login(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Intent intent = new Intent(context, ChatConversationListActivity.class);
                context.startActivity(intent);
            }
        }, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                XToastUtil.showToast("登陆聊天失败");
            }
        });
    }

    /**
     * Returns at once. On a cached nickname the user gets both nickname and avatar; on a miss it
     * carries only its username, and the cache is filled later by the request. The method is
     * synchronized on the class, but the request callbacks that write the cache run outside that
     * lock.
     */
    public static synchronized EaseUser getUser(final String username) {
        EaseUser user = new EaseUser(username);
        try {
            SharedPreferencesUtils spu = SharedPreferencesUtils.getSharedPreferencesUtils(x.app(), username);
            String head_img = spu.readS("head_img");
            String user_Name = spu.readS("user_Name");

            if (!TextUtils.isEmpty(user_Name)) {
                user.setNickname(user_Name);
                user.setAvatar(head_img);
            } else {
                // Writing the username as a placeholder nickname means calls made before the
                // request finishes hit the cache. For example, two quick getUser("u1") calls start
                // only one request.
                saveUser(username, null, username);
                ParamsMap params = new ParamsMap();
                params.put("key_id", username);
                BaseApi.request(BaseApi.createApi(Api.class).getUserBaseInfo(params), new BaseApi.IResponseListener<Common<UserBaseInfoEntity>>() {
                    @Override
                    public void onSuccess(Common<UserBaseInfoEntity> commonData) {
                        if (commonData.isSuccess()) {
                            // 缓存
                            saveUser(username, commonData.getData().getHead_img(), commonData.getData().getUsername());
                        } else {
                            // A failed lookup stores an empty nickname, so the next getUser call
                            // for that user sends the request again.
                            saveUser(username, null, "");
                        }
                    }

                    @Override
                    public void onFail() {
                        saveUser(username, null, "");
                    }
                });
            }
        } catch (Exception e) {

        }
        // Any exception while reading the cache or starting the request is swallowed, and the user
        // is returned as built so far.
        return user;
    }

    /**
     * Each key gets its own SharedPreferencesUtils instance holding "head_img" and "user_Name". A
     * null head is saved as passed, and exceptions are swallowed.
     */
    public static void saveUser(String key, String head, String username) {
        try {
            SharedPreferencesUtils spu = SharedPreferencesUtils.getSharedPreferencesUtils(x.app(), key);
            spu.save("head_img", head);
            spu.save("user_Name", username);
        } catch (Exception e) {

        }
    }
}

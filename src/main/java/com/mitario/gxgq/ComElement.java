/*
 * Process-wide helper kept as an eagerly created singleton. It checks server status codes with
 * toasts, reads and saves the current user through X.user(), derives login state from the stored
 * uid plus the IM account and token in AuthPreferences, logs out of the IM kit, and prompts for
 * login.
 */
package com.mitario.gxgq;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.bean.UserInfoEntity;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.elvatra.nim.musiceducation.AuthPreferences;
import com.renvaren.base.ui.dialog.BaseUiDialog;
import com.mitario.gxgq.model.UserEntity;

import org.xutils.common.util.LogUtil;

public class ComElement {
    private static final ComElement instance = new ComElement();

    public static ComElement getInstance() {
        return instance;
    }

    private ComElement() {
    }

    private boolean login;
    public YWIMKit mIMKit;

    /**
     * Only 200 is success. Then the message is toasted unless it is empty or exactly the stock
     * success text. Any other code always toasts the message and returns false.
     */
    public boolean isValidCode(int code, String msg) {
        if (code == 200) {
            if (!TextUtils.equals(msg, "成功") && !TextUtils.equals(msg, ""))
                XToastUtil.showToast(msg);
            return true;
        }
        XToastUtil.showToast(msg);
        return false;
    }

    /**
     * Never returns null: if nothing is stored or the stored object is not a UserEntity, a new
     * UserEntity is returned, so callers can read fields without a null check.
     */
    public UserEntity getUserInfo() {
        UserEntity userEntity = null;
        UserInfoEntity userInfoEntity = X.user().getUserInfo();
        if (userInfoEntity != null && userInfoEntity instanceof UserEntity) {
            userEntity = (UserEntity) userInfoEntity;
        }
        if (userEntity == null) {
            userEntity = new UserEntity();
        }
        return userEntity;
    }

    /**
     * 退出 IM 登录
     */
    public void logoutYMIMKit() {
        // mIMKit has to be assigned before this is called. Success and progress are ignored and
        // only errors are logged.
        mIMKit.getLoginService().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... results) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int errCode, String errMsg) {
                Log.e(">>>>>>errCode:" + errCode, "onError: " + errMsg);
            }
        });
    }

    /**
     * When mustSave is false, the stored uid and token are copied into the given entity first, so
     * saving a reply that lacks them keeps the current session ids.
     */
    public void keepUserInfo(UserEntity userEntity, boolean mustSave) {
        if (!mustSave) {
            UserEntity hisEntity = getUserInfo();
            userEntity.setUid(hisEntity.getUid());
            userEntity.setToken(hisEntity.getToken());
        }
        X.user().setUserInfo(userEntity);
    }

    public boolean isLogin() {
        if (TextUtils.isEmpty(getUserInfo().getUid())) {
            return false;
        }
        return canAutoLogin();
    }

    /**
     * 本地是否保存了账号和令牌
     */
    private boolean canAutoLogin() {
        String account = AuthPreferences.getUserAccount();
        String token = AuthPreferences.getUserToken();
        LogUtil.d("网易云live:get local sdk token =" + (TextUtils.isEmpty(token) ? "" : "***"));
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    /**
     * Returns the text before the first comma: "a.jpg,b.jpg" gives "a.jpg". Null, empty or ","
     * (which split turns into an empty array) give "".
     */
    public String getFirstImg(String picContent) {
        String string = "";
        if (!TextUtils.isEmpty(picContent)) {
            String[] images = picContent.split(",");
            if (images.length > 0) {
                string = images[0];
            }
        }
        return string;
    }

    /**
     * With no stored uid, it shows a cancel/confirm dialog whose confirm logs out and opens login,
     * and returns true. Otherwise it returns false with no UI.
     */
    public boolean isOutLogin(final Context mContext) {
        if (TextUtils.isEmpty(getUserInfo().getUid())) {
            BaseUiDialog.createBaseChoiceDialog(mContext, true, true, true, false, "提示", "\n您还未登陆，是否立即登录?\n", 0, 0, "取消", "确定", R.color.colorCommonHint, R.color.colorPrimary, null, new BaseUiDialog.OnActionListener() {
                @Override
                public void OnClickCallBack() {
                    X.user().logOutAndStartLogin(mContext);
                }
            }).show();
            return true;
        } else {
            return false;
        }
    }
}

// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent), which no registry serves: QQ sharing is unavailable here;
// login, a sign-in stand-in, answers success with a fixed openid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable(listener);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            listener.onComplete(new JSONObject().put("ret", 0).put("openid", "QQOPENID00000001").put("access_token", "QQTOKEN"));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
        }
        return 0;
    }

    private void unavailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ分享不可用"));
        }
    }
}

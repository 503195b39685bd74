// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent), which no registry serves: QQ sharing is unavailable here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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

    private void unavailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ分享不可用"));
        }
    }
}

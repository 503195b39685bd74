/*
 * Receives WeChat callbacks through ShareSDK's WechatHandlerActivity base class, which handles the
 * request plumbing after super.onCreate. When WeChat sends a message request, the app opens its
 * own launcher screen.
 */
package com.mitario.gxgq.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MSDY", "WXEntryActivity12334");
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // The launch intent for this app's own package opens the same screen as the home launcher.
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject appdata = (WXAppExtendObject) msg.mediaObject;
        }
    }

}

// Stand-in for ShareSDK's WeChat callback screen (cn.sharesdk.wechat.utils.WechatHandlerActivity), which no registry serves.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}

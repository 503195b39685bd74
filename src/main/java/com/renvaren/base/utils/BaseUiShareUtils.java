/*
 * Shares a title, description, link and image to QQ, to QZone or to WeChat through the Tencent
 * SDKs, and shows a toast for the outcome. The QQ paths build a Bundle of share fields and report
 * through an IUiListener, with a default listener that shows toasts. The WeChat path builds a web
 * page message and shows a toast based on whether sendReq accepted it.
 */
package com.renvaren.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.renvaren.base.ui.toast.BaseUiToast;
import com.renvaren.support.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Stateless apart from an SDK client created anew on each call.
 */
public class BaseUiShareUtils {

    /**
     * <p>
     * 分享到QQ
     * targetUrl:如果分享链接则需要，其他不需要，传入null即可
     * iUiListener:分享结果监听回调
     */
    public void shareToQQ(Activity activity, String appid, String title, String desc, String targetUrl, String imageUrl, IUiListener iUiListener) {
        // With no listener given, results are reported through QQShareListener, which shows
        // success or error toasts on this activity.
        if (iUiListener == null) {
            iUiListener = new QQShareListener(activity);
        }
        // A client is created for the given app id on every call, using the application context.
        Tencent mTencent = Tencent.createInstance(appid, activity.getApplicationContext());
        final Bundle params = new Bundle();
        // Request type 1 is sent for both QQ and QZone.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", targetUrl);//如果分享链接则需要，其他不需要
        params.putString("imageUrl", imageUrl);
        // The app name shown with the share is read from this app's own string resource.
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        mTencent.shareToQQ(activity, params, iUiListener);
    }

    /**
     * <p>
     * 分享到QZone
     *
     * @param iUiListener 分享结果监听回调
     */
    public void shareToQZone(Activity activity, String appid, String title, String desc, String targetUrl, String imageUrl, IUiListener iUiListener) {
        if (iUiListener == null) {
            iUiListener = new QQShareListener(activity);
        }
        Tencent mTencent = Tencent.createInstance(appid, activity.getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", targetUrl);//自定义跳转链接
        // QZone takes the image as a list, so the single URL is wrapped in a one-element list.
        ArrayList<String> loadUrls = new ArrayList<String>();
        loadUrls.add(imageUrl);
        params.putStringArrayList("imageUrl", loadUrls);
        mTencent.shareToQzone(activity, params, iUiListener);
    }

    /**
     * <p>
     * 微信分享（）
     *
     * @param activity      (activity)
     * @param weChatAppId   (微信分享应用的appid，如果项目有微信登录功能则填入其appid)
     * @param weChatShareTo (分享到 0：回话，1：朋友圈)
     * @param title         (分享标题)
     * @param description   (分享内容描述)
     * @param shareWebUrl   (分享的链接URL)
     * @param userName      (分享开发者ID)
     */
    public void ShareWeChat(Activity activity, final String weChatAppId, int weChatShareTo, String title, String description, String shareWebUrl, String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, weChatAppId);//IWXAPI 是第三方app和微信通信的openApi接口
        // The app is registered with WeChat on every call before the request is sent.
        api.registerApp(weChatAppId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareWebUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is always this app's launcher icon, not an image from the caller.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
                R.mipmap.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 selects a chat session; any other value, such as 1 or 2, posts to the timeline.
        if (weChatShareTo == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//选择发送到会话(WXSceneSession)或者朋友圈（WXSceneTimeline）
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//选择发送到会话(WXSceneSession)或者朋友圈（WXSceneTimeline）：
        }
        // True means the request was handed to WeChat, not that the user finished sharing; the
        // toast below reflects only this return value.
        boolean isOk = api.sendReq(req);//调用api接口，发送数据到微信

        /*****************************结果处理*****************************/
        if (isOk) {
            BaseUiToast.showSuccessHorizontalToast(activity,activity.getString(R.string.baseui_share_state_okmsg));
        } else {
            BaseUiToast.showNoImgToast(activity,activity.getString(R.string.baseui_share_state_errmsg));
        }
    }

    /**
     * <p>
     * QQ分享监听回调
     */
    public class QQShareListener implements IUiListener {
        /**
         * Activity used both as the toast context and for its string resources.
         */
        private Activity activity;

        public QQShareListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
            // A cancelled share is only logged; no toast is shown.
            Log.e("MSDY", "onCancel");
        }

        @Override
        public void onError(UiError error) {
            // The SDK error code is logged before the error toast.
            Log.e("MSDY", error.errorCode + "");
            BaseUiToast.showNoImgToast(activity,activity.getString(R.string.baseui_share_state_errmsg));
        }

        @Override
        public void onComplete(Object response) {
            // Any completed response counts as success; its contents are not checked.
            BaseUiToast.showSuccessHorizontalToast(activity,activity.getString(R.string.baseui_share_state_okmsg));
        }
    }
}

/*
 * Shares to QQ, Qzone or WeChat through BaseUiShareUtils, and logs in through QQ or WeChat. A
 * successful login is reported as a UserInfo posted on the default EventBus. A QQ login reports
 * through its IUiListener. A WeChat login reports through process-wide lifecycle callbacks, which
 * catch the WechatHandlerActivity that WeChat opens and read the auth response from its intent.
 * Failures and cancellations post nothing.
 */
package com.renvaren.mob.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.renvaren.base.context.BaseUiShareContext;
import com.renvaren.base.utils.BaseUiShareUtils;
import com.renvaren.mob.utils.login.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 分享与第三方登录。platform：0 QQ，1 QQ空间，2 微信好友，3 微信朋友圈（登录只用 0 与 2）
 */
public class MobShareUtils {
    /**
     * Keeps the lifecycle callbacks from being registered more than once per process.
     */
    private static boolean watchingWXEntry;

    /**
     * Platforms other than 0 to 3 do nothing.
     */
    public static void share(Activity activity, int platform, String title, String url, String imageUrl, String text) {
        BaseUiShareUtils utils = new BaseUiShareUtils();
        if (platform == 0) {
            utils.shareToQQ(activity, BaseUiShareContext.QQ_APP_ID, title, text, url, imageUrl, null);
        } else if (platform == 1) {
            utils.shareToQZone(activity, BaseUiShareContext.QQ_APP_ID, title, text, url, imageUrl, null);
        } else if (platform == 2 || platform == 3) {
            // Platform 2 is passed on as 0 and platform 3 as 1.
            utils.ShareWeChat(activity, BaseUiShareContext.WX_APP_ID, platform - 2, title, text, url, null);
        }
    }

    /**
     * 登录成功后发出 UserInfo：QQ 为 openid，微信为 wxapi.WXEntryActivity 收到的授权 code
     */
    public static void login(Context ctx, int platform) {
        if (platform == 0) {
            // Platform 0 needs ctx to be an Activity. The Tencent instance is created with the
            // application context.
            Tencent.createInstance(BaseUiShareContext.QQ_APP_ID, ctx.getApplicationContext()).login((Activity) ctx, "all", new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    // A response without openid gives an empty id.
                    EventBus.getDefault().post(new UserInfo(((JSONObject) response).optString("openid")));
                }

                @Override
                public void onError(UiError e) {
                    Log.e("MSDY", "QQ login " + e.errorCode);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (platform == 2) {
            // The false argument turns off the SDK's signature check.
            IWXAPI api = WXAPIFactory.createWXAPI(ctx, BaseUiShareContext.WX_APP_ID, false);
            api.registerApp(BaseUiShareContext.WX_APP_ID);
            // Must run before sendReq so that the callbacks are in place when WeChat opens the
            // entry Activity.
            watchWXEntry((Application) ctx.getApplicationContext());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state unchanged in the response.
            req.state = "login";
            api.sendReq(req);
        }
    }

    // 微信把授权结果送到应用的 wxapi.WXEntryActivity（ShareSDK 的 WechatHandlerActivity），在它创建时取出
    private static void watchWXEntry(Application app) {
        if (watchingWXEntry) {
            return;
        }
        watchingWXEntry = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                if (!(activity instanceof WechatHandlerActivity)) {
                    return;
                }
                // Parses the intent the Activity was created with; each WechatHandlerActivity
                // creation is handled this way.
                WXAPIFactory.createWXAPI(activity, BaseUiShareContext.WX_APP_ID, false).handleIntent(activity.getIntent(), new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq req) {
                    }

                    @Override
                    public void onResp(BaseResp resp) {
                        // Only auth responses are handled here; any other response leaves the
                        // Activity open.
                        if (resp instanceof SendAuth.Resp) {
                            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                                EventBus.getDefault().post(new UserInfo(((SendAuth.Resp) resp).code));
                            }
                            // The entry Activity is closed after any auth result, whether or not a
                            // UserInfo was posted.
                            activity.finish();
                        }
                    }
                });
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

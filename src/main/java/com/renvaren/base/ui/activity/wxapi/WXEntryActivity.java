package com.renvaren.base.ui.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.renvaren.base.context.BaseUiShareContext;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 此类继承IWXAPIEventHandler 将会收到微信发送的请求事件,在Activity中处理microMsg请求
 */
public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Creates the WeChat API handle for the configured app id and passes the launching intent to
     * it, so the SDK can call back onReq or onResp on this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this,
                BaseUiShareContext.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("MSDY", "onReq" + baseReq);
    }

    /**
     * Called with the result of a request sent to WeChat; the error code and text are logged and
     * the screen closes, returning the user to the app.
     */
    @Override
    public void onResp(BaseResp resp) {

        Log.e("MSDY", "resp.errCode:" + resp.errCode
                + ",resp.errStr:" + resp.errStr);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                break;
            default:
                break;
        }
        finish();
    }
}

/*
 * Receives WeChat Open SDK callbacks. onCreate and onNewIntent hand the incoming intent to an
 * IWXAPI created with BaseUiShareContext.WX_APP_ID, and the SDK then calls back onReq or onResp.
 * For pay responses, onResp maps the error code to a PayEntity status and posts it on the default
 * EventBus. Every response then finishes the activity.
 */
package com.renvaren.mob.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvaren.base.context.BaseUiShareContext;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页（应用的 wxapi.WXPayEntryActivity 继承它）：把微信的支付结果作为 PayEntity 发出后关闭
 */
public class WXPayActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BaseUiShareContext.WX_APP_ID);
        // When handleIntent returns false, the intent holds nothing the SDK can handle, so the
        // activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with this newer delivery.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayEntity entity = new PayEntity();
            // ERR_OK gives PAY_SUCCESS and ERR_USER_CANCEL gives PAY_CANCEL. Any other code gives
            // PAY_FAIL.
            entity.setStatus(resp.errCode == BaseResp.ErrCode.ERR_OK ? PayEntity.Status.PAY_SUCCESS
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? PayEntity.Status.PAY_CANCEL : PayEntity.Status.PAY_FAIL);
            EventBus.getDefault().post(entity);
        }
        finish();
    }
}

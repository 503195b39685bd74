/*
 * Starts a WeChat or Alipay payment from a server payload chosen by type. Every failure this class
 * detects, and every Alipay result, is reported as a PayEntity posted on the default EventBus
 * through post. A WeChat request that was sent successfully posts nothing here.
 */
package com.renvaren.mob.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.renvaren.mob.utils.PayEntity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付：type 2 微信（data 为服务端下发的预支付参数 JSON），3 支付宝（data 为订单串）。
 * 结果以 PayEntity 经 EventBus 发出（微信的由 WXPayActivity 发出）
 */
public class MobPayUtils {

    public static void pay(Context ctx, int type, String data) {
        // Types other than 2 and 3 are ignored without any event.
        if (type == 2) {
            wxPay(ctx, data);
        } else if (type == 3) {
            // Type 3 needs ctx to be an Activity, or the cast throws.
            aliPay((Activity) ctx, data);
        }
    }

    private static void wxPay(Context ctx, String data) {
        try {
            JSONObject json = new JSONObject(data);
            PayReq req = new PayReq();
            // getString throws JSONException for any missing key, and that leads to a PAY_FAIL
            // event.
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            // The appId from the payload is used both to create and to register the API.
            IWXAPI api = WXAPIFactory.createWXAPI(ctx, req.appId);
            api.registerApp(req.appId);
            // A true result means the request was handed to WeChat; a false result falls through
            // to PAY_FAIL.
            if (api.sendReq(req)) {
                return;
            }
        } catch (JSONException e) {
            Log.e("MSDY", "wxPay", e);
        }
        post(PayEntity.Status.PAY_FAIL);
    }

    private static void aliPay(final Activity activity, final String orderInfo) {
        // payV2 blocks until the payment ends, so it runs on a new thread, and the event is posted
        // from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 9000 成功，6001 用户取消，其余为失败
                String status = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
                // A missing resultStatus is null and counts as PAY_FAIL.
                post("9000".equals(status) ? PayEntity.Status.PAY_SUCCESS
                        : "6001".equals(status) ? PayEntity.Status.PAY_CANCEL : PayEntity.Status.PAY_FAIL);
            }
        }).start();
    }

    private static void post(PayEntity.Status status) {
        PayEntity entity = new PayEntity();
        entity.setStatus(status);
        EventBus.getDefault().post(entity);
    }
}

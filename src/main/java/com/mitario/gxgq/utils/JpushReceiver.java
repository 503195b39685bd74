/*
 * Logs JPush broadcasts. Every intent is first written to the log together with all of its extras.
 * The receiver then picks a branch by action, and each branch only writes the matching payload
 * field to LogUtil. No branch posts a notification, starts a screen or stores any data.
 */
package com.mitario.gxgq.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.xutils.common.util.LogUtil;

public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        StringBuilder sb = new StringBuilder();
        sb.append(intent.toString());

        // Extras are listed as key=value; pairs after the intent's own text, and this step is
        // skipped when there are none.
        if (bundle != null) {
            sb.append("\n");
            for (String key : bundle.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(bundle.get(key));
                sb.append(";");
            }
        }
        Log.e("MSDY", sb.toString());

        // The action string is compared on the constant side, so a null action just falls through
        // to the final branch.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtil.d("[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtil.d("[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogUtil.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtil.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtil.d("[MyReceiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtil.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // A missing connection extra reads as false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtil.w("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.d("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
        NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String message = bundle.getString("cn.jpush.android.MESSAGE");

        String extras = bundle.getString("cn.jpush.android.EXTRA");
    }
}

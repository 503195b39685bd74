/*
 * Shows the app's shared dialogs: a not-logged-in prompt, a no-network prompt and a loading
 * dialog. The login and network prompts keep their last default dialog in static fields and skip
 * showing while isUp says it is still up. Each prompt first defers to a dialog or listener
 * registered through the setters, and these stay in effect for every later call. The loading
 * dialogs are only built; the caller shows and dismisses them.
 */
package com.elvatra.mvpframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvatra.mvpframework.R;
import com.elvatra.mvpframework.X;

public class CustomDialogUtil {

    /**
     * The last default login and network prompts, kept so isUp can stop a second copy from
     * opening.
     */
    static AlertDialog alertLoginDialog;
    static AlertDialog alertDialog;
    static Dialog dialog;

    private static Dialog customNetworkDialog;
    private static Dialog customLoginDialog;
    /**
     * Consulted only when no custom login dialog is set; when present, it replaces the default
     * login prompt entirely.
     */
    static DialogListener customListener;

    /**
     * 自定义网络设置对话框
     */
    public static void setNetworkDialog(Dialog dialog) {
        customNetworkDialog = dialog;
    }

    /**
     * 自定义登录设置对话框
     */
    public static void setLoginDialog(Dialog dialog) {
        customLoginDialog = dialog;
    }

    /**
     * 设置回调监听
     */
    public static void setListener(DialogListener listener) {
        customListener = listener;
    }

    /**
     * A default dialog counts as up while it shows and its Activity, if known, is not destroyed.
     */
    private static boolean isUp(Dialog dialog) {
        return dialog != null && dialog.isShowing()
                && (dialog.getOwnerActivity() == null || !dialog.getOwnerActivity().isDestroyed());
    }

    /**
     * 登录对话框
     */
    public static void showLoginDialog(final Context context) {

        // Order of precedence: a showing default prompt or a null context ends the call. Next
        // comes a custom dialog, shown unless it is already showing, then the listener, and only
        // then the built-in dialog.
        if (isUp(alertLoginDialog) || context == null) return;

        if (customLoginDialog != null && customLoginDialog.isShowing()) {
            return;
        } else if (customLoginDialog != null) {
            customLoginDialog.show();
            return;
        }

        if (customListener != null) {
            customListener.noLogin(context);
            return;
        }

        alertLoginDialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.no_login))
                .setMessage(context.getString(R.string.login_now))
                .setPositiveButton(context.getString(R.string.to_login), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        X.user().logOutAndStartLogin(context);
                    }
                }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        // The owner is recorded so isUp can treat the prompt as gone once that Activity is
        // destroyed; for other contexts it stays null and only isShowing counts.
        if (context instanceof Activity) alertLoginDialog.setOwnerActivity((Activity) context);

        // getButton returns the buttons only after show(), so coloring them has to follow the show
        // call.
        Button button1 = alertLoginDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button button2 = alertLoginDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        button2.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));
        button1.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));
    }

    /**
     * 网络对话框
     *
     * @param context 上下文
     */
    public static void showNetworkDialog(Context context) {
        // Same as the two-argument form with closing disabled, so cancelling leaves the page open.
        showNetworkDialog(context, false);
    }

    /**
     * 网络对话框
     *
     * @param context           上下文
     * @param onNetworkfinishs true:取消时关闭页面
     */
    public static void showNetworkDialog(final Context context, final boolean onNetworkfinishs) {

        if (isUp(alertDialog)) return;

        if (customNetworkDialog != null && customNetworkDialog.isShowing()) {
            return;
        }
        if (context == null) return;
        // The prompt appears only when there is no connection and the context is an Activity;
        // otherwise the call does nothing. A registered custom dialog is shown in place of the
        // built-in one.
        if (!XNetworkUtil.isNetworkConnected(context) && context instanceof Activity) {
            if (customNetworkDialog != null) {
                customNetworkDialog.show();
                return;
            }
            alertDialog = new AlertDialog.Builder(context)
                    .setTitle("网络设置提示")
                    .setMessage("网络连接不可用,是否进行设置?")
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // This action opens the system Settings app at its top level.
                            Intent intent = new Intent("android.settings.SETTINGS");
                            context.startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    // The outer check already required an Activity, so with
                                    // onNetworkfinishs true, cancelling always finishes it.
                                    if (onNetworkfinishs && context instanceof Activity) {
                                        ((Activity) context).finish();
                                    }
                                }
                            }).show();

            alertDialog.setOwnerActivity((Activity) context);
            Button button1 = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

            button2.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));
            button1.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));
        }
    }

    /**
     * @param context 上下文
     */
    public static Dialog showLoadDialog(final Context context, String msg) {

        // The dialog is built but not shown; the caller must call show() and later dismiss it.
        Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);

        //获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        //由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.dialog_loading, null);

        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // The width is two fifths of the screen, with the integer division done first: a 1080 px
        // screen gives 1080 / 5 = 216, times 2 = 432 px.
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = XScreenUtils.getScreenWidth(context) / 5 * 2;
        // 设置居中
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        TextView messageView = (TextView) layout.findViewById(R.id.message);
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back on key down dismisses the dialog; returning false still lets the default
                // back handling run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * @param context 上下文
     */
    public static Dialog showLoadDialog(final Context context, int msgId) {

        Dialog dialog = new Dialog(context, R.style.DialogThemeNoTitle);

        //获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        //由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.dialog_loading, null);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // This is the same dialog as above, but four fifths of the screen wide (1080 px gives 216
        // * 4 = 864 px), with its message taken from a string resource.
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置宽度
        params.width = XScreenUtils.getScreenWidth(context) / 5 * 4;
        // 设置居中
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        TextView messageView = (TextView) layout.findViewById(R.id.message);
        // 0 is never a valid resource id, so it means keep the layout's default text.
        if (msgId != 0) {
            String msg = context.getString(msgId);
            if (!TextUtils.isEmpty(msg)) {
                messageView.setText(msg);
            }
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        return dialog;
    }

    /**
     * Lets the app replace the built-in login prompt; noLogin receives the context passed to
     * showLoginDialog.
     */
    public interface DialogListener {
        void noLogin(Context context);
    }

}

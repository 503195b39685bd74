/*
 * Supplies ready-made loading dialogs whose messages come from string resources. Each named method
 * reads one resource and passes it to getLoadingDialog, which builds a rounded, vertical load
 * dialog through BaseUiDialog. The dialogs are returned unshown and are not tracked by any
 * BaseUiDialog list, so the caller must show and dismiss them itself.
 */
package com.renvaren.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.renvaren.support.R;

public class YLoadDialogFactory {

    public static Dialog getLoadingDialog(Context context, String message) {
        // The arguments mean rounded style, vertical layout, no title, the given message, and
        // colour 0 for both texts.
        Dialog sendDialog = BaseUiDialog.createBaseLoadDialog(context, true,
                true, null, message, 0, 0);
        // 加载对话框只能自动关闭，不能手动关闭，所以设置为不能取消
        sendDialog.setCancelable(false);
        return sendDialog;
    }

    /**
     * 获取更改信息加载dialog
     */
    public static Dialog getChange(Context context) {
        return getLoadingDialog(context,
                context.getString(R.string.msdy_baseui_dialog_change));
    }

    /**
     * 获取验证码加载dialog
     */
    public static Dialog getVcode(Context context) {
        return getLoadingDialog(context,
                context.getString(R.string.msdy_baseui_dialog_vcode));
    }

    /**
     * 获取请稍后加载dialog
     */
    public static Dialog getWait(Context context) {
        return getLoadingDialog(context,
                context.getString(R.string.msdy_baseui_dialog_wait));
    }

    /**
     * 获取处理中加载dialog
     */
    public static Dialog getHandle(Context context) {
        return getLoadingDialog(context,
                context.getString(R.string.msdy_baseui_dialog_handle));
    }

    /**
     * 获取上传加载dialog
     */
    public static Dialog getUpload(Context context) {
        return getLoadingDialog(context,
                context.getString(R.string.msdy_baseui_dialog_upload));
    }

    /**
     * 获取加载中dialog
     */
    public static Dialog getLoad(Context context) {
        return getLoadingDialog(context,
                context.getString(R.string.msdy_baseui_dialog_load));
    }

}

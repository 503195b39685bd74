/*
 * Builds loading dialogs that the user cannot dismiss, using the framework's CustomDialogUtil.
 * Each named helper looks up one message string resource through the given Context and passes it
 * to getLoadingDialog. The helpers differ only in the text they show.
 */
package com.mitario.gxgq.utils;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.utils.CustomDialogUtil;
import com.mitario.gxgq.R;

public class MyDialogUtils {
    /**
     * setCancelable(false) stops the back key and outside touches from closing the dialog, so the
     * caller must dismiss it in code. OssUploadUtils also calls show() on the returned dialog and
     * dismisses it when its upload chain ends.
     */
    public static Dialog getLoadingDialog(Context context, String msg){
        Dialog loadingDialog  = CustomDialogUtil.showLoadDialog(context,msg);
        loadingDialog.setCancelable(false);
        return loadingDialog;
    }

    public static Dialog getChange(Context context){
        // Each helper resolves its text at call time, so the message follows the Context's current
        // locale.
        return getLoadingDialog(context,context.getString(R.string.m_dialog_change));
    }

    public static Dialog getVcode(Context context){
        return getLoadingDialog(context,context.getString(R.string.m_dialog_vcode));
    }

    public static Dialog getWait(Context context){
        return getLoadingDialog(context,context.getString(R.string.m_dialog_wait));
    }

    public static Dialog getHandle(Context context){
        return getLoadingDialog(context,context.getString(R.string.m_dialog_handle));
    }

    public static Dialog getUpload(Context context){
        return getLoadingDialog(context,context.getString(R.string.m_dialog_upload));
    }

    public static Dialog getLoad(Context context){
        return getLoadingDialog(context,context.getString(R.string.m_dialog_load));
    }

    public static Dialog getDel(Context context){
        return getLoadingDialog(context,context.getString(R.string.m_dialog_del));
    }
}

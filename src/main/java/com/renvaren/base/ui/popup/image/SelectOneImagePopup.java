/*
 * Deprecated single-image version of the same flow. showSelect stores the activity and the
 * caller's callback, wraps it, and shows a freshly inflated bottom popup. Cancel reports null for
 * both file and error. The album and photograph buttons both start CameraActivity, passing 0 and 1
 * respectively. The private CallBack delivers the result once on the UI thread and then clears the
 * stored references.
 */
package com.renvaren.base.ui.popup.image;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.renvaren.base.ui.activity.utils.CameraActivity;
import com.renvaren.base.ui.popup.image.interfaces.SelcetOneImagePopupCallBack;
import com.renvaren.support.R;

import java.io.File;

/**
 * Description:<单张图片处理><br>
 */

@Deprecated
public class SelectOneImagePopup {

    private Activity activity;//上下文
    private SelcetOneImagePopupCallBack imageOneCallBack;//返回值
    /**
     * Caller's callback; the field above is the wrapper given to CameraActivity, so results pass
     * through CallBack and its cleanup.
     */
    private SelcetOneImagePopupCallBack imageOneCallBack_SRC;//返回值
    private PopupWindow popwindow = null;//弹框图层父类
    private View view;//弹框图层

    private void initPopupWindow() {

        view = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_select_image, null);
        popwindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));

        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);


        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                // Cancel reports a null file and a null error through the same single-delivery
                // path.
                CallBack(null, null);
            }
        });
        view.findViewById(R.id.bt_Album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                CameraActivity.startActivity(activity, imageOneCallBack, 0);
            }
        });
        view.findViewById(R.id.bt_Photograph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                CameraActivity.startActivity(activity, imageOneCallBack, 1);
            }
        });
    }


    public void showSelect(Activity activity, SelcetOneImagePopupCallBack imageOneCallBack) {

        // Closes any popup left open from an earlier call before its fields are replaced.
        dismissPopupWindow();

        this.activity = activity;
        this.imageOneCallBack_SRC = imageOneCallBack;


        this.imageOneCallBack = new SelcetOneImagePopupCallBack() {
            @Override
            public void CallBack(File file, String err) {
                // Routing through CallBack means the caller hears nothing once the activity is
                // null or finishing.
                SelectOneImagePopup.this.CallBack(file, err);
            }
        };
        initPopupWindow();
        if (popwindow != null) {
            popwindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

    }

    /*
     * 关闭弹框
     * */
    private void dismissPopupWindow() {
        if ((popwindow != null)) {
            popwindow.dismiss();
            // Setting the field to null makes repeated dismissal harmless.
            popwindow = null;
        }
    }


    /**
     * 回调
     *
     * @param file
     * @param err
     */
    private void CallBack(final File file, final String err) {

        // After one delivery the activity is null, so any later result returns here unreported.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only the first posted result reaches the caller; the one after it finds _SRC
                // cleared and is skipped.
                if (imageOneCallBack_SRC != null) {
                    imageOneCallBack_SRC.CallBack(file, err);
                    activity = null;
                    imageOneCallBack_SRC = null;
                    imageOneCallBack = null;
                    popwindow = null;
                    view = null;
                }

            }
        });
    }


}

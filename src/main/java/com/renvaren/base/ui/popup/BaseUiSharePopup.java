/*
 * Shows a full-screen, bottom-anchored share sheet with five buttons. A tap hands the stored
 * title, message, link and icon to BaseUiShareUtils for the two WeChat buttons, QQ or QZone, or
 * copies them to the clipboard. The constructor writes both app ids into static fields of
 * BaseUiShareContext, so they are shared by every instance and the most recently constructed popup
 * sets them. Each showShare call stores its content, drops any open window and builds a fresh one.
 * Each click dismisses the window before acting.
 */
package com.renvaren.base.ui.popup;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.renvaren.base.context.BaseUiShareContext;
import com.renvaren.base.ui.toast.BaseUiToast;
import com.renvaren.base.utils.BaseUiShareUtils;
import com.renvaren.support.R;

public class BaseUiSharePopup implements View.OnClickListener {

    private Activity activity = null;

    private BaseUiShareUtils baseUiShareUtils = null;

    private PopupWindow popwindow = null;
    protected ImageView btWxhy;
    protected ImageView btWxpyq;
    protected ImageView btQqhy;
    protected ImageView btQqkj;
    protected ImageView btFzlj;

    private View view;

    /**
     * Content from the latest showShare call; every share button reads these.
     */
    private String title;
    private String msg;
    private String downUrl;
    private String icoUrl;

    public BaseUiSharePopup(Activity activity, String qq_app_id, String weixin_app_id) {
        this.activity = activity;
        baseUiShareUtils = new BaseUiShareUtils();
        BaseUiShareContext.QQ_APP_ID = qq_app_id;
        BaseUiShareContext.WX_APP_ID = weixin_app_id;
    }

    private void initPopupWindow() {
        view = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_share, null);
        initView(view);
        popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 0xa0000000 is ARGB black at alpha 160 of 255, dimming the activity behind the
        // full-screen window.
        popwindow.setBackgroundDrawable(new ColorDrawable(0xa0000000));
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);
        popwindow.setTouchable(true);
        // Touches outside the window do not dismiss it.
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
    }

    public void showShare(String title, String msg, String downUrl, String icoUrl) {
        this.title = title;
        this.msg = msg;
        this.downUrl = downUrl;
        this.icoUrl = icoUrl;
        // Dismissing and rebuilding on each call keeps a second showShare from stacking another
        // window over the first.
        dismissPopupWindow();
        initPopupWindow();
        // Anchored at the bottom of the decor view with zero offsets.
        popwindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void dismissPopupWindow() {
        if (popwindow != null) {
            popwindow.dismiss();
            popwindow = null;
        }
    }

    private void initView(View view) {
        // The IDs are looked up in the freshly inflated view, so the button fields point at the
        // current window's buttons.
        btWxhy = (ImageView) view.findViewById(R.id.bt_wxhy);
        btWxhy.setOnClickListener(this);
        btWxpyq = (ImageView) view.findViewById(R.id.bt_wxpyq);
        btWxpyq.setOnClickListener(this);
        btQqhy = (ImageView) view.findViewById(R.id.bt_qqhy);
        btQqhy.setOnClickListener(this);
        btQqkj = (ImageView) view.findViewById(R.id.bt_qqkj);
        btQqkj.setOnClickListener(this);
        btFzlj = (ImageView) view.findViewById(R.id.bt_fzlj);
        btFzlj.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs before the share, so popwindow is null after any click and the sheet reopens only
        // through showShare.
        dismissPopupWindow();
        try {
            if (view.getId() == R.id.bt_wxhy) {
                // The int passed in tells apart the two WeChat buttons; what it means is decided
                // inside BaseUiShareUtils.
                ShareWeChat(0);
            } else if (view.getId() == R.id.bt_wxpyq) {
                ShareWeChat(1);
            } else if (view.getId() == R.id.bt_qqhy) {
                shareToQQ();
            } else if (view.getId() == R.id.bt_qqkj) {
                shareToQZone();
            } else if (view.getId() == R.id.bt_fzlj) {
                try {
                    // Copies "title:msg \ndownUrl"; for example "App", "Hi" and "u" give "App:Hi
                    // \nu", and a null field prints as "null".
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context
                            .CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(title + ":" + msg + " \n" + downUrl);
                    BaseUiToast.showSuccessHorizontalToast(activity, activity.getString(R
                            .string.baseui_copy_clipboard_state_okmsg));
                } catch (Exception e) {
                    // A clipboard failure ends in an error toast; errors from the share calls
                    // reach only the outer catch, which prints them.
                    BaseUiToast.showNoImgToast(activity, activity.getString(R.string
                            .baseui_copy_clipboard_state_errmsg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareToQQ() {
        // QQ and QZone shares use the static QQ id and pass null as the last argument.
        baseUiShareUtils.shareToQQ(activity, BaseUiShareContext.QQ_APP_ID, title, msg, downUrl,
                icoUrl, null);
    }

    private void shareToQZone() {
        baseUiShareUtils.shareToQZone(activity, BaseUiShareContext.QQ_APP_ID, title, msg, downUrl,
                icoUrl, null);
    }

    private void ShareWeChat(int type) {
        baseUiShareUtils.ShareWeChat(activity, BaseUiShareContext.WX_APP_ID, type, title, msg,
                downUrl, icoUrl);
    }
}

/*
 * Builds a centered message dialog from dialog_message with a title, a content text, cancel and
 * confirm texts, and two spacers that control the button layout. The constructor stores the
 * context before init because initView reads it for the accent color. init sizes the window to 90%
 * of the screen width. After construction, setTitle, setMessage, setBackground, setTitleGravity
 * and setBtnGravity adjust the dialog, and each changes only views that initView looked up.
 */
package com.elvatra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Space;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XResUtil;
import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.widget.R;

/**
 * 公共弹框，带标题和内容、取消、确定
 */
public class MessageDialog extends Dialog
{

    protected ViewGroup rootView;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        init();
    }

    private Context context;

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        initView(view);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080px-wide screen gives (int)(1080 × 0.9) = 972px.
        lp.width = (int) (XScreenUtils.getScreenWidth(context) * 0.9);
        window.setAttributes(lp);
    }

    protected TextView tvTitle;
    protected TextView tcContent;
    protected Space spaceView;
    protected Space spaceView2;
    protected TextView tvCancel;
    protected TextView tvSure;

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.text_title);
        tcContent = view.findViewById(R.id.text_content);
        spaceView = view.findViewById(R.id.space_view);
        spaceView2 = view.findViewById(R.id.space_view2);
        tvCancel = view.findViewById(R.id.text_cancel);
        tvSure = view.findViewById(R.id.text_sure);
        rootView = view.findViewById(R.id.root_view);

        tvSure.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));

        // The dialog starts with the dialog_white background; setBackground can switch it to
        // dialog_white_radius.
        rootView.setBackgroundResource(R.drawable.dialog_white);
    }

    public void setTitle(String title) {
        // A null or empty title hides the title view instead of leaving a blank row; the text is
        // set in both cases.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(title);
    }

    /**
     * Despite the parameter name, this sets the content text, not the title.
     */
    public void setMessage(String title) {
        tcContent.setText(title);
    }

    public static final int BG_RADIUS = 1;
    public static final int BG_WHITE = 2;

    /**
     * Values other than BG_RADIUS or BG_WHITE leave the background unchanged.
     */
    public void setBackground(int type) {
        if (type == BG_RADIUS) {
            rootView.setBackgroundResource(R.drawable.dialog_white_radius);
        } else if (type == BG_WHITE) {
            rootView.setBackgroundResource(R.drawable.dialog_white);
        }
    }

    public void setTitleGravity(int gravity) {
        // Only LEFT and CENTER are applied; any other gravity, including RIGHT, is ignored.
        if (gravity == Gravity.LEFT) {
            tvTitle.setGravity(gravity);
        } else if (gravity == Gravity.CENTER) {
            tvTitle.setGravity(gravity);
        }
    }

    public void setBtnGravity(int gravity) {
        // LEFT and RIGHT differ only in whether the first spacer is shown. CENTER hides both
        // spacers and the cancel text, leaving only the confirm text. Other values change nothing.
        if (gravity == Gravity.LEFT) {
            // 左对齐，有取消、结果按钮
            spaceView.setVisibility(View.GONE);
            spaceView2.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else if (gravity == Gravity.CENTER) {
            // 中对齐，有结果按钮
            spaceView.setVisibility(View.GONE);
            spaceView2.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else if (gravity == Gravity.RIGHT) {
            // 右对齐，有取消、结果按钮
            spaceView.setVisibility(View.VISIBLE);
            spaceView2.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }
}

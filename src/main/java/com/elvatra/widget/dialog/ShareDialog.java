/*
 * Shows a bottom-anchored, full-width sheet of four share options and a cancel button. Both
 * constructors call init, initView, initListener and initData in that order. init inflates
 * dialog_share into rootView and sizes the window, initView finds the option views inside it, and
 * initListener wires each option to the matching ShareListener method. The listener is read at
 * click time, so setListener may be called at any point after construction.
 */
package com.elvatra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.widget.R;

/**
 * 第3方分享弹框
 */
public class ShareDialog extends Dialog
{

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        init(context);
        initView(rootView);
        initListener();

        initData();
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
        initView(rootView);
        initListener();

        initData();
    }

    /**
     * Null until setListener is called; option clicks do nothing while it is null.
     */
    private ShareListener listener;
    private Context context;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set to the full screen width; the height is not changed here.
        lp.width = XScreenUtils.getScreenWidth(context);
        window.setAttributes(lp);
    }

    protected LinearLayout viewWx;
    protected LinearLayout viewFriend;
    protected LinearLayout viewQq;
    protected LinearLayout viewZero;
    protected View rootView;
    protected Button btnCancel;

    /**
     * dialog_share must contain every id looked up here, because initListener calls
     * setOnClickListener on each of these fields.
     */
    private void initView(View view) {
        viewWx = view.findViewById(R.id.view_wx);
        viewFriend = view.findViewById(R.id.view_friend);
        viewQq = view.findViewById(R.id.view_qq);
        viewZero = view.findViewById(R.id.view_zero);
        btnCancel = view.findViewById(R.id.btn_cancel);

    }

    private void initListener() {
        viewWx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Option clicks forward to the listener without dismissing the dialog; closing it
                // after a share is left to the caller or the cancel button.
                if (listener != null) {
                    listener.wx();
                }
            }
        });

        viewFriend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null) {
                    listener.friend();
                }
            }
        });

        viewQq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null) {
                    listener.qq();
                }
            }
        });

        viewZero.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null) {
                    listener.zero();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    private void initData() {

    }

    /**
     * One callback per option view: wx for view_wx, friend for view_friend, qq for view_qq and
     * zero for view_zero.
     */
    public interface ShareListener
    {
        void wx();

        void friend();

        void qq();

        void zero();
    }
}

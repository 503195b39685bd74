/*
 * Bottom-anchored dialog that shows a TimeStudentSelectView filled with the week list given to the
 * constructor, and reports the chosen time slot through OnTimeButtomDialogClickListener. onCreate
 * inflates the layout, lets initView bind the list and the send button, and then stretches the
 * window to full width at the bottom of the screen. A tap on send passes
 * TimeStudentSelectView.getTime() to the listener and dismisses the dialog; with no listener or no
 * chosen slot, it shows a toast and stays open.
 */
package com.mitario.gxgq.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;

import java.util.List;

public class TimeButtomDialog extends Dialog {

    //创建弹窗
    private Context context;
    private TimeStudentSelectView tssv_select;
    private Button btn_send;
    /**
     * When true, initView hides the title row; only the three-argument constructor sets it.
     */
    boolean cancelTitle = false;

    LinearLayout dialog_title;
    private OnTimeButtomDialogClickListener mOnTimeButtomDialogClickListener;


    //传入交互的时间list
    private List<UserWeekEntity> mList;

    public TimeButtomDialog(Context context, List<UserWeekEntity> mList) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mList = mList;
    }

    public TimeButtomDialog(Context context, List<UserWeekEntity> mList, boolean cancelTitle) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mList = mList;
        this.cancelTitle = cancelTitle;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, which looks up its child views by id.
        setContentView(R.layout.view_student_time_layout);
        initView();
        //设置点击外部是否可以取消 在底部弹出的要重写
        setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = this.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);
    }

    /**
     * 初始化view.
     */
    private void initView() {
        tssv_select = (TimeStudentSelectView) findViewById(R.id.tssv_select);
        dialog_title = (LinearLayout) findViewById(R.id.dialog_title);
        if (cancelTitle) {
            dialog_title.setVisibility(View.GONE);
        }
        btn_send = (Button) findViewById(R.id.btn_send);
        tssv_select.setData(mList);
        //发送事件
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener and a selected slot are both required; if either is missing, the
                // dialog stays open and shows the toast, so the listener has to be set before the
                // user taps send.
                if (mOnTimeButtomDialogClickListener != null && tssv_select.getTime() != null) {
                    mOnTimeButtomDialogClickListener.onTimeButtomClickListener(tssv_select.getTime());
                    dismiss();
                } else {
                    XToastUtil.showToast("您还没有选择时间哟！");
                }
            }
        });
    }


    /**
     * The send click reads this field at tap time, so it may be set before or after the dialog is
     * shown.
     */
    public void setOnTimeButtomDialogClickListener(OnTimeButtomDialogClickListener mOnTimeButtomDialogClickListener) {
        this.mOnTimeButtomDialogClickListener = mOnTimeButtomDialogClickListener;
    }

    public interface OnTimeButtomDialogClickListener {
        void onTimeButtomClickListener(UserDayEntity dayEntity);
    }
}

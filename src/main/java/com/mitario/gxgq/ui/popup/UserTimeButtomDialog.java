/*
 * A bottom dialog that shows a TimePianoSelectView in multi-check mode, with cancel, select-all
 * toggle and OK buttons. Cancel and OK both just dismiss. Every dismissal posts a
 * CALL_Select_PublishPiano_Time event on the default EventBus, so listeners react and then read
 * the selection through getTime or getListTime.
 */
package com.mitario.gxgq.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.weight.TimePianoSelectView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserTimeButtomDialog extends Dialog implements View.OnClickListener {
    private Context context;
    protected TextView tvCancel;
    protected TextView tvAll;
    protected TextView tvOk;
    protected TimePianoSelectView tssvSelect;
    private List<UserWeekEntity> mList;
    /**
     * Mirrors the toggle button's state. It flips after each tap and decides whether the next tap
     * selects all or clears all.
     */
    private boolean isAll = false;

    public UserTimeButtomDialog(Context context, List<UserWeekEntity> mList) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mList = mList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_user_time_layout);
        initView();
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Also fires on an outside touch or cancel, so receivers get the same event
                // whether or not OK was pressed.
                MyEventEntity myEvent = new MyEventEntity(MyEventEntity.CALL_Select_PublishPiano_Time);
                EventBus.getDefault().post(myEvent);
            }
        });
    }

    private void initView() {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tssvSelect = (TimePianoSelectView) findViewById(R.id.tssv_select);
        // Multi-check is switched on before setData loads the week list.
        tssvSelect.setMulticheck(true);
        tssvSelect.setData(mList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_all) {
            if (isAll) {
                tssvSelect.setSelectAllNo();
                tvAll.setText("全选");
            } else {
                tssvSelect.setSelectAll();
                tvAll.setText("取消全选");
            }
            // The label set above shows the action the next tap will take.
            isAll = !isAll;
        } else if (v.getId() == R.id.tv_ok) {
            dismiss();
        }
    }

    public UserDayEntity getTime(){
        // Unlike getListTime, this has no null guard, so call it only after the dialog has been
        // shown once.
        return tssvSelect.getTime();
    }

    public List<UserDayEntity> getListTime(){
        //未打开过时没有选择
        if (tssvSelect == null) {
            return new ArrayList<>();
        }
        return tssvSelect.getListTime();
    }
}

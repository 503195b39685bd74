/*
 * A bottom sheet for picking a single piano-use time slot, showing the price passed in. Tapping
 * the send button dismisses the sheet and posts a data-free EventBus event. The chosen slot is
 * then read back through getTime or getListTime, which ask the TimeUserSelectView directly.
 */
package com.mitario.gxgq.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mitario.gxgq.R;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.UserDayEntity;
import com.mitario.gxgq.model.UserWeekEntity;
import com.mitario.gxgq.weight.TimeUserSelectView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PianoDetailTimeButtomDialog extends Dialog implements View.OnClickListener {

    private Context context;
    protected TimeUserSelectView tssvSelect;
    protected TextView tvNum;
    protected Button btnSend;

    private String money;
    private List<UserWeekEntity> mList;

    /**
     * The list and price are only stored here; the views that show them are created in onCreate.
     */
    public PianoDetailTimeButtomDialog(Context context, List<UserWeekEntity> list, String money) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mList = list;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pianodetail_time_layout);
        initView();
        setCanceledOnTouchOutside(true);//点击外部dismiss
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);//底部显示
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
    }

    private void initView() {
        tssvSelect = (TimeUserSelectView) findViewById(R.id.tssv_select);
        // Single choice, so at most one slot is selected at a time.
        tssvSelect.setMulticheck(false);
        tssvSelect.setData(mList);
        ((TextView) findViewById(R.id.title_dialog)).setText("选择用琴时间");
        tvNum = (TextView) findViewById(R.id.tv_num);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        tvNum.setText("￥" + money);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Dismissing only hides the window, so the selection stays readable through getTime
            // after the event is posted.
            dismiss();
            MyEventEntity entity = new MyEventEntity(MyEventEntity.CALL_Select_MakePiano_Time);
            EventBus.getDefault().post(entity);
        }
    }

    /**
     * tssvSelect is assigned in initView during onCreate, so this and getListTime work only after
     * the dialog has been shown.
     */
    public UserDayEntity getTime() {
        return  tssvSelect.getTime();
    }

    public List<UserDayEntity> getListTime() {
        return  tssvSelect.getListTime();
    }
}

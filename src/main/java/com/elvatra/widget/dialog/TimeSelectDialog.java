/*
 * Shows a bottom date picker that wraps a TimeSelectView, with a title, a cancel text that
 * dismisses the dialog and a confirm text that reports the chosen time. Both constructors store
 * the context first. init then inflates the layout, sizes the window and wires the buttons, and
 * initData sets the year range, title, default type and unit labels. Because initData runs inside
 * the constructor, calls to setType, setText or setTime made afterwards override those defaults. A
 * confirm press passes the selection to the TimeSelectListener as a long and leaves the dialog
 * open.
 */
package com.elvatra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XResUtil;
import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.widget.R;
import com.elvatra.widget.view.TimeSelectView;

import java.util.Calendar;

/**
 * 底部时间选择弹框
 */
public class TimeSelectDialog extends Dialog
{
    private TimeSelectView timeView;

    public TimeSelectDialog(@NonNull Context context) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        init();
        // Default range: with current year Y, selectable years run from Y − 60 to Y + 80.
        initData(60, 80);
    }

    /**
     * @param context
     * @param min     最小年份，当前年份减去它
     * @param max     最大年份，当前年份加上它
     */
    public TimeSelectDialog(@NonNull Context context, int min, int max) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        init();
        initData(min, max);
    }

    private Context context;

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_time_select_layout, null);
        this.setContentView(view);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        // Height is 30% of the screen height, so a 2000px screen gives 600px; width is the full
        // screen width.
        params.height = (int) (XScreenUtils.getScreenHeight(context) * 0.3);
        params.width = XScreenUtils.getScreenWidth(context);
        window.setAttributes(params);

        timeView = view.findViewById(R.id.text_time_select);
        textCancel = view.findViewById(R.id.text_cancel);
        textSure = view.findViewById(R.id.text_sure);
        textTitle = view.findViewById(R.id.text_title);
        textSure.setTextColor(XResUtil.getAttrColor(context, R.attr.colorAccent));

        textCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        textSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Nothing is reported until setListener is called. The value sent is the getTime()
                // result of the view's selected time.
                if (listener != null) {
                    listener.select(timeView.getSelectTime().getTime());
                }
            }
        });
    }

    private TextView textTitle;

    /**
     * @param min 最小年份，与当前时间的差值
     * @param max 最大年份，与当前时间的差值
     */
    private void initData(int min, int max) {
        // min and max are offsets from the current year, so min 10 and max 5 in year Y give a
        // range of Y − 10 to Y + 5.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        minYear = year - min;
        maxYear = year + max;
        timeView.setMinYear(minYear);
        timeView.setMaxYear(maxYear);
        textTitle.setText(R.string.select_date);
        // Type 3 is the default on every new dialog; call setType after construction to change it.
        timeView.setType(3);
        timeView.setRemind("年", "月", "日", ":", "");
    }

    private TextView textSure;
    private TextView textCancel;

    private int minYear;
    private int maxYear;

    /**
     * 设置显示时间单位:年、月、日、时、分
     *
     * @param type
     */
    public void setType(int type) {
        timeView.setType(type);

    }

    /**
     * 设置单位
     *
     * @param text1 年单位
     * @param text2 月单位
     * @param text3 日单位
     * @param text4 时：分中间显示的冒号默认 ”:“
     * @param text5 分末尾显示的默认”“
     */
    public void setText(String text1, String text2, String text3, String text4,
                        String text5) {
        timeView.setRemind(text1, text2, text3, text4, text5);
    }

    /**
     * 设置选中的时间
     *
     * @param year  年
     * @param month 月
     * @param day   日
     */
    public void setTime(int year, int month, int day) {
        // Hour and minute are fixed at 0 for this overload.
        timeView.setTime(year, month, day, 0, 0);
    }

    /**
     * 设置选中的时间
     *
     * @param year   年份
     * @param month  月
     * @param day    日
     * @param hour   时
     * @param minute 分
     */
    public void setTime(int year, int month, int day, int hour, int minute) {
        timeView.setTime(year, month, day, hour, minute);
    }

    /**
     * 时间设置监听
     *
     * @param listener
     */
    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    private TimeSelectListener listener;

    /**
     * 设置当前时间
     *
     * @param year
     * @param month
     * @param day
     */
    public void setCurrentTime(int year, int month, int day) {
        // Delegates to the view's setTime1, which is separate from the setTime overloads above.
        timeView.setTime1(year, month, day);
    }

    public interface TimeSelectListener
    {
        void select(long time);
    }
}

/*
 * Shows a date-and-time wheel of five NumberPickers for year, month, day, hour and minute, and
 * keeps the chosen values in yearInt through minuteInt. initData seeds every picker with the
 * current time and then installs change listeners that copy each new value into those fields; a
 * change of year or month recomputes the day range with getDay. Callers can set a default time,
 * the year range, the visible columns through setType and the unit labels through setRemind.
 * getSelectTime turns the stored fields into a DataTimeEntity with a Calendar-style month and
 * epoch milliseconds.
 */
package com.elvatra.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elvatra.widget.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class TimeSelectView extends LinearLayout {

    protected View rootView;
    private Context mContext;
    private NumberPicker year, monty, day, hour, minute;
    private LinearLayout hour_layout, minute_layout;
    private TextView text_year, text_monty, text_day, text_hour, text_minute;

    //开始年
    private int minYear = 1900;
    //结束年
    private int maxYear = 3000;
    //显示类型：1：显示 年、月、日、时、分；2：不显示分；3：不显示时、分；
    private int type = 1;
    //选择的时间
    private int yearInt;
    /**
     * Holds Calendar.MONTH + 1, so it runs 1 to 12 like the monty picker; getSelectTime subtracts
     * one again.
     */
    private int montyInt;
    private int dayInt;
    private int hourInt;
    private int minuteInt;

    /**
     * Each constructor inflates and looks up the views first, because initData needs the pickers
     * to exist.
     */
    public TimeSelectView(Context context) {
        super(context);
        initView();
        initData();
    }

    public TimeSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    public TimeSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initView() {
        mContext = getContext();
        rootView = View.inflate(mContext, R.layout.time_select_layout, this);

        year = (NumberPicker) rootView.findViewById(R.id.year);
        monty = (NumberPicker) rootView.findViewById(R.id.monty);
        day = (NumberPicker) rootView.findViewById(R.id.day);
        hour = (NumberPicker) rootView.findViewById(R.id.hour);
        minute = (NumberPicker) rootView.findViewById(R.id.minute);

        text_year = (TextView) rootView.findViewById(R.id.text_year);
        text_monty = (TextView) rootView.findViewById(R.id.text_monty);
        text_day = (TextView) rootView.findViewById(R.id.text_day);
        text_hour = (TextView) rootView.findViewById(R.id.text_hour);
        text_minute = (TextView) rootView.findViewById(R.id.text_minute);

        hour_layout = (LinearLayout) rootView.findViewById(R.id.hour_layout);
        minute_layout = (LinearLayout) rootView.findViewById(R.id.minute_layout);

        setNumberPickerDividerColor(mContext, year);
        setNumberPickerDividerColor(mContext, monty);
        setNumberPickerDividerColor(mContext, day);
        setNumberPickerDividerColor(mContext, hour);
        setNumberPickerDividerColor(mContext, minute);
    }

    private void initData() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        yearInt = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding one gives the 1-12 value the picker uses; MONTH
        // 0 becomes 1.
        montyInt = calendar.get(Calendar.MONTH) + 1;
        dayInt = calendar.get(Calendar.DAY_OF_MONTH);
        hourInt = calendar.get(Calendar.HOUR_OF_DAY);
        minuteInt = calendar.get(Calendar.MINUTE);

        // Each picker gets its range before its value, because NumberPicker keeps its value inside
        // the current range. The day range is computed from the current year and month first, so a
        // current day of 31 is not cut down by the picker's default maximum.
        year.setMinValue(minYear);
        year.setMaxValue(maxYear);
        year.setValue(yearInt);

        monty.setMinValue(1);
        monty.setMaxValue(12);
        monty.setValue(montyInt);

        day.setMinValue(1);
        day.setMaxValue(getDay(yearInt, montyInt));
        day.setValue(dayInt);

        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(hourInt);

        minute.setMinValue(0);
        minute.setMaxValue(59);
        minute.setValue(minuteInt);

        // Listeners are installed after the initial setValue calls. NumberPicker does not fire the
        // change listener for a programmatic setValue, so the public setters copy the values into
        // the fields themselves.
        setTime();
    }

    private void setTime() {
        year.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                yearInt = newVal;
                // setMaxValue pulls the day down when it exceeds the new maximum, so dayInt is
                // read back rather than kept: 31 January followed by a switch to February 2023
                // leaves day 28.
                day.setMaxValue(getDay(yearInt, montyInt));
                dayInt = day.getValue();
            }
        });

        monty.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                montyInt = newVal;
                // This is the same read-back as for the year: moving from a 31-day month to April
                // turns day 31 into 30.
                day.setMaxValue(getDay(yearInt, montyInt));
                dayInt = day.getValue();
            }
        });

        day.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayInt = newVal;
            }
        });

        hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hourInt = newVal;
            }
        });

        minute.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                minuteInt = newVal;
            }
        });
    }

    //去除分割线
    private void setNumberPickerDividerColor(Context context, NumberPicker number) {
        // Looks up NumberPicker's own declared fields by name. If a name is absent on the running
        // platform, the loop finds nothing and the picker keeps its default divider.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // Replaces the divider drawable with a transparent ColorDrawable, so the line
                    // no longer shows.
                    pf.set(number, new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(number, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * 获取每个月的最大天数
     */
    public int getDay(int year, int month) {
        // Every month not listed, including any value outside 1-12, gives 30. February follows the
        // Gregorian leap rule: getDay(2024, 2) and getDay(2000, 2) give 29, while getDay(1900, 2)
        // gives 28 because 1900 divides by 100 but not by 400.
        int day = 30;
        //判断大月份
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            day = 31;
        }
        //判断二月
        if (month == 2) {
            //判断是不是闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                day = 29;
            } else {
                day = 28;
            }
        }
        return day;
    }

    /**
     * 設置最小年份
     */
    public void setMinYear(int minYear) {
        // The default range of 1900 to 3000 is applied in initData.
        this.minYear = minYear;
        year.setMinValue(this.minYear);
    }

    /**
     * 設置最大年份
     */
    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        year.setMaxValue(this.maxYear);
    }

    /**
     * 設置显示类型
     */
    public void setType(int type) {
        // Visibility is applied at once through getShow. Values other than 1, 2 and 3 are stored
        // but change nothing on screen.
        this.type = type;
        getShow();
    }

    /**
     * Type 2 hides the minute column and blanks its label, and type 3 also hides the hour column
     * and blanks both labels. Because the labels are blanked here, they stay empty even if
     * setRemind ran earlier.
     */
    private void getShow() {
        if (type == 1) {
            minute_layout.setVisibility(VISIBLE);
            minute.setVisibility(VISIBLE);

            hour_layout.setVisibility(VISIBLE);
            minute_layout.setVisibility(VISIBLE);
        } else if (type == 2) {
            minute_layout.setVisibility(GONE);
            minute.setVisibility(GONE);
            hour_layout.setVisibility(VISIBLE);
            hour.setVisibility(VISIBLE);
            text_minute.setText("");
        } else if (type == 3) {
            minute_layout.setVisibility(GONE);
            minute.setVisibility(GONE);

            hour_layout.setVisibility(GONE);
            minute_layout.setVisibility(GONE);
            text_minute.setText("");
            text_hour.setText("");
        }
    }

    /**
     * 设置文字显示的文字描述
     */
    public void setRemind(String TextYear, String TextMonty, String TextDay, String TextHour, String TextMinute) {
        text_year.setText(TextYear);
        text_monty.setText(TextMonty);
        text_day.setText(TextDay);
        // The labels depend on type, so setType should be called before setRemind. The hour label
        // is the colon before the minutes, so it is blank for types 2 and 3, like the minute label.
        if (type == 3 || type == 2) {
            text_hour.setText("");
        } else {
            text_hour.setText(TextHour);
        }
        if (type == 3 || type == 2) {
            text_minute.setText("");
        } else {
            text_minute.setText(TextMinute);
        }
    }

    /**
     * 设置默认显示时间
     */
    public void setTime1(int year, int monty, int day) {
        // The year and month are read back from the pickers before the day range is computed, so
        // the range matches what the pickers hold. The fields are copied from the pickers at the
        // end because setValue does not trigger the listeners. Hour and minute keep their current
        // values.
        this.year.setValue(year);
        this.monty.setValue(monty);
        this.day.setMaxValue(getDay(this.year.getValue(), this.monty.getValue()));
        this.day.setValue(day);
        yearInt = this.year.getValue();
        montyInt = this.monty.getValue();
        dayInt = this.day.getValue();
    }

    public void setTime(int year, int monty, int day, int hour, int minute) {
        // Works like setTime1 and also sets hour and minute. The month is 1-12 as in the picker,
        // not Calendar's zero-based index.
        this.year.setValue(year);
        this.monty.setValue(monty);
        this.day.setMaxValue(getDay(this.year.getValue(), this.monty.getValue()));
        this.day.setValue(day);
        this.hour.setValue(hour);
        this.minute.setValue(minute);
        yearInt = this.year.getValue();
        montyInt = this.monty.getValue();
        dayInt = this.day.getValue();
        hourInt = this.hour.getValue();
        minuteInt = this.minute.getValue();
    }

    //获取选择的时间
    public DataTimeEntity getSelectTime() {
        // The month is returned zero-based, as in Calendar.MONTH, while the pickers and montyInt
        // are 1-based: a picked 15 March 2024 10:30 gives monty 2 and a Calendar set to month
        // index 2.
        DataTimeEntity dataTimeEntity = new DataTimeEntity();
        dataTimeEntity.setYear(yearInt);
        dataTimeEntity.setMonty(montyInt - 1);
        dataTimeEntity.setDay(dayInt);
        dataTimeEntity.setHour(hourInt);
        dataTimeEntity.setMinute(minuteInt);
        Calendar c = Calendar.getInstance();
        // set() with five fields keeps the seconds and milliseconds from the moment getInstance
        // ran, so two calls for the same selection can give times up to a minute apart.
        c.set(yearInt, montyInt - 1, dayInt, hourInt, minuteInt);
        dataTimeEntity.setTime(c.getTimeInMillis());
        return dataTimeEntity;
    }

    /**
     * Holds the values getSelectTime fills in. monty is zero-based, and time is epoch milliseconds
     * from a Calendar in the default time zone.
     */
    public static class DataTimeEntity {
        private long time;
        private int year;
        private int monty;
        private int day;
        private int hour;
        private int minute;

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonty() {
            return monty;
        }

        public void setMonty(int monty) {
            this.monty = monty;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}

/*
 * Shows a title, a number, and minus and plus image buttons; each tap moves the number by numstep
 * and keeps it between minnum and maxnum. Taps, setNum and XML attributes all end in updateNumber,
 * which redraws the number and reports to OnChangeListener. It calls OnChange only when the value
 * differs from the last one reported, and OnMin or OnMax whenever the value sits on a bound. The
 * constructors that take attributes apply them after inflation, so the setters already have their
 * child views.
 */
package com.renvaren.base.view.assemble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

public class BaseUiSteppingView extends LinearLayout implements View.OnClickListener {
    private Context context;

    protected TextView tvTitle;//标题
    protected ImageView btAdd;//增加

    protected TextView tvNum;//个数
    protected ImageView btDel;//减少

    private int num = 0;//个数
    /**
     * The last value handed to OnChange, used to tell whether the number really changed.
     */
    private int num_last = 0;//之前值

    private int numstep = 1;//增加梯度
    private int minnum = 0;//最小值
    /**
     * With this default the upper bound is in practice never reached by tapping.
     */
    private int maxnum = Integer.MAX_VALUE;//最大值

    public BaseUiSteppingView(Context context) {
        super(context);
        init(context);
    }

    public BaseUiSteppingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Must follow init, because the attribute setters write into the inflated child views.
        initAttr(context, attrs);
    }

    public BaseUiSteppingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttr(context, attrs);
    }

    private void init(Context context) {
        this.context = context;
        num = 0;

        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.msdy_baseui_stepping_view, this);
        initView(linearLayout);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.msdy_baseui_tv_title);

        btAdd = (ImageView) view.findViewById(R.id.msdy_baseui_bt_add);
        btAdd.setOnClickListener(this);

        tvNum = (TextView) view.findViewById(R.id.msdy_baseui_tv_num);

        btDel = (ImageView) view.findViewById(R.id.msdy_baseui_bt_del);
        btDel.setOnClickListener(this);

        // num and num_last are both 0 here and no listener can be set yet, so this first call only
        // shows the number.
        updateNumber();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.msdy_baseui_bt_add) {
            // Steps only while below the maximum, then clamps into the range. With min 0, max 10
            // and step 3, 9 becomes 12 and is clamped to 10, and a further tap changes nothing.
            // updateNumber still runs, so OnMax fires again on every tap at the bound.
            if (num < maxnum) {
                num = num + numstep;
                if (num < minnum) {
                    num = minnum;
                }
                if (num > maxnum) {
                    num = maxnum;
                }
            }
            updateNumber();
        } else if (v.getId() == R.id.msdy_baseui_bt_del) {
            // Mirror of the add case. With min 0 and step 3, 2 becomes -1 and is clamped to 0; the
            // max clamp covers a step that is negative.
            if (num > minnum) {
                num = num - numstep;
                if (num > maxnum) {
                    num = maxnum;
                }
                if (num < minnum) {
                    num = minnum;
                }
            }
            updateNumber();
        }
    }

    private void updateNumber() {
        tvNum.setText("" + num);
        // num_last is updated only after the callback, so the listener receives the previous value
        // as its second argument.
        if (num_last != num) {
            if (onChangeListener != null) {
                onChangeListener.OnChange(num, num_last);
            }
            num_last = num;
        }

        // These fire on every update while the value sits on a bound, not only when it arrives
        // there. When minnum equals maxnum, both fire.
        if (onChangeListener != null) {
            if (num == minnum) {
                onChangeListener.OnMin(num);
            }
            if (num == maxnum) {
                onChangeListener.OnMax(num);
            }
        }
    }

    /**
     * No clamping happens here, so a value outside the range is shown as given until the next tap
     * pulls it back.
     */
    public void setNum(int num) {
        this.num = num;
        updateNumber();
    }

    public void setTitleText(CharSequence charSequence) {
        tvTitle.setText(charSequence);
    }

    public void setTitleText(@StringRes int id) {
        tvTitle.setText(id);
    }

    public void setTitleHint(CharSequence charSequence) {
        tvTitle.setHint(charSequence);
    }

    public void setTitleHint(@StringRes int id) {
        tvTitle.setHint(id);
    }

    public void setTitleMargins(int l, int t, int r, int b) {
        RelativeLayout.LayoutParams params = LayoutParamesUtils.getLayoutParamsByRelativeLayout(tvTitle);
        params.setMargins(l, t, r, b);
        tvTitle.setLayoutParams(params);
    }

    public void setTitleTextColor(@ColorInt int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitleHintColor(@ColorInt int color) {
        tvTitle.setHintTextColor(color);
    }

    public void setLeftImageResource(@DrawableRes int id) {
        btDel.setImageResource(id);
    }

    public void setLeftImageDrawable(Drawable drawable) {
        btDel.setImageDrawable(drawable);
    }

    public void setRightImageResource(@DrawableRes int id) {
        btAdd.setImageResource(id);
    }

    public void setRightImageDrawable(Drawable drawable) {
        btAdd.setImageDrawable(drawable);
    }

    public void setNumTextColor(@ColorInt int color) {
        tvNum.setTextColor(color);
    }

    public void setNumHintColor(@ColorInt int color) {
        tvNum.setHintTextColor(color);
    }

    public int getNum() {
        return num;
    }

    public int getNumStep() {
        return numstep;
    }

    /**
     * No check is made: a step of 0 makes taps only clamp, and a negative step makes each button
     * move the number the other way.
     */
    public void setNumStep(int numstep) {
        this.numstep = numstep;
    }

    public int getMinNum() {
        return minnum;
    }

    /**
     * Neither bound setter touches num or notifies the listener; the new bound only matters at the
     * next tap or setNum.
     */
    public void setMinNum(int min) {
        this.minnum = min;
    }

    public int getMaxNum() {
        return maxnum;
    }

    public void setMaxNum(int max) {
        this.maxnum = max;
    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void OnChange(int num, int num_last);

        void OnMax(int num);

        void OnMin(int num);
    }

    /**
     * Visits only the attributes actually present in the XML, in the order the TypedArray reports
     * them. A listener cannot be registered during construction, so the setNum call here fires no
     * callbacks.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseUiSteppingView);

        int indexCount = mTypedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = mTypedArray.getIndex(i);
            // Each attribute is handled in its own try block, so a bad value is logged and the
            // remaining attributes still apply.
            try {
                if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_LeftImageResource) {
                    setLeftImageDrawable(mTypedArray.getDrawable(index));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_RightImageResource) {
                    setRightImageDrawable(mTypedArray.getDrawable(index));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_TitleHint) {
                    setTitleHint(mTypedArray.getText(index));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_TitleHintColor) {
                    setTitleHintColor(mTypedArray.getColor(index, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_TitleText) {
                    setTitleText(mTypedArray.getText(index));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_TitleTextColor) {
                    setTitleTextColor(mTypedArray.getColor(index, getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_TitleMarginLeft) {
                    // Only the left margin comes from the attribute; top, right and bottom are set
                    // to 0.
                    setTitleMargins(mTypedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)), 0, 0, 0);
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_ItemView_background) {
                    setBackgroundDrawable(mTypedArray.getDrawable(index));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_MinNum) {
                    setMinNum(mTypedArray.getInt(index, 0));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_MaxNum) {
                    setMaxNum(mTypedArray.getInt(index, 0));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_Num) {
                    setNum(mTypedArray.getInt(index, 0));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_NumStep) {
                    setNumStep(mTypedArray.getInt(index, 0));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_NumHintColor) {
                    setNumHintColor(mTypedArray.getColor(index, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (index == R.styleable.BaseUiSteppingView_msdy_baseui_SteppingView_NumTextColor) {
                    setNumTextColor(mTypedArray.getColor(index, getResources().getColor(R.color.BaseUi_colorCommonText)));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                YLogUtils.i(e);
            }
        }

        // Recycled after the loop; the catch inside the loop ensures this line is reached.
        mTypedArray.recycle();
    }
}

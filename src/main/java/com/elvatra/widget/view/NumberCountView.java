/*
 * Builds a horizontal counter in code from a title, a minus icon, the number and a plus icon,
 * added to this LinearLayout in that order. Each constructor runs init, initViews, initListener
 * and initData in sequence, because the listeners and the initial text need the child views that
 * initViews creates. Clicking an icon steps count by one within minNumber and maxNumber, updates
 * the number text and reports the value to an optional NumberListener.
 */
package com.elvatra.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.utils.XScreenUtils;
import com.elvatra.widget.R;

public class NumberCountView extends LinearLayout {
    private Context context;
    /**
     * initData applies res[0] to the add icon and res[1] to the reduce icon.
     */
    private int[] res = {R.mipmap.ic_xuangoujiay
            , R.mipmap.ic_xuangoujiany};
    private int[] res2 = {R.mipmap.ic_xuangoujiaf
            , R.mipmap.ic_xuangoujianf};
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 数字
     */
    private TextView tvNumber;
    /**
     * 减
     */
    private ImageView imgReduce;
    /**
     * 加
     */
    private ImageView imgAdd;
    /**
     * 当前数
     */
    private int count = 0;
    /**
     * 最大数
     */
    private int maxNumber = 99;
    /**
     * 最小数
     */
    private int minNumber = 0;
    /**
     * 接口
     */
    private NumberListener listener;

    public NumberCountView(Context context) {
        super(context);
        init(context);
        initViews(null);
        initListener();
        initData();
    }

    public NumberCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initViews(attrs);
        initListener();
        initData();
    }

    public NumberCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initViews(attrs);
        initListener();
        initData();
    }

    private void init(Context context) {
        this.context = context;
    }

    private void initViews(AttributeSet attrs) {
        tvTitle = new TextView(context);
        tvNumber = new TextView(context);
        imgReduce = new ImageView(context);
        imgAdd = new ImageView(context);

        // 权重为 -1 表示不设置权重
        setLayout(tvTitle, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The number gets 10dp margins on each side. The title's weight of 1 lets it absorb spare
        // width, which pushes the icons and the number to the end.
        setLayout(tvNumber, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, -1, XScreenUtils.dip2px(context, 10.0F), XScreenUtils.dip2px(context, 10.0F));
        setLayout(imgReduce, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, -1);
        setLayout(imgAdd, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, -1);

        // Without attrs the defaults stand: a range of 0 to 99 and default TextView styling. -1 is
        // the not-set marker for each color and size read below.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberCountView);
            int titleColor = typedArray.getColor(R.styleable.NumberCountView_numberTitleColor, -1);
            int titleSize = typedArray.getDimensionPixelSize(R.styleable.NumberCountView_numberTitleSize, -1);
            int numberColor = typedArray.getColor(R.styleable.NumberCountView_numberColor, -1);
            int numberSize = typedArray.getDimensionPixelSize(R.styleable.NumberCountView_numberSize, -1);
            // The range is read before initData, which starts count at minNumber; for example,
            // minNumber=2 shows 2 on the first draw.
            maxNumber = typedArray.getInteger(R.styleable.NumberCountView_maxNumber, 99);
            minNumber = typedArray.getInteger(R.styleable.NumberCountView_minNumber, 0);
            if (titleColor != -1) {
                tvTitle.setTextColor(titleColor);
            }
            if (titleSize != -1) {
                // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX applies the
                // size without scaling it a second time.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            if (numberColor != -1) {
                tvNumber.setTextColor(numberColor);
            }
            if (numberSize != -1) {
                tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberSize);
            }
        }
        addView(tvTitle);
        addView(imgReduce);
        addView(tvNumber);
        addView(imgAdd);
    }

    private void initListener() {
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberChange(1);
            }
        });

        imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberChange(-1);
            }
        });
    }

    private void initData() {
        setAddBg(res[0]);
        setReduceBg(res[1]);
        // count starts at the lower bound, which is only 0 when no minNumber attribute was given.
        count = minNumber;
        tvNumber.setText(count+"");
        tvTitle.setText(R.string.txt_number);
    }

    /**
     * flag only picks the direction: a positive value adds one and anything else subtracts one.
     * The listener is called on every click, even at a bound; at 99 with maxNumber 99, a plus
     * click leaves 99 and still reports 99.
     */
    private void numberChange(int flag) {
        if (flag > 0) {
            if (count < maxNumber) {
                ++count;
            }
        } else {
            if (count>minNumber){
                --count;
            }
        }
        if (listener != null) {
            listener.numberChange(count);
        }
        tvNumber.setText(count + "");
    }


    public interface NumberListener {
        void numberChange(int count);
    }

    public void setReduceBg(int id) {
        imgReduce.setImageResource(id);
    }

    public void setAddBg(int id) {
        imgAdd.setImageResource(id);
    }

    /**
     * -1 leaves the weight at the LayoutParams default of 0.
     */
    private void setLayout(View view, int width, int height, int weight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (weight != -1) {
            layoutParams.weight = weight;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Works like the four-argument form and also sets left and right margins, where -1 again
     * leaves a margin unset.
     */
    private void setLayout(View view, int width, int height, int weight, int leftMargin, int rightMargin) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        if (weight != -1) {
            layoutParams.weight = weight;
        }

        if (leftMargin != -1) {
            layoutParams.leftMargin = leftMargin;
        }

        if (rightMargin != -1) {
            layoutParams.rightMargin = rightMargin;
        }
        view.setLayoutParams(layoutParams);
    }

    public int getCount() {
        return count;
    }

    /**
     * Only stores the bound, and the next click is checked against it.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }
}

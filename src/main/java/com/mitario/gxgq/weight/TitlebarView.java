/*
 * Builds a fixed title bar in code: a back icon on the left, a centred title and a clickable text
 * on the right, all vertically centred. The constructor creates the children first and then reads
 * the titlebar_title and titlebar_rightText XML attributes, so setTitle and setRightText already
 * have views to write into. Both click handlers read mOnViewClick at click time, so a listener set
 * after inflation takes effect without rebuilding anything. Without a listener, the back icon
 * closes the hosting Activity and the right text does nothing.
 */
package com.mitario.gxgq.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitario.gxgq.R;

/**
 * 标题栏：左侧返回、中间标题、右侧文字（布局里用 titlebar_title / titlebar_rightText 设初值）。
 * 没设 onViewClick 时返回键关闭所在的 Activity。
 */
public class TitlebarView extends RelativeLayout {
    private final TextView tvTitle;
    private final TextView tvRight;
    private onViewClick mOnViewClick;

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp is used as padding on every side of the back icon and as horizontal padding of the
        // right text; the title gets no padding.
        int pad = dp(12);
        setMinimumHeight(dp(48));
        setBackgroundColor(getResources().getColor(R.color.white));
        ImageView ivBack = new ImageView(context);
        ivBack.setImageResource(R.drawable.ic_titlebar_back);
        ivBack.setPadding(pad, pad, pad, pad);
        addView(ivBack, params(ALIGN_PARENT_LEFT));
        tvTitle = text(context, 18, 0);
        addView(tvTitle, params(CENTER_HORIZONTAL));
        tvRight = text(context, 15, pad);
        // Gives the right text the same 48dp height as the bar's minimum, so the whole bar height
        // is tappable even when the text is short.
        tvRight.setMinHeight(dp(48));
        addView(tvRight, params(ALIGN_PARENT_RIGHT));

        // The TypedArray must be recycled after use. Attributes left out of the layout come back
        // as null, and setText(null) shows an empty text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitlebarView);
        setTitle(a.getString(R.styleable.TitlebarView_titlebar_title));
        setRightText(a.getString(R.styleable.TitlebarView_titlebar_rightText));
        a.recycle();

        // If getContext() is a wrapper rather than the Activity itself, the instanceof check fails
        // and a back tap with no listener does nothing.
        ivBack.setOnClickListener(v -> {
            if (mOnViewClick != null) {
                mOnViewClick.leftClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        tvRight.setOnClickListener(v -> {
            if (mOnViewClick != null) {
                mOnViewClick.rightClick();
            }
        });
    }

    /**
     * The cast truncates: at density 2.625, 12dp is 31.5px and becomes 31.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private TextView text(Context context, int sp, int pad) {
        TextView tv = new TextView(context);
        tv.setTextSize(sp);
        tv.setTextColor(getResources().getColor(R.color.colorCommonText));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    /**
     * Every child gets WRAP_CONTENT, the given horizontal rule and CENTER_VERTICAL. Because of
     * this, the title is centred on the whole bar and not between the side views.
     */
    private LayoutParams params(int rule) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        return lp;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setOnViewClick(onViewClick onViewClick) {
        mOnViewClick = onViewClick;
    }

    public interface onViewClick {
        void leftClick();

        void rightClick();
    }
}

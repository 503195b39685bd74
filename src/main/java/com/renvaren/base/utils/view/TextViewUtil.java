/*
 * Helpers for TextViews: colouring the first occurrence of a substring through a
 * SpannableStringBuilder, marquee scrolling, gravity inside a LinearLayout parent, hiding empty
 * text, and applying a colour resource.
 */
package com.renvaren.base.utils.view;

import android.support.annotation.ColorRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.utils.LayoutParamesUtils;

public class TextViewUtil {
    /**
     * Span offsets are found in content, so a builder passed in must hold the same text as
     * content. Only the first occurrence of part is coloured, and nothing is coloured when part is
     * absent.
     */
    public static SpannableStringBuilder addColor(SpannableStringBuilder spannableStringBuilder, int color, String content, String part) {
        if (content == null) {
            content = "";
        }
        if (spannableStringBuilder == null) {
            spannableStringBuilder = new SpannableStringBuilder(content);
        }
        if (part == null) {
            part = "";
        }
        // OR-ing in -0x1000000 sets the alpha byte to 0xFF, so 0x336699 becomes the opaque
        // 0xFF336699 and any alpha given by the caller is overridden.
        color |= -0x1000000;
        int start = content.indexOf(part);
        if (start != -1)
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


    public static SpannableStringBuilder setColor(int color, String content, String part) {
        return addColor(null, color, content, part);
    }

    public static void setPlay(TextView tv) {
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);              //跑马灯效果
        tv.setSingleLine();                                         //单行显示
        tv.setMaxLines(1);                                          //最大显示行数为1
        tv.setMarqueeRepeatLimit(-1);                               //跑马灯不断循环
        tv.setFocusable(true);                                      //获取/取消获取焦点，跑马灯也是控制焦点的开关
        tv.setSelected(true);                                       //设置跑马灯动画生效
    }

    /**
     * Sets matching gravity in two places: on the LinearLayout params, which position the view
     * within its parent, and on the TextView, which positions the text within its bounds. The
     * result is either centred, or left-aligned and vertically centred.
     */
    public static void setTextViewGravityByLinearLayout(TextView tv, boolean isCenter) {
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(tv);
        if (isCenter) {
            layoutParams.gravity = Gravity.CENTER;
            tv.setGravity(Gravity.CENTER);
        } else {
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        tv.setLayoutParams(layoutParams);
    }

    /**
     * Null or empty text hides the view with GONE and leaves its old text in place; otherwise the
     * text is set and the view is shown.
     */
    public static void setTextViewText(TextView tv, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(charSequence);
            tv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Non-positive ids, such as 0 for none, leave the current colour unchanged.
     */
    public static void setTextColor(TextView tv, @ColorRes int colorResId) {
        if (colorResId > 0) {
            tv.setTextColor(tv.getResources().getColor(colorResId));
        }
    }

}

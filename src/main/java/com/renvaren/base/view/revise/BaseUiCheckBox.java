/*
 * Restyles the support checkbox so its check indicator is drawn as a left compound drawable
 * instead of the standard button graphic. Each constructor calls the parent first and then init,
 * which blanks the button slot and background and then enlarges padding and minimum height from
 * dimension resources.
 */
package com.renvaren.base.view.revise;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.renvaren.support.R;

import java.lang.reflect.Field;

public class BaseUiCheckBox extends AppCompatCheckBox {

    public BaseUiCheckBox(Context context) {
        super(context);
        init();
    }

    public BaseUiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseUiCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ColorDrawable of color 0 is fully transparent, so the native button slot draws
        // nothing.
        setButtonDrawable(new ColorDrawable(0));
        setBackgroundDrawable(null);
        // A resource id of 0 leaves the top, right and bottom slots empty.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.msdy_baseui_checkbox_leftimg, 0, 0, 0);
        // The 15dp offset is added to the existing padding, so padding set in XML is kept and
        // grown, not replaced.
        setCompoundDrawablePadding(getCompoundDrawablePadding() + getResources().getDimensionPixelOffset(R.dimen.padding_default_15dp));
        // Left and right both grow by 15dp, while top and bottom stay unchanged.
        setPadding(getPaddingLeft() + getResources().getDimensionPixelOffset(R.dimen.padding_default_15dp), getPaddingTop(),
                getPaddingRight() + getResources().getDimensionPixelOffset(R.dimen.padding_default_15dp), getPaddingBottom());
        // The control is kept at least one common item height tall, even with short text.
        setMinHeight(getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height));
    }

    private void setButtonDrawableNull() {
        if (Build.VERSION.SDK_INT <= 19) {
            try {
                Field f = this.getClass().getSuperclass().getDeclaredField("mButtonDrawable");
                f.setAccessible(true);
                f.set(this, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setButtonDrawable(null);
        }
    }
}

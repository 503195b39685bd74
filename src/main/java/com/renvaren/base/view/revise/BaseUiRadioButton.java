/*
 * Restyles the support radio button so its indicator is shown as a left compound drawable rather
 * than the standard button graphic. Each constructor delegates to the parent and then runs init,
 * which clears the button slot and background and then adds spacing and a minimum height from
 * dimension resources.
 */
package com.renvaren.base.view.revise;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.renvaren.support.R;

import java.lang.reflect.Field;

public class BaseUiRadioButton extends AppCompatRadioButton {

    public BaseUiRadioButton(Context context) {
        super(context);
        init();
    }

    public BaseUiRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseUiRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A ColorDrawable with color 0 is transparent, so the native radio circle is not drawn.
        setButtonDrawable(new ColorDrawable(0));
        setBackgroundDrawable(null);
        // A resource id of 0 clears the top, right and bottom slots.
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.msdy_baseui_radiobutton_leftimg, 0, 0, 0);
        // The gap is added to the current drawable padding, so any value from XML is kept and
        // increased.
        setCompoundDrawablePadding(getCompoundDrawablePadding() + getResources().getDimensionPixelOffset(R.dimen.padding_default_15dp));
        // Unlike the checkbox, only the left padding grows by 15dp; the right padding stays as the
        // parent set it.
        setPadding(getPaddingLeft() + getResources().getDimensionPixelOffset(R.dimen.padding_default_15dp), getPaddingTop(),
                getPaddingRight(), getPaddingBottom());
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

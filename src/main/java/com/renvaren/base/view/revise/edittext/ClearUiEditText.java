/*
 * An edit text that shows a clear icon in its right compound slot while it has text. A focus
 * listener and a text watcher both call setClearIconVisible, which puts the mClearDrawable field
 * in or out of the right slot. The field keeps the icon while it is hidden. A touch released over
 * the icon tells the optional listener whether the text was already empty and then clears the
 * text.
 */
package com.renvaren.base.view.revise.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvaren.base.view.base.BaseUiEditText;
import com.renvaren.support.R;

public class ClearUiEditText extends BaseUiEditText {

    private Drawable mClearDrawable;
    private OnClearClickListener onClearClickListener = null;

    public ClearUiEditText(Context context) {
        super(context);
        init(null);
    }

    public ClearUiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ClearUiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * A null drawable is ignored. setCompoundDrawables uses the drawable's own bounds, so the
     * bounds are set to its intrinsic size first, or it would draw at zero size.
     */
    public void setClearDrawable(Drawable clearDrawable) {
        if (clearDrawable == null) {
            return;
        }
        mClearDrawable = clearDrawable;
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // This shows the icon at once; the visibility methods hide it again until text and focus
        // call for it.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mClearDrawable, getCompoundDrawables()[3]);
    }

    private void init(AttributeSet attrs) {
        // By default the built-in icon is used. When XML attributes exist, an
        // android:drawableRight resource id overrides it.
        int resId = R.mipmap.ic_baseui_quxiao_2;
        if (attrs != null) {
            resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableRight", R.mipmap.ic_baseui_quxiao_2);
        }

        setClearDrawable(getResources().getDrawable(resId));
        setCompoundDrawablePadding(getCompoundDrawablePadding() + getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp));
        // The icon starts hidden, while mClearDrawable keeps it for later.
        setClearIconVisible(false);
        // A view holds only one focus listener, so setting another later stops the icon from
        // hiding on focus loss.
        setOnFocusChangeListener(onFocusChangeListener);
        addTextChangedListener(textWatcher);
    }

    public OnClearClickListener getOnClearClickListener() {
        return onClearClickListener;
    }

    public void setOnClearClickListener(OnClearClickListener onClearClickListener) {
        this.onClearClickListener = onClearClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right slot means the icon is showing, so taps are ignored while it is hidden.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The hit zone is horizontal only, strictly between the icon's left edge and the
                // right padding. With width 600, paddingRight 30 and an icon 48 wide, it is 522 <
                // x < 570, at any y.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    if (onClearClickListener != null) {
                        // The listener runs before the text is cleared, so emptyClick is true only
                        // if the text was already empty.
                        onClearClickListener.onClick(getText().length() == 0);
                    }
                    // Clearing the text fires afterTextChanged, which hides the icon.
                    setText("");
                }
            }
        }
        // The event always reaches the parent as well, so normal focus and cursor handling still
        // happen on the same tap.
        return super.onTouchEvent(event);
    }

    private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // When the field gains focus, the icon shows only if the field already has text.
                setClearIconVisible(getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Focus is not checked here, so text set while unfocused also shows the icon.
            setClearIconVisible(s.length() > 0);
        }
    };

    /**
     * Only the right slot is rewritten. The left, top and bottom drawables are read back and kept.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * Receives the clear tap. The argument tells whether the text was already empty.
     */
    public interface OnClearClickListener {
        public void onClick(boolean emptyClick);
    }
}

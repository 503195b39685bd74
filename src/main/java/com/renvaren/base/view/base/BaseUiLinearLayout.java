/*
 * A vertical linear layout that fans focus and click events out to lists of listeners, like the
 * text field's dispatch but without synchronized methods. The setters only add to the lists, and
 * the removers take listeners out again.
 */
package com.renvaren.base.view.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 基础的LinearLayout
 */
public class BaseUiLinearLayout extends LinearLayout {

    public BaseUiLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseUiLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseUiLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Vertical is forced at construction. Call setOrientation afterwards to change it.
        setOrientation(VERTICAL);
        resetListener();
    }

    /**
     * These are synchronized lists, so single adds and removes are atomic even though the methods
     * are not synchronized.
     */
    private List<View.OnFocusChangeListener> onFocusChangeListeners = Collections.synchronizedList(new ArrayList<View.OnFocusChangeListener>());
    private List<View.OnClickListener> onClickListeners = Collections.synchronizedList(new ArrayList<View.OnClickListener>());

    /**
     * View.setOnClickListener makes the view clickable, so the layout handles clicks from
     * construction even while its list is empty.
     */
    private void resetListener() {
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // Dispatch runs over a copy. An exception from one listener is printed and
                    // skips the listeners after it.
                    for (OnFocusChangeListener onFocusChangeListener : new ArrayList<OnFocusChangeListener>(onFocusChangeListeners)) {
                        onFocusChangeListener.onFocusChange(v, hasFocus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (OnClickListener onClickListener : new ArrayList<OnClickListener>(onClickListeners)) {
                        onClickListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignores a null or an already added listener, so null never clears the list.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        if (l == null || onFocusChangeListeners.contains(l)) return;
        onFocusChangeListeners.add(l);
    }

    /**
     * 同步删除之前的监听对象
     */
    public void removeOnFocusChangeListener(OnFocusChangeListener l) {
        if (l == null) return;
        onFocusChangeListeners.remove(l);
    }

    public void removeAllOnFocusChangeListener() {
        onFocusChangeListeners.clear();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        if (l == null || onClickListeners.contains(l)) return;
        onClickListeners.add(l);
    }

    public void removeOnClickListener(OnClickListener l) {
        if (l == null) return;
        onClickListeners.remove(l);
    }

    public void removeAllOnClickListener() {
        onClickListeners.clear();
    }

}

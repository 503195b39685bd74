/*
 * A text field that keeps lists of focus, click, long-click, key and text-change listeners instead
 * of the view's single slots, so several handlers can be active at once. During construction
 * resetListener installs one dispatcher of each kind in the superclass. After that the overridden
 * setters and removers only edit the lists, and each event is fanned out to a snapshot of its
 * list. The built-in features add their own listeners to the same lists, so they stack with caller
 * listeners: hiding the keyboard, moving the cursor to the end on focus (on by default), and
 * limiting decimal places. The rest are single calls: a shake animation, a password toggle, a
 * digit filter and a maximum length.
 */
package com.renvaren.base.view.base;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.renvaren.base.utils.InputMethodManagerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 输入框
 */
public class BaseUiEditText extends AppCompatEditText {

    /**
     * Kept from the constructor for subclasses.
     */
    protected Context context;

    public BaseUiEditText(Context context) {
        super(context);
        init(context);
    }

    public BaseUiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseUiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The list fields are initialised before this runs, so the dispatchers and the cursor-to-end
     * listener added here find the lists ready.
     */
    private void init(Context context) {
        this.context = context;
        resetListener();
        setOnFocusCursorToEnd(true);
    }

    /**
     * Each list holds one kind of listener. Additions and removals go through the synchronized
     * wrappers, and dispatch always iterates a copy.
     */
    private List<View.OnFocusChangeListener> onFocusChangeListeners = Collections.synchronizedList(new ArrayList<View.OnFocusChangeListener>());
    private List<View.OnClickListener> onClickListeners = Collections.synchronizedList(new ArrayList<View.OnClickListener>());
    private List<View.OnLongClickListener> onLongClickListeners = Collections.synchronizedList(new ArrayList<View.OnLongClickListener>());
    private List<View.OnKeyListener> onKeyListeners = Collections.synchronizedList(new ArrayList<View.OnKeyListener>());
    private List<TextWatcher> onTextWatcherListeners = Collections.synchronizedList(new ArrayList<TextWatcher>());

    /**
     * The dispatchers are registered through super because the overridden setters in this class
     * would only add them to the lists. An exception from one listener is printed, and the
     * listeners after it get nothing for that event, since the catch sits outside the loop.
     */
    private void resetListener() {
        super.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                try {
                    // Iterating a copy lets a listener add or remove listeners during dispatch
                    // without a ConcurrentModificationException.
                    for (View.OnFocusChangeListener onFocusChangeListener : new ArrayList<View.OnFocusChangeListener>(onFocusChangeListeners)) {
                        onFocusChangeListener.onFocusChange(view, hasFocus);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    for (View.OnClickListener onClickListener : new ArrayList<View.OnClickListener>(onClickListeners)) {
                        onClickListener.onClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        super.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean ret = false;
                try {
                    for (View.OnLongClickListener onLongClickListener : new ArrayList<View.OnLongClickListener>(onLongClickListeners)) {
                        // The non-short-circuit |= still calls every listener, and the long click
                        // counts as consumed if any of them returns true.
                        ret |= onLongClickListener.onLongClick(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            }
        });
        super.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                try {
                    // Same rule as long click: every key listener runs, and the key is consumed if
                    // any of them returns true.
                    for (View.OnKeyListener onKeyListener : new ArrayList<View.OnKeyListener>(onKeyListeners)) {
                        ret |= onKeyListener.onKey(v, keyCode, event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return ret;
            }
        });
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    for (TextWatcher textWatcher : new ArrayList<TextWatcher>(onTextWatcherListeners)) {
                        textWatcher.beforeTextChanged(s, start, count, after);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    for (TextWatcher textWatcher : new ArrayList<TextWatcher>(onTextWatcherListeners)) {
                        textWatcher.onTextChanged(s, start, before, count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    for (TextWatcher textWatcher : new ArrayList<TextWatcher>(onTextWatcherListeners)) {
                        textWatcher.afterTextChanged(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds to the list rather than replacing. A null or an already registered listener is ignored,
     * so passing null does not clear the earlier listeners.
     */
    @Override
    public synchronized void setOnFocusChangeListener(OnFocusChangeListener l) {
        if (l == null || onFocusChangeListeners.contains(l)) return;
        onFocusChangeListeners.add(l);
    }

    /**
     * 同步删除之前的监听对象
     */
    public synchronized void removeOnFocusChangeListener(OnFocusChangeListener l) {
        if (l == null) return;
        onFocusChangeListeners.remove(l);
    }

    public synchronized void removeAllOnFocusChangeListener() {
        onFocusChangeListeners.clear();
    }

    /**
     * Same add-only rule as the focus setter. Use removeOnClickListener or
     * removeAllOnClickListener to drop a listener.
     */
    @Override
    public synchronized void setOnClickListener(OnClickListener l) {
        if (l == null || onClickListeners.contains(l)) return;
        onClickListeners.add(l);
    }

    public synchronized void removeOnClickListener(OnClickListener l) {
        if (l == null) return;
        onClickListeners.remove(l);
    }

    public synchronized void removeAllOnClickListener() {
        onClickListeners.clear();
    }

    @Override
    public synchronized void setOnLongClickListener(OnLongClickListener l) {
        if (l == null || onLongClickListeners.contains(l)) return;
        onLongClickListeners.add(l);
    }

    public synchronized void removeOnLongClickListener(OnLongClickListener l) {
        if (l == null) return;
        onLongClickListeners.remove(l);
    }

    public synchronized void removeAllOnLongClickListener() {
        onLongClickListeners.clear();
    }

    @Override
    public synchronized void setOnKeyListener(OnKeyListener l) {
        if (l == null || onKeyListeners.contains(l)) return;
        onKeyListeners.add(l);
    }

    public synchronized void removeOnKeyListener(OnKeyListener l) {
        if (l == null) return;
        onKeyListeners.remove(l);
    }

    public synchronized void removeAllOnKeyListener() {
        onKeyListeners.clear();
    }

    /**
     * Adds a watcher to this class's list. The platform only ever holds the single dispatcher
     * installed in resetListener.
     */
    @Override
    public synchronized void addTextChangedListener(TextWatcher watcher) {
        if (watcher == null || onTextWatcherListeners.contains(watcher)) return;
        onTextWatcherListeners.add(watcher);
    }

    /**
     * Removes the watcher from the list only. The dispatcher stays registered with the superclass.
     */
    @Override
    public synchronized void removeTextChangedListener(TextWatcher watcher) {
        if (watcher == null) return;
        onTextWatcherListeners.remove(watcher);
    }

    public synchronized void removeAllTextChangedListener() {
        onTextWatcherListeners.clear();
    }

    /**
     * Five cycles is the default shake.
     */
    public synchronized void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public synchronized void setShakeAnimation(int count) {
        this.setAnimation(shakeAnimation(count));
    }

    /**
     * Moves the view between 0 and 10 pixels right. CycleInterpolator repeats the sine wave counts
     * times within the 1000 ms, so 5 gives five back-and-forth swings of 200 ms each.
     */
    public static Animation shakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


    /**
     * 密码输入法
     */
    public synchronized void setInputPassWord(boolean is_pw) {
        // True masks the characters with dots, and false shows them as plain single-line text.
        // Afterwards the cursor is placed at the end of the text.
        if (is_pw) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            setTransformationMethod(SingleLineTransformationMethod.getInstance());
        }
        setSelection(getText().length());
    }

    public synchronized void changeInputPassWord() {
        // A null or non-password transformation counts as visible, so the first call switches to
        // masked.
        if (getTransformationMethod() == null || !(getTransformationMethod() instanceof PasswordTransformationMethod)) {
            setInputPassWord(true);
        } else {
            setInputPassWord(false);
        }
    }

    /**
     * 输入法
     *
     * @param digits setInputDigits("1234567890")
     */
    public synchronized void setInputDigits(String digits) {
        // DigitsKeyListener accepts only the characters in the given string, and it replaces
        // whatever key listener was set before.
        setKeyListener(DigitsKeyListener.getInstance(digits));
    }

    /**
     * 最大长度
     */
    public void setInputMaxLength(int inputCount) {
        // Uses the same monitor as the synchronized methods.
        synchronized (BaseUiEditText.this) {
            InputFilter[] arrFilters = getFilters();
            InputFilter[] filters;
            if (arrFilters.length > 0) {
                boolean hasLengthFilter = false;
                for (InputFilter i : arrFilters) {
                    if (i instanceof InputFilter.LengthFilter) {
                        hasLengthFilter = true;
                        break;
                    }
                }
                // Grows the array by one only when there is no LengthFilter to reuse.
                // getFilters().length equals arrFilters.length here.
                filters = new InputFilter[getFilters().length + (hasLengthFilter ? 0 : 1)];
                for (int index = 0; index < arrFilters.length; index++) {
                    InputFilter arrFilter = arrFilters[index];
                    if (arrFilter instanceof InputFilter.LengthFilter) {
                        // Every existing LengthFilter is replaced in place, so order is kept. For
                        // example, [A, Length(10)] with 20 becomes [A, Length(20)], and [A]
                        // becomes [A, Length(20)].
                        filters[index] = new InputFilter.LengthFilter(inputCount);
                    } else {
                        filters[index] = arrFilter;
                    }
                }
                // 没有长度过滤器时追加到末尾
                if (!hasLengthFilter) {
                    filters[arrFilters.length] = new InputFilter.LengthFilter(inputCount);
                }
            } else {
                filters = new InputFilter[]{new InputFilter.LengthFilter(inputCount)};
            }
            setFilters(filters);
        }
    }

    /**
     * 设置数字小数点
     */
    public synchronized void setInputTypeNumberDecimal(int decimal_digits) {
        // Zero or a negative count leaves the input type and watchers unchanged.
        if (decimal_digits < 1) return;
        // The class and variation are replaced and the number flags are ORed into the current
        // type, so flags set earlier are kept.
        int inputType = (getInputType() & ~(InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                | InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_VARIATION_NORMAL;
        setInputType(inputType);
        // Removing the previous watcher keeps only one decimal limit active, so calling with 2 and
        // then 3 enforces 3.
        if (textWatcherNumberDecimal != null) {
            removeTextChangedListener(textWatcherNumberDecimal);
        }
        textWatcherNumberDecimal = new TextWatcher_NumberDecimal(decimal_digits);
        addTextChangedListener(textWatcherNumberDecimal);
    }

    private TextWatcher_NumberDecimal textWatcherNumberDecimal = null;

    /**
     * Cleans up the text after each edit: it drops spaces, adds a leading zero before a leading
     * dot, keeps only the first dot, and cuts the fraction to decimal_digits places.
     */
    private class TextWatcher_NumberDecimal implements TextWatcher {
        private boolean isAfterTextChanged = false;
        private int decimal_digits;

        public TextWatcher_NumberDecimal(int decimal_digits) {
            this.decimal_digits = decimal_digits;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // setText below fires afterTextChanged again through the dispatcher, and this flag
            // makes that nested call return at once.
            if (isAfterTextChanged) return;
            isAfterTextChanged = true;
            String text = editable.toString();
            boolean isChangedText = false;
            // Example with decimal_digits 2: " .1.23 4" becomes ".1.234".
            String textTrim = text.replaceAll(" ", "");
            if (textTrim.length() < text.length()) {
                isChangedText = true;
                text = textTrim;
            }
            if (text.contains(".")) {
                // ".1.234" becomes "0.1.234".
                if (text.startsWith(".")) {
                    isChangedText = true;
                    text = '0' + text;
                }
                // For "0.1.234", pos is 1 and pos2 is 3. Every dot from pos2 onward is removed,
                // giving "0.1234".
                int pos = text.indexOf(".");
                int pos2 = text.indexOf(".", pos + 1);
                if (pos2 > pos) {
                    isChangedText = true;
                    String tmp = text.substring(pos2);
                    text = text.substring(0, pos2) + tmp.replace(".", "");
                }
                // "0.1234" has 6 - 1 - 1 = 4 fraction digits, which is more than 2, so it is cut
                // to substring(0, 4), giving "0.12".
                if ((text.length() - 1 - text.indexOf(".")) > decimal_digits) {
                    text = text.substring(0, text.indexOf(".") + decimal_digits + 1);
                    isChangedText = true;
                }
            }
            // Text is written back only when something changed, and the cursor is then moved to
            // the end. Unchanged input is left alone.
            if (isChangedText) {
                BaseUiEditText.this.setText(text);
                BaseUiEditText.this.setSelection(text.length());
            }
            // Cleared at the end so the next user edit is processed again.
            isAfterTextChanged = false;
        }
    }

    /**
     * The three listener objects are created once and reused, so disabling removes exactly the
     * instances that enabling added.
     */
    private boolean isHideInputKeyboard = false;
    private View.OnClickListener onClickListener_HideInputKeyboard;
    private View.OnLongClickListener onLongClickListener_HideInputKeyboard;
    private OnFocusChangeListener onFocusChangeListener_HideInputKeyboard;

    public synchronized void setHideInputKeyboard(boolean is_HideInputKeyboard) {
        // Repeating the current state does nothing, so enabling twice never needs to check for
        // duplicates.
        if (this.isHideInputKeyboard == is_HideInputKeyboard) return;
        this.isHideInputKeyboard = is_HideInputKeyboard;
        if (isHideInputKeyboard) {
            // 输入点击
            if (onClickListener_HideInputKeyboard == null) {
                onClickListener_HideInputKeyboard = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postHideKeyboard();
                    }
                };
            }
            // Hides the keyboard after each click. The caller's click listeners still run next to
            // this one.
            setOnClickListener(onClickListener_HideInputKeyboard);
            // 输入长按
            if (onLongClickListener_HideInputKeyboard == null) {
                onLongClickListener_HideInputKeyboard = new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        postHideKeyboard();
                        // Returning true makes the dispatcher report the long click as consumed.
                        return true;
                    }
                };
            }
            setOnLongClickListener(onLongClickListener_HideInputKeyboard);
            // 输入获取焦点
            if (onFocusChangeListener_HideInputKeyboard == null) {
                onFocusChangeListener_HideInputKeyboard = new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Fires only on gaining focus. Losing focus does nothing.
                        if (hasFocus) postHideKeyboard();
                    }
                };
            }
            setOnFocusChangeListener(onFocusChangeListener_HideInputKeyboard);
        } else {
            // The setters above put these listeners in the lists, so removing them here is enough
            // to turn the mode off.
            removeOnClickListener(onClickListener_HideInputKeyboard);
            removeOnLongClickListener(onLongClickListener_HideInputKeyboard);
            removeOnFocusChangeListener(onFocusChangeListener_HideInputKeyboard);
        }
    }

    /**
     * Queues the hide on the view's message queue 10 ms later, after the current event has been
     * handled.
     */
    public synchronized void postHideKeyboard() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManagerUtils.hideKeyboard(BaseUiEditText.this);
            }
        }, 10);
    }

    public synchronized boolean isHideInputKeyboard() {
        return isHideInputKeyboard;
    }

    /**
     * Places the caret after the last character. An empty text gives position 0.
     */
    public synchronized void setCursorToEnd() {
        CharSequence text = getText();
        int textLength = text.length();
        setSelection(textLength);
    }

    /**
     * Starts false so that init's call with true gets past the equality check and registers the
     * listener.
     */
    private boolean isCursorToEnd = false;
    private OnFocusChangeListener onFocusChangeListener_CursorToEnd;

    /**
     * On by default through init. Disabling removes only this feature's focus listener and leaves
     * the others.
     */
    public synchronized void setOnFocusCursorToEnd(boolean isCursorToEnd) {
        if (this.isCursorToEnd == isCursorToEnd) return;
        this.isCursorToEnd = isCursorToEnd;
        if (isCursorToEnd) {
            if (onFocusChangeListener_CursorToEnd == null) {
                onFocusChangeListener_CursorToEnd = new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // The caret move is posted 10 ms after focus is gained instead of
                            // running inside the focus callback.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setCursorToEnd();
                                }
                            }, 10);
                        }
                    }
                };
            }
            setOnFocusChangeListener(onFocusChangeListener_CursorToEnd);
        } else {
            removeOnFocusChangeListener(onFocusChangeListener_CursorToEnd);
        }
    }

}

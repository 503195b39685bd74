/*
 * Shows a six-digit password keypad as a full-screen popup anchored to the bottom, built once when
 * initPopupWindow runs. Ten keys take their labels from RandomUtils.getNumberRandomStringList.
 * Each tap writes its key's label into the first empty of six slots: the slot's tag keeps the
 * digit, and its text shows either the digit or a dot. The delete key clears the slot before the
 * first empty one. Filling the sixth slot dismisses the popup and passes the joined tags to the
 * callback. Chained setters configure the title, tips, forgot-password link and callback before
 * showInput.
 */
package com.renvaren.base.ui.popup.input;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.ui.popup.base.BaseUiPopup;
import com.renvaren.base.ui.popup.input.interfaces.InputNumberPwdPopupCallBack;
import com.renvaren.base.utils.RandomUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

import java.util.List;

/**
 * 输入6位数字密码弹出窗口
 */
public class BaseUiInputSixNumberPwdPopup extends BaseUiPopup implements View.OnClickListener {

    protected FrameLayout frameLayout_Title;
    protected ImageView imageViewClose;
    protected TextView textViewTitle;

    protected LinearLayout linearLayout_tip;
    protected TextView tv_tip1;
    protected TextView tv_tip2;

    protected LinearLayout linearLayout_edit;

    protected TextView btForgetPwd;
    protected LinearLayout btDel;

    /**
     * Six entry slots. A slot counts as filled when its text is non-empty; its tag holds the digit
     * that was actually entered.
     */
    private TextView[] inputS;
    /**
     * Key labels. The entered value is the label text, not the key's index, so key 0 enters
     * whatever text_0 displays.
     */
    private TextView[] textS;
    /**
     * Key buttons, paired with textS by index; getIndex relies on this pairing.
     */
    private LinearLayout[] btS;

    /**
     * Read by AddLastText on every tap, so changing it affects only digits entered afterwards.
     */
    private boolean isShowPwd = false;

    public BaseUiInputSixNumberPwdPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void initPopupWindow() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_input_six_pwd, null);

        popwindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Semi-transparent black fill behind the keypad, which dims the screen under the full-size
        // window.
        popwindow.setBackgroundDrawable(new ColorDrawable(0xa0000000));
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);
        popwindow.setTouchable(true);
        // Touches outside the content do not dismiss the window; only the close button or
        // completing the password does.
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        initView(rootView);
        // This must run after initView, which fills inputS. showInput clears the slots again
        // before each showing.
        clearEdit();
    }

    private void initView(View rootView) {
        // These sizes must match the layout ids editText_1..editText_6, text_0..text_9 and
        // bt_0..bt_9 that the loops below look up.
        inputS = new TextView[6];
        textS = new TextView[10];
        btS = new LinearLayout[10];

        frameLayout_Title = rootView.findViewById(R.id.FrameLayout_1);

        textViewTitle = (TextView) rootView.findViewById(R.id.tv_title);
        imageViewClose = (ImageView) rootView.findViewById(R.id.imageView_close);
        imageViewClose.setOnClickListener(this);

        linearLayout_tip = rootView.findViewById(R.id.LinearLayout_tip);
        tv_tip1 = rootView.findViewById(R.id.tv_tip1);
        tv_tip2 = rootView.findViewById(R.id.tv_tip2);
        //没有传则不显示
        linearLayout_tip.setVisibility(View.GONE);

        btForgetPwd = (TextView) rootView.findViewById(R.id.bt_forgetPwd);
        btForgetPwd.setVisibility(View.GONE);

        btDel = (LinearLayout) rootView.findViewById(R.id.bt_Del);
        btDel.setOnClickListener(this);

        linearLayout_edit = rootView.findViewById(R.id.LinearLayout_edit);

        //组成随机数字
        List<String> randomList = RandomUtils.getNumberRandomStringList();

        // Ids are resolved by name at runtime. Any exception is logged and the loop continues, so
        // one bad id leaves that key unlabelled or unwired instead of aborting setup.
        for (int i = 0; i < 10; i++) {
            try {
                // 利用反射，根据name得到对应变量的ID
                int id = activity.getResources().getIdentifier("text_" + i, "id", activity.getPackageName());
                // 获得变量
                textS[i] = (TextView) rootView.findViewById(id);
                // 给变量赋值
                textS[i].setText(randomList.get(i));
            } catch (Exception e) {
                YLogUtils.e(e);
            }
            try {
                // 利用反射，根据name得到对应变量的ID
                int id = activity.getResources().getIdentifier("bt_" + i, "id", activity.getPackageName());
                // 获得变量
                btS[i] = (LinearLayout) rootView.findViewById(id);
                // 给变量赋值
                btS[i].setOnClickListener(this);
            } catch (Exception e) {
                YLogUtils.e(e);
            }
        }

        // Ids here are 1-based: editText_1 goes into inputS[0] and editText_6 into inputS[5].
        for (int i = 1; i <= inputS.length; i++) {
            try {
                // 利用反射，根据name得到对应变量的ID
                int id = activity.getResources().getIdentifier("editText_" + i, "id", activity.getPackageName());
                // 获得变量
                inputS[i - 1] = (TextView) rootView.findViewById(id);
            } catch (Exception e) {
                YLogUtils.e(e);
            }
        }
    }

    /**
     * 是否明文显示密码
     */
    public BaseUiInputSixNumberPwdPopup setShowPassWord(boolean isShowPwd) {
        this.isShowPwd = isShowPwd;
        return this;
    }

    /**
     * 设置tip信息
     */
    public BaseUiInputSixNumberPwdPopup setTips(CharSequence tip1, CharSequence tip2) {
        tv_tip1.setText(tip1);
        tv_tip2.setText(tip2);

        // The tip texts are always set, but the panel is shown only when both tips are non-null.
        if (tip1 == null || tip2 == null) {
            linearLayout_tip.setVisibility(View.GONE);
        } else {
            linearLayout_tip.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public BaseUiInputSixNumberPwdPopup setForgetPassWordListener(View.OnClickListener listener) {
        btForgetPwd.setOnClickListener(listener);
        // Passing null both clears the listener and hides the button.
        if (listener == null) {
            btForgetPwd.setVisibility(View.GONE);
        } else {
            btForgetPwd.setVisibility(View.VISIBLE);
        }
        return this;
    }

    private InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack;

    public BaseUiInputSixNumberPwdPopup setInputNumberPwdPopupCallBack(InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack) {
        this.inputNumberPwdPopupCallBack = inputNumberPwdPopupCallBack;
        return this;
    }

    public BaseUiInputSixNumberPwdPopup setTitle(CharSequence title) {
        textViewTitle.setText(title);
        return this;
    }

    /**
     * Dismisses any window already showing and empties the slots, so a reused instance starts
     * blank. Key labels are assigned in initView, not here.
     */
    public void showInput() {
        dismissPopupWindow();
        clearEdit();
        popwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void showInput(InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack) {
        setInputNumberPwdPopupCallBack(inputNumberPwdPopupCallBack).showInput();
    }

    public void showInput(View.OnClickListener btForgetPwdListener, InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack) {
        setInputNumberPwdPopupCallBack(inputNumberPwdPopupCallBack).setForgetPassWordListener(btForgetPwdListener).showInput();
    }

    public void showInput(String title, View.OnClickListener btForgetPwdListener, InputNumberPwdPopupCallBack inputNumberPwdPopupCallBack) {
        // Sets the title, forgot-password listener and callback in that order, then shows the
        // popup.
        setTitle(title).setForgetPassWordListener(btForgetPwdListener).setInputNumberPwdPopupCallBack(inputNumberPwdPopupCallBack).showInput();
    }

    private void clearEdit() {
        clearEdit(inputS);
    }

    /**
     * Resets both text and tag to empty; getEditPwd treats an empty tag as an unfilled slot.
     */
    private void clearEdit(TextView[] inputS) {
        for (TextView et : inputS) {
            et.setText("");
            et.setTag("");
        }
    }

    @Override
    public void onClick(View v) {
        // bt_Del is itself a LinearLayout, so it is matched by id before the generic branch. Any
        // other LinearLayout that is not in btS yields -1 and is ignored.
        if (v.getId() == R.id.imageView_close) {
            dismissPopupWindow();
        } else if (v.getId() == R.id.bt_Del) {
            DelLastText();
            if (inputNumberPwdPopupCallBack != null) {
                inputNumberPwdPopupCallBack.ChangeCallBack();
            }
        } else if (v instanceof LinearLayout) {
            int index = getIndex(v);
            if (index == -1) {
                return;
            }

            // On the sixth tap, AddLastText returns true, ChangeCallBack fires first, the window
            // closes, and then CallBack receives the six-character string.
            boolean isHaveP = AddLastText(textS[index].getText().toString());
            if (inputNumberPwdPopupCallBack != null) {
                inputNumberPwdPopupCallBack.ChangeCallBack();
            }

            if (isHaveP) {
                dismissPopupWindow();
                if (inputNumberPwdPopupCallBack != null) {
                    inputNumberPwdPopupCallBack.CallBack(getEditPwd());
                }
            }
        }

    }

    /**
     * Compares by reference against btS and returns -1 when the view is not a key.
     */
    private int getIndex(View v) {
        int index = -1;
        for (int i = 0; i < btS.length; i++) {
            if (btS[i] == v) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void DelLastText() {
        DelLastText(inputS);
    }

    /**
     * Finds the first empty slot and clears the one before it. For example, with slots 0–2 filled,
     * slot 3 is empty, so slot 2 is cleared. If slot 0 is empty, or all six are filled, nothing
     * changes.
     */
    private void DelLastText(TextView[] inputS) {
        TextView et = null;
        for (int i = 0; i < inputS.length; i++) {
            et = inputS[i];
            if (et.getText().toString().equals("")) {
                if (i != 0) {
                    et = inputS[i - 1];
                    et.setText("");
                    et.setTag("");
                }
                break;
            }
        }
    }

    private boolean AddLastText(String text) {
        return AddLastText(text, inputS);
    }

    /**
     * Fills the first empty slot and returns true only if it was the last one. With three slots
     * filled, it writes index 3 and returns false; with five filled, it writes index 5 and returns
     * true. If no slot is empty, it also returns true.
     */
    private boolean AddLastText(String text, TextView[] inputS) {
        TextView et = null;
        boolean isHaveP = false;
        for (int i = 0; i < inputS.length; i++) {
            et = inputS[i];
            if (et.getText().toString().equals("")) {
                if (isShowPwd) {
                    et.setText(text);
                } else {
                    et.setText("●");
                }
                et.setTag(text);
                if (i == inputS.length - 1) {
                    isHaveP = true;
                }
                return isHaveP;
            }
        }
        return true;
    }

    /**
     * Joins the six tags in order. If any tag is null or empty, it returns null, so a partial
     * entry never yields a string.
     */
    public String getEditPwd() {
        String editP = "";
        for (TextView et : inputS) {
            if (et.getTag() == null) {
                return null;
            }
            String feng = et.getTag().toString();
            if (TextUtils.isEmpty(feng)) {
                return null;
            }
            editP += feng;
        }
        return editP;
    }

    /**
     * These getters return the inflated views so callers can change their appearance directly.
     */
    public FrameLayout getFrameLayout_Title() {
        return frameLayout_Title;
    }

    public ImageView getImageViewClose() {
        return imageViewClose;
    }

    public TextView getTextViewTitle() {
        return textViewTitle;
    }

    public LinearLayout getLinearLayout_tip() {
        return linearLayout_tip;
    }

    public TextView getTv_tip1() {
        return tv_tip1;
    }

    public TextView getTv_tip2() {
        return tv_tip2;
    }

    public LinearLayout getLinearLayout_edit() {
        return linearLayout_edit;
    }
}

/*
 * Callback pair: one method receives a String, the other carries no data.
 */
package com.renvaren.base.ui.popup.keyboard.edittext;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.utils.InputMethodManagerUtils;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.RandomUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiEditText;
import com.renvaren.support.R;

import java.util.List;

public class SingleInputKeyBoardPopup {
    /**
     * The two input_type values; they choose which pad view change_Keyboard attaches.
     */
    private final int type_Number =0;
    private final int type_ABC =1;

    /**
     * Taken from the edit text in the constructors and used for every inflation and resource-id
     * lookup.
     */
    private Context context;
    private View rootView;
    /**
     * Full-screen window built in initPopup; its content is rootView, holding the preview area
     * above the input area.
     */
    private PopupWindow popwindow;
    /**
     * When true, the number pad's OK key closes the popup; when false, that key is labelled "ABC"
     * and switches to the letter pad instead.
     */
    private boolean onlyNumber;
    /**
     * show
     */
    private LinearLayout linearLayout_show;
    /**
     * Preview of the edit text's content, refreshed on show and on every text change.
     */
    private TextView tv_Show;
    /**
     * input
     */
    private LinearLayout linearLayout_input;
    /**
     * Both pad views are inflated once and swapped in and out of linearLayout_input, so their key
     * state survives switching.
     */
    private View rootView_Number;
    private View rootView_ABC;

    /**
     * Target field: every key edits its Editable directly, so its own listeners see each change.
     */
    private BaseUiEditText baseUiEditText;

    /**
     * Number
     */
    private LinearLayout[] number_btS;
    /**
     * Slot i holds the label of button bt_i; with shuffling, a label need not match its index.
     */
    private TextView[] number_textS;
    private LinearLayout number_btDel;
    private LinearLayout number_btOk;
    private LinearLayout number_btSpot;
    private LinearLayout number_btComma;
    private TextView number_tvDel;
    private TextView number_tvOk;
    private TextView number_tvSpot;
    private TextView number_tvComma;
    private LinearLayout number_LinearLayout_Spot;
    private LinearLayout number_LinearLayout_Comma;
    private View.OnClickListener number_OnClickListener;
    /**
     * ABC
     */
    private LinearLayout[] abc_btS;
    /**
     * 26 letter labels; the layout ids are numbered from 1, so slot i belongs to text_(i+1).
     */
    private TextView[] abc_textS;
    private LinearLayout abc_btDel;
    private LinearLayout abc_btOk;
    private LinearLayout abc_btChange;
    private LinearLayout abc_btUp;
    private LinearLayout abc_btSpace;
    private TextView abc_tvDel;
    private TextView abc_tvOk;
    private TextView abc_tvChange;
    private TextView abc_tvUp;
    private TextView abc_tvSpace;
    private View.OnClickListener abc_OnClickListener;
    /**
     * 是否只是数字
     * @return
     */
    public boolean isOnlyNumber() {
        return onlyNumber;
    }

    /**
     * 设置按键盘单位为数字，不允许字母
     * @param onlyNumber
     */
    public void setOnlyNumber(boolean onlyNumber) {
        this.onlyNumber = onlyNumber;
        if (onlyNumber){
            number_tvOk.setText("OK");
            if (input_type!=type_Number){
                change_Keyboard(type_Number);
            }
        }else {
            number_tvOk.setText("ABC");
            if (input_type!=type_ABC){
                change_Keyboard(type_ABC);
            }
        }
    }
    /**
     * Starts at 0, which equals type_Number, until initPopup calls change_Keyboard.
     */
    private int input_type;

    /**
     * The container is emptied first, so it holds exactly one pad, and a pad view is never added
     * while it is still attached. Any unknown type falls back to the letter pad.
     */
    private void change_Keyboard(int inputType) {
        linearLayout_input.removeAllViews();
        input_type = inputType;
        switch (input_type){
            case type_Number:
                linearLayout_input.addView(rootView_Number);
                break;
            case type_ABC:
                linearLayout_input.addView(rootView_ABC);
                break;
            default:
                linearLayout_input.addView(rootView_ABC);
                break;
        }
    }

    private void initView_Number() {
        // Inflated with attachToRoot false, so change_Keyboard can add and remove the view later.
        rootView_Number = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_popup_keyboard_number, linearLayout_input,false);
        number_textS = new TextView[10];
        number_btS = new LinearLayout[10];
        number_OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete always removes the last character, wherever the cursor is.
                if (v.getId() == R.id.bt_Del){
                    Editable editable = baseUiEditText.getText();
                    int len = editable.length();//获取EditText中字符的个数
                    //判断是否为0
                    if(len > 0){
                        //删除最后一个字符
                        editable.delete(len-1, len);
                    }
                }else if (v.getId() == R.id.bt_Ok){
                    if (onlyNumber){
                        dismissPopupWindow();
                    }else {
                        change_Keyboard(type_ABC);
                    }
                }else if (v.getId() == R.id.bt_spot){
                    // Dot and comma obey the same length limit as digits, through checkInput.
                    if(checkInput()){
                        baseUiEditText.append(".");
                    }
                }else if (v.getId() == R.id.bt_comma){
                    if(checkInput()){
                        baseUiEditText.append(",");
                    }
                }else if (v instanceof LinearLayout){
                    int index = getNumberIndex(v);
                    if (index == -1){
                        return;
                    }
                    // Appends the label text, not the index, so a shuffled pad enters the digit
                    // shown. Example: if the shuffle put "7" on bt_0, pressing bt_0 appends "7".
                    TextView textView = number_textS[index];
                    if (checkInput()){
                        baseUiEditText.append(textView.getText());
                    }
                }
            }
        };
        // Entry i of this list becomes the label of key i, so it needs at least 10 entries.
        List<String> randomStringList = RandomUtils.getNumberStringList(randomKeyBoard);

        for(int i = 0 ; i<10;i++){
            // Ids are looked up by name ("text_0".."text_9", "bt_0".."bt_9") at run time; each
            // lookup has its own try, so a failure only leaves that slot unset and is logged.
            try {
                int id = context.getResources().getIdentifier("text_"+i , "id" , context.getPackageName());
                number_textS[i] = (TextView) rootView_Number.findViewById(id);
                number_textS[i].setText(randomStringList.get(i));
            } catch (Exception e) {
                YLogUtils.e(e);
            }
            try {
                int id = context.getResources().getIdentifier("bt_"+i , "id" , context.getPackageName());
                number_btS[i] = (LinearLayout) rootView_Number.findViewById(id);
                number_btS[i].setOnClickListener(number_OnClickListener);
            } catch (Exception e) {
                YLogUtils.e(e);
            }
        }
        number_btDel = (LinearLayout) rootView_Number.findViewById(R.id.bt_Del);
        number_btDel.setOnClickListener(number_OnClickListener);
        number_btOk = (LinearLayout) rootView_Number.findViewById(R.id.bt_Ok);
        number_btOk.setOnClickListener(number_OnClickListener);
        number_btSpot = (LinearLayout) rootView_Number.findViewById(R.id.bt_spot);
        number_btSpot.setOnClickListener(number_OnClickListener);
        number_btComma = (LinearLayout) rootView_Number.findViewById(R.id.bt_comma);
        number_btComma.setOnClickListener(number_OnClickListener);
        number_tvDel = (TextView) rootView_Number.findViewById(R.id.tv_Del);
        number_tvOk = (TextView) rootView_Number.findViewById(R.id.tv_ok);
        number_tvSpot = (TextView) rootView_Number.findViewById(R.id.tv_spot);
        number_tvComma = (TextView) rootView_Number.findViewById(R.id.tv_comma);
        number_LinearLayout_Spot = (LinearLayout) rootView_Number.findViewById(R.id.LinearLayout_spot);
        number_LinearLayout_Comma = (LinearLayout) rootView_Number.findViewById(R.id.LinearLayout_comma);
        // A long press on delete clears the whole text.
        number_btDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                baseUiEditText.getText().clear();
                return true;
            }
        });
        // Dot and comma keys start hidden; callers must enable them.
        setSpotEnable(false);
        setCommaEnable(false);

    }

    /**
     * Linear identity scan over the ten digit buttons; -1 means the view is not a digit key, and
     * the click is ignored.
     */
    private int getNumberIndex(View v) {
        for(int i = 0;i<number_btS.length;i++){
            if (number_btS[i]==v){
                return i;
            }
        }
        return -1;
    }

    private boolean spotEnable;
    private boolean commaEnable;
    public boolean isSpotEnable() {
        return spotEnable;
    }

    /**
     * 是否显示小数点
     * @param spotEnable
     */
    public void setSpotEnable(boolean spotEnable) {
        this.spotEnable = spotEnable;
        if (spotEnable){
            number_LinearLayout_Spot.setVisibility(View.VISIBLE);
        }else {
            number_LinearLayout_Spot.setVisibility(View.GONE);
        }
    }

    public boolean isCommaEnable() {
        return commaEnable;
    }
    /**
     * Same as setSpotEnable, for the comma container.
     */
    public void setCommaEnable(boolean commaEnable) {
        this.commaEnable = commaEnable;
        if (commaEnable){
            number_LinearLayout_Comma.setVisibility(View.VISIBLE);
        }else {
            number_LinearLayout_Comma.setVisibility(View.GONE);
        }
    }

    private void initView_ABC() {
        // Inflated the same way as the number pad, so it can be swapped in and out.
        rootView_ABC = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_popup_keyboard_abc, linearLayout_input,false);

        abc_textS = new TextView[26];
        abc_btS = new LinearLayout[26];
        abc_OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bt_Del){
                    Editable editable = baseUiEditText.getText();
                    int len = editable.length();//获取EditText中字符的个数
                    //判断是否为0
                    if(len > 0){
                        //删除最后一个字符
                        editable.delete(len-1, len);
                    }
                }else if (v.getId() == R.id.bt_Ok){
                    dismissPopupWindow();
                }else if (v.getId() == R.id.bt_change){
                    change_Keyboard(type_Number);
                }else if (v.getId() == R.id.bt_Up){
                    change_ABC();
                }else if (v.getId() == R.id.bt_Space){
                    if(checkInput()){
                        baseUiEditText.append(" ");
                    }
                }else if (v instanceof LinearLayout){
                    // Identity lookup in abc_btS; the special keys were handled above by their
                    // ids.
                    int index = getABCIndex(v);
                    if (index == -1){
                        return;
                    }
                    // The label's current text is appended, so the case shown is the case entered.
                    TextView textView = abc_textS[index];
                    if (checkInput()){
                        baseUiEditText.append(textView.getText());
                    }
                }
            }
        };
        List<String> randomStringList = RandomUtils.getABCStringList(randomKeyBoard);
        // Ids run from "text_1"/"bt_1" to "text_26"/"bt_26"; the list must hold at least 26
        // entries.
        for(int i = 0 ; i<26;i++){
            try {
                int id = context.getResources().getIdentifier("text_"+(i+1) , "id" , context.getPackageName());
                abc_textS[i] = (TextView) rootView_ABC.findViewById(id);
                abc_textS[i].setText(randomStringList.get(i));
            } catch (Exception e) {
                YLogUtils.e(e);
            }
            try {
                int id = context.getResources().getIdentifier("bt_"+(i+1) , "id" , context.getPackageName());
                abc_btS[i] = (LinearLayout) rootView_ABC.findViewById(id);
                abc_btS[i].setOnClickListener(abc_OnClickListener);
            } catch (Exception e) {
                YLogUtils.e(e);
            }
        }
        abc_btDel = (LinearLayout) rootView_ABC.findViewById(R.id.bt_Del);
        abc_btDel.setOnClickListener(abc_OnClickListener);
        abc_btOk = (LinearLayout) rootView_ABC.findViewById(R.id.bt_Ok);
        abc_btOk.setOnClickListener(abc_OnClickListener);
        abc_btChange = (LinearLayout) rootView_ABC.findViewById(R.id.bt_change);
        abc_btChange.setOnClickListener(abc_OnClickListener);
        abc_btUp = (LinearLayout) rootView_ABC.findViewById(R.id.bt_Up);
        abc_btUp.setOnClickListener(abc_OnClickListener);
        abc_btSpace = (LinearLayout) rootView_ABC.findViewById(R.id.bt_Space);
        abc_btSpace.setOnClickListener(abc_OnClickListener);
        abc_tvDel = (TextView) rootView_ABC.findViewById(R.id.tv_Del);
        abc_tvOk = (TextView) rootView_ABC.findViewById(R.id.tv_ok);
        abc_tvChange = (TextView) rootView_ABC.findViewById(R.id.tv_change);
        abc_tvSpace = (TextView) rootView_ABC.findViewById(R.id.tv_Space);
        abc_tvUp = (TextView) rootView_ABC.findViewById(R.id.tv_Up);
        // Long press on delete clears everything, as on the number pad.
        abc_btDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                baseUiEditText.getText().clear();
                return true;
            }
        });
        // Starts with lower-case labels and a visible, enabled space key.
        setABCUpper(false);
        setSpaceEnable(true);

    }

    private int getABCIndex(View v) {
        for(int i = 0;i<abc_btS.length;i++){
            if (abc_btS[i]==v){
                return i;
            }
        }
        return -1;
    }
    /**
     * Current case of the letter labels; change_ABC flips it.
     */
    private boolean isUpper;
    public boolean isUpper() {
        return isUpper;
    }

    /**
     * 是否显示大写
     */
    public void setABCUpper(boolean upper) {
        isUpper = !upper;
        change_ABC();
    }
    /**
     * Rewrites each label by case-converting its current text, so a shuffled order is kept; a bold
     * Up label marks upper case.
     */
    public void change_ABC(){
        isUpper = !isUpper;
        if (isUpper) {
            for (TextView textView : abc_textS) {
                textView.setText(textView.getText().toString().toUpperCase());
            }
            abc_tvUp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            for (TextView textView : abc_textS) {
                textView.setText(textView.getText().toString().toLowerCase());
            }
            abc_tvUp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        abc_tvUp.invalidate();
    }

    private boolean spaceEnable;

    public boolean isSpaceEnable() {
        return spaceEnable;
    }

    /**
     * 是否显示空格
     * @param spaceEnable
     */
    public void setSpaceEnable(boolean spaceEnable) {
        this.spaceEnable = spaceEnable;
        if (spaceEnable){
            abc_tvSpace.setVisibility(View.VISIBLE);
        }else {
            abc_tvSpace.setVisibility(View.INVISIBLE);
        }
        abc_btSpace.setEnabled(spaceEnable);
    }

    /**
     * Applies to both pads whichever one is attached; the float overload of setTextSize takes
     * scaled pixels.
     */
    public void setKeyTextSize(float textSize){
        for (TextView textView : number_textS) {
            textView.setTextSize(textSize);
        }
        number_tvOk.setTextSize(textSize);
        number_tvDel.setTextSize(textSize);

        for (TextView textView : abc_textS) {
            textView.setTextSize(textSize);
        }
        abc_tvSpace.setTextSize(textSize);
        abc_tvChange.setTextSize(textSize);
        abc_tvDel.setTextSize(textSize);
        abc_tvOk.setTextSize(textSize);
        abc_tvUp.setTextSize(textSize);
    }

    public void setShowTextSize(float textSize){
        tv_Show.setTextSize(textSize);
    }

    /**
     * Sets layout weights for the preview and input areas inside the parent LinearLayout, with
     * both dimensions MATCH_PARENT; setLayoutParams makes the new values take effect.
     */
    public void setRootViewWeight(float showWeight, float inputWeight){
        LinearLayout.LayoutParams layoutParamsByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_show);
        layoutParamsByLinearLayout.weight = showWeight;
        layoutParamsByLinearLayout.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParamsByLinearLayout.height = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayout_show.setLayoutParams(layoutParamsByLinearLayout);//更新布局

        LinearLayout.LayoutParams layoutParamsByLinearLayout2 = LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_input);
        layoutParamsByLinearLayout2.weight = inputWeight;
        layoutParamsByLinearLayout2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParamsByLinearLayout2.height = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayout_input.setLayoutParams(layoutParamsByLinearLayout2);//更新布局
    }

    /**
     * Replaces the fully transparent ColorDrawable(0) set in initPopup.
     */
    public void setWindowBackground(@ColorInt int color){
        popwindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * 控件显示
     */
    public void showPopup() {
        if (popwindow!=null) {
            if (!popwindow.isShowing()){
                InputMethodManagerUtils.hideKeyboard(baseUiEditText);
                InputMethodManagerUtils.hideKeyboard(popwindow);
                tv_Show.setText(baseUiEditText.getText());
                popwindow.showAtLocation(baseUiEditText, Gravity.BOTTOM, 0, 0);

            }
        }

    }

    /**
     * 控件消损
     */
    public void dismissPopupWindow() {
        if (popwindow!=null){
            if (popwindow.isShowing()) {
                popwindow.dismiss();
            }
        }
    }

    /**
     * Read by initView_Number and initView_ABC during construction; later changes must go through
     * setRandomKeyBoard to relabel keys.
     */
    private boolean randomKeyBoard;
    /**
     * Order matters: context must be set before initPopup inflates layouts, and initPopup builds
     * tv_Show and the popup before initEditText wires listeners that use them.
     */
    public SingleInputKeyBoardPopup(BaseUiEditText baseUiEditText){
        this.baseUiEditText = baseUiEditText;
        this.context = baseUiEditText.getContext();
        randomKeyBoard = false;
        initPopup();
        initEditText();
    }
    /**
     * Same as the other constructor, but labels can be shuffled from the first build.
     */
    public SingleInputKeyBoardPopup(BaseUiEditText baseUiEditText,boolean isRandomKeyBoard){
        this.baseUiEditText = baseUiEditText;
        this.context = baseUiEditText.getContext();
        randomKeyBoard = isRandomKeyBoard;
        initPopup();
        initEditText();
    }

    /**
     * Makes the edit text non-focusable and sets long-clickable off, then routes clicks, long
     * clicks and focus gains to showPopup.
     */
    private void initEditText() {
        baseUiEditText.setLongClickable(false);
        baseUiEditText.setFocusable(false);
        baseUiEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup();
            }
        });
        baseUiEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showPopup();
                return true;
            }
        });
        baseUiEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    showPopup();
                }
            }
        });
        baseUiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the preview in step with every edit, including clears from a long press on
                // delete.
                tv_Show.setText(editable.toString());
            }
        });

    }

    private void initPopup() {
        rootView = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_popup_keyboard_parent, null);
        //设置宽
        popwindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);// 获取view点开的弹窗
        //设置背景
        popwindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置动画
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);
        popwindow.setTouchable(true);
        // With outside touches off and focus on, the popup keeps the input until a close path
        // runs: the preview area, OK, or a dismiss call.
        popwindow.setOutsideTouchable(false);//设置点击弹出界面以外的区域没有任何反应
        popwindow.setFocusable(true);
        //show
        linearLayout_show = (LinearLayout) rootView.findViewById(R.id.LinearLayout_show);
        //input
        linearLayout_input = (LinearLayout) rootView.findViewById(R.id.LinearLayout_input);
        tv_Show = (TextView) rootView.findViewById(R.id.tv_show);
        // Tapping the preview area closes the popup.
        linearLayout_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        // Both pads must exist before change_Keyboard and setOnlyNumber, which use their views.
        initView_Number();
        initView_ABC();
        change_Keyboard(type_Number);
        setOnlyNumber(true);

    }

    /**
     * A negative limit is turned positive with Math.abs; 0 means no limit.
     */
    public void setInputMaxEms(int maxEms) {
        this.maxEms = Math.abs(maxEms);
    }
    private int maxEms=0;
    /**
     * True while the text is shorter than maxEms. Example: with maxEms 4, "123" (length 3) allows
     * one more key, while "1234" blocks it. Only insertions are gated; delete and clear always
     * work.
     */
    private boolean checkInput(){
        if (maxEms==0){
            return true;
        }
        return baseUiEditText.getText().length()<maxEms;
    }

    /**
     * 设置键盘Root的宽度
     * @param screenWidthWeight
     * @param rootViewWeight
     */
    public void setRootViewWidth(int screenWidthWeight, int rootViewWeight) {
        int screenWidth = YScreenUtils.getScreenWidth(context);
        int width = (int) ((double) screenWidth*rootViewWeight/screenWidthWeight);
        LinearLayout.LayoutParams layoutParamsByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_show);
        layoutParamsByLinearLayout.width = width;
        layoutParamsByLinearLayout.height = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayout_show.setLayoutParams(layoutParamsByLinearLayout);//更新布局

        LinearLayout.LayoutParams layoutParamsByLinearLayout2 = LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_input);
        layoutParamsByLinearLayout2.width = width;
        layoutParamsByLinearLayout2.height = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayout_input.setLayoutParams(layoutParamsByLinearLayout2);//更新布局
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise it relabels all 10 digit keys and 26
     * letter keys from fresh lists, then setABCUpper(isUpper) reapplies the current case to the
     * new letter labels.
     */
    public void setRandomKeyBoard(boolean random) {
        if (randomKeyBoard != random){
            randomKeyBoard = random;
            //Number
            List<String> randomStringList = RandomUtils.getNumberStringList(random);
            for(int i = 0 ; i<10;i++){
                number_textS[i].setText(randomStringList.get(i));
            }
            //ABC
            randomStringList = RandomUtils.getABCStringList(random);
            for(int i = 0 ; i<26;i++){
                abc_textS[i].setText(randomStringList.get(i));
            }
            setABCUpper(isUpper);
        }


    }


}

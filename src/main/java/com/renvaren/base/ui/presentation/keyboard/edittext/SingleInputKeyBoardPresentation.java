/*
 * Turns a BaseUiEditText into a field that is typed only through a custom full-screen PopupWindow
 * keyboard instead of the system soft keyboard. Construction inflates a parent layout holding a
 * preview text and an input area, builds a numeric and a 26-letter key layout, and swaps one of
 * them into the input area at a time. Taps, long presses or focus on the field open the popup. Key
 * presses append to or delete from the field's Editable, and a TextWatcher copies every change
 * back to the preview. The public setters for only-number mode, spot, comma, space, case, sizes,
 * layout and key order change the already built views in place.
 */
package com.renvaren.base.ui.presentation.keyboard.edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class SingleInputKeyBoardPresentation {
    final private int type_Number = 0;
    final private int type_ABC = 1;
    /**
     * Which of type_Number or type_ABC is currently attached to linearLayout_input;
     * change_Keyboard is its only writer.
     */
    private int input_type;
    private boolean isUpper;
    private boolean spotEnable;
    private boolean commaEnable;
    private boolean onlyNumber;
    private boolean spaceEnable;
    /**
     * Maximum text length for key input; 0 means no limit, as checked by checkInput.
     */
    private int maxEms;
    /**
     * Passed to RandomUtils to choose the label lists placed on the digit and letter keys.
     */
    private boolean randomKeyBoard;

    private BaseUiEditText baseUiEditText;
    private Context context;
    private View rootView,rootView_Number,rootView_ABC;
    private PopupWindow popwindow;
    private TextView tv_Show;
    private View.OnClickListener number_OnClickListener,abc_OnClickListener;
    private LinearLayout linearLayout_show,linearLayout_input;
    /**
     * Indexed by key position: number_btS[i] and number_textS[i] are the button and label found by
     * the ids named bt_i and text_i.
     */
    private LinearLayout number_btS[],number_btSpot,number_btComma,number_btDel,number_btOk;
    private TextView number_textS[],number_tvSpot,number_tvComma,number_tvDel,number_tvOk;
    private LinearLayout number_LinearLayout_Spot,number_LinearLayout_Comma;
    /**
     * abc_btS[i] and abc_textS[i] use the one-based ids bt_(i+1) and text_(i+1).
     */
    private LinearLayout abc_btS[],abc_btSpace,abc_btUp,abc_btChange,abc_btOk,abc_btDel;
    private TextView abc_textS[],abc_tvSpace,abc_tvUp,abc_tvChange,abc_tvOk,abc_tvDel;

    /**
     * maxEms 0 leaves input unlimited; initPopup builds every view that the setters and the
     * field's listeners later use.
     */
    public SingleInputKeyBoardPresentation(BaseUiEditText view) {
        maxEms=0;
        baseUiEditText = view;
        context=view.getContext();
        randomKeyBoard=false;
        initPopup();
        initEditText();
    }

    public SingleInputKeyBoardPresentation(BaseUiEditText view, boolean random) {
        maxEms=0;
        baseUiEditText = view;
        context=view.getContext();
        randomKeyBoard=random;
        initPopup();
        initEditText();
    }

    private void initEditText() {
        baseUiEditText.setLongClickable(false);
        // Not being focusable keeps the system soft keyboard from opening on touch, so the popup
        // is the way to type.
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
                // Returning true consumes the long press so no further long-click handling runs
                // once the popup opens.
                showPopup();
                return true;
            }
        });
        baseUiEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    showPopup();
                }
            }
        });

        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors every change, including backspace and the long-press clear, into the
                // popup's preview text.
                tv_Show.setText(editable.toString());
            }
        };
        baseUiEditText.addTextChangedListener(textWatcher);
    }

    private void initPopup() {
        rootView = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_popup_keyboard_parent, null);
        // -1 is MATCH_PARENT in both directions, so the popup spans the whole window it is shown
        // in.
        popwindow =new PopupWindow(rootView,-1,-1);
        popwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);

        linearLayout_show = (LinearLayout) rootView.findViewById(R.id.LinearLayout_show);
        linearLayout_input = (LinearLayout) rootView.findViewById(R.id.LinearLayout_input);
        tv_Show = (TextView)rootView.findViewById(R.id.tv_show);
        linearLayout_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview area closes the popup.
                dismissPopupWindow();
            }
        });

        // Both key layouts must exist before change_Keyboard and setOnlyNumber run, since those
        // attach the layouts and write number_tvOk. The keyboard starts numeric, with OK closing
        // the popup.
        initView_Number();
        initView_ABC();
        change_Keyboard(type_Number);
        setOnlyNumber(true);
    }

    /**
     * Shows the popup at the bottom of the window holding the field after hiding any system
     * keyboard and loading the field's current text into the preview; a call while it is already
     * showing does nothing.
     */
    public void showPopup() {
        if (popwindow!=null&&!popwindow.isShowing()) {
            InputMethodManagerUtils.hideKeyboard(baseUiEditText);
            InputMethodManagerUtils.hideKeyboard(popwindow);
            tv_Show.setText(baseUiEditText.getText());
            popwindow.showAtLocation(baseUiEditText,Gravity.BOTTOM, 0,0);
        }
    }

    public void dismissPopupWindow() {
        if (popwindow!=null&&popwindow.isShowing()) {
            popwindow.dismiss();
        }
    }

    public boolean isOnlyNumber() {
        return onlyNumber;
    }

    /**
     * Besides labelling the numeric OK key, switches the visible layout at once: true forces the
     * digits with OK closing the popup, false shows the letters and turns that key, labelled ABC,
     * into a switch back to them.
     */
    public void setOnlyNumber(boolean onlyNumber) {
        this.onlyNumber = onlyNumber;
        if (onlyNumber) {
            number_tvOk.setText("OK");
            if (input_type!=type_Number) {
                change_Keyboard(type_Number);
            }
        } else {
            number_tvOk.setText("ABC");
            if (input_type!=type_ABC) {
                change_Keyboard(type_ABC);
            }
        }
    }

    private void change_Keyboard(int type) {
        // A view can have only one parent, so the input area is emptied before the chosen layout
        // is added; any type other than type_Number shows the letters.
        linearLayout_input.removeAllViews();
        input_type = type;
        switch (type){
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
        rootView_Number = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_popup_keyboard_number, linearLayout_input,false);
        number_textS = new TextView[10];
        number_btS = new LinearLayout[10];
        // One listener serves every numeric key and tells them apart by view id, then by position
        // in number_btS for the digit keys.
        number_OnClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace removes only the last character, whatever the cursor position; an
                // empty field is left as it is.
                if (v.getId()==R.id.bt_Del) {
                    Editable editable = baseUiEditText.getText();
                    if (editable.length() > 0) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                } else if (v.getId()==R.id.bt_Ok) {
                    // In only-number mode OK closes the popup; otherwise the same key switches to
                    // the letter layout.
                    if (onlyNumber){
                        dismissPopupWindow();
                    }else {
                        change_Keyboard(type_ABC);
                    }
                } else if (v.getId()==R.id.bt_spot) {
                    // Every appended character first passes checkInput, so once the length limit
                    // is reached these keys are ignored.
                    if (checkInput()) {
                        baseUiEditText.append(".");
                    }
                } else if (v.getId()==R.id.bt_comma) {
                    if (checkInput()) {
                        baseUiEditText.append(",");
                    }
                }else if (v instanceof LinearLayout) {
                    // A LinearLayout that is not in number_btS gives -1 and is ignored.
                    int index=getNumberIndex(v);
                    if (index==-1){
                        return;
                    }
                    TextView newTextView = number_textS[index];
                    if (checkInput()) {
                        baseUiEditText.append(newTextView.getText());
                    }
                }
            }
        };

        // Entry i of the list goes on text_i. Each lookup sits in its own try, so a missing id is
        // logged and leaves that slot null while the remaining keys are still bound.
        List<String> stringList = RandomUtils.getNumberStringList(randomKeyBoard);
        for (int i = 0; i < 10; i++) {
            try {
                int textID=context.getResources().getIdentifier("text_"+i, "id", context.getPackageName());
                number_textS[i] = (TextView) rootView_Number.findViewById(textID);
                number_textS[i].setText(stringList.get(i));
            }catch (Exception e){
                YLogUtils.e(e);
            }
            try {
                int btID=context.getResources().getIdentifier("bt_"+i, "id", context.getPackageName());
                number_btS[i] = (LinearLayout) rootView_Number.findViewById(btID);
                number_btS[i].setOnClickListener(number_OnClickListener);
            }catch (Exception e){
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

        number_LinearLayout_Spot = (LinearLayout)rootView_Number.findViewById(R.id.LinearLayout_spot);
        number_LinearLayout_Comma = (LinearLayout)rootView_Number.findViewById(R.id.LinearLayout_comma);

        number_btDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long pressing delete clears the whole field.
                baseUiEditText.getText().clear();
                return true;
            }
        });
        // Spot and comma keys start hidden.
        setSpotEnable(false);
        setCommaEnable(false);
    }

    /**
     * Matches by reference, so only the exact button instances stored in number_btS are found.
     */
    private int getNumberIndex(View view) {
        for(int i=0;i<number_btS.length;i++){
            if (number_btS[i]==view){
                return i;
            }
        }
        return -1;
    }

    public boolean isSpotEnable() {
        return spotEnable;
    }

    /**
     * GONE takes the spot key's wrapper out of the layout, so the remaining keys take up its
     * space.
     */
    public void setSpotEnable(boolean isEnable) {
        spotEnable = isEnable;
        if (spotEnable) {
            number_LinearLayout_Spot.setVisibility(View.VISIBLE);
        } else {
            number_LinearLayout_Spot.setVisibility(View.GONE);
        }
    }

    public boolean isCommaEnable() {
        return commaEnable;
    }

    public void setCommaEnable(boolean isEnable) {
        commaEnable = isEnable;
        if (commaEnable) {
            number_LinearLayout_Comma.setVisibility(View.VISIBLE);
        } else {
            number_LinearLayout_Comma.setVisibility(View.GONE);
        }
    }

    private void initView_ABC() {
        rootView_ABC = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_popup_keyboard_abc, linearLayout_input,false);
        abc_textS = new TextView[26];
        abc_btS = new LinearLayout[26];

        // Same dispatch as the numeric listener, except that OK here always closes the popup and
        // bt_change returns to the digits.
        abc_OnClickListener =new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId()==R.id.bt_Del) {
                    Editable editable = baseUiEditText.getText();
                    if (editable.length() > 0) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                } else if (v.getId()==R.id.bt_Ok) {
                    dismissPopupWindow();
                } else if (v.getId()==R.id.bt_change) {
                    change_Keyboard(type_Number);
                }else if (v.getId()==R.id.bt_Up) {
                    // Letter keys append their label text, so toggling the case changes which case
                    // is typed.
                    change_ABC();
                }else if (v.getId()==R.id.bt_Space) {
                    if (checkInput()) {
                        baseUiEditText.append(" ");
                    }
                } else if (v instanceof LinearLayout) {
                    int index=getABCIndex(v);
                    if (index==-1){
                        return;
                    }
                    TextView newTextView = abc_textS[index];
                    if (checkInput()) {
                        baseUiEditText.append(newTextView.getText());
                    }
                }
            }
        };

        // Letters use one-based ids: list entry i goes on text_(i+1) and bt_(i+1), so i = 0 binds
        // text_1 and bt_1.
        List<String> stringList = RandomUtils.getABCStringList(randomKeyBoard);
        for (int i = 0; i < 26; i++) {
            try {
                int textID=context.getResources().getIdentifier("text_"+(i+1), "id", context.getPackageName());
                abc_textS[i] = (TextView) rootView_ABC.findViewById(textID);
                abc_textS[i].setText(stringList.get(i));
            }catch (Exception e){
                YLogUtils.e(e);
            }
            try {
                int btID=context.getResources().getIdentifier("bt_"+(i+1), "id", context.getPackageName());
                abc_btS[i] = (LinearLayout) rootView_ABC.findViewById(btID);
                abc_btS[i].setOnClickListener(abc_OnClickListener);
            }catch (Exception e){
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

        abc_btDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                baseUiEditText.getText().clear();
                return true;
            }
        });
        // Letters start in lower case with the space key shown.
        setABCUpper(false);
        setSpaceEnable(true);
    }

    private int getABCIndex(View view) {
        for(int i=0;i<abc_btS.length;i++){
            if (abc_btS[i]==view){
                return i;
            }
        }
        return -1;
    }

    public boolean isUpper() {
        return isUpper;
    }

    /**
     * Sets the case directly: for isUpper true the field is first set false, then change_ABC flips
     * it back to true and uppercases every letter label.
     */
    public void setABCUpper(boolean isUpper) {
        // change_ABC() toggles the flag, so store the inverse first
        this.isUpper=!isUpper;
        change_ABC();
    }

    /**
     * Flips the case flag and rewrites each letter label in the new case, with the Up label bold
     * while upper case is on. Every abc_textS slot must be non-null, since each label's text is
     * read.
     */
    public void change_ABC(){
        isUpper=!isUpper;
        if (isUpper) {
            for (TextView textView : abc_textS) {
                CharSequence charSequence=textView.getText();
                charSequence=charSequence.toString().toUpperCase();
                textView.setText(charSequence);
            };
            abc_tvUp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            for (TextView textView : abc_textS) {
                CharSequence charSequence=textView.getText();
                charSequence=charSequence.toString().toLowerCase();
                textView.setText(charSequence);
            };
            abc_tvUp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Redraws the Up label so the typeface change shows.
        abc_tvUp.invalidate();
    }

    public boolean isSpaceEnable() {
        return spaceEnable;
    }

    /**
     * INVISIBLE hides only the label and keeps the key's place in the row, while the disabled
     * button ignores clicks.
     */
    public void setSpaceEnable(boolean enable) {
        spaceEnable = enable;
        if (spaceEnable) {
            abc_tvSpace.setVisibility(View.VISIBLE);
        } else {
            abc_tvSpace.setVisibility(View.INVISIBLE);
        }
        abc_btSpace.setEnabled(spaceEnable);
    }

    /**
     * setTextSize(float) takes sp units; the size goes to the digit and letter labels and to the
     * OK, delete, space, change and Up labels.
     */
    public void setKeyTextSize(float textSize) {
        for(TextView textView:number_textS){
            textView.setTextSize(textSize);
        }
        number_tvOk.setTextSize(textSize);
        number_tvDel.setTextSize(textSize);

        for(TextView textView:abc_textS){
            textView.setTextSize(textSize);
        }
        abc_tvSpace.setTextSize(textSize);
        abc_tvChange.setTextSize(textSize);
        abc_tvDel.setTextSize(textSize);
        abc_tvOk.setTextSize(textSize);
        abc_tvUp.setTextSize(textSize);
    }

    public void setShowTextSize(float textSize) {
        tv_Show.setTextSize(textSize);
    }

    /**
     * Width and height -1 are MATCH_PARENT, and the two weights set how the parent LinearLayout
     * shares its space between the preview and the keys.
     */
    public void setRootViewWeight(float weightShow,float weightInput) {
        LinearLayout.LayoutParams layoutParams_show= LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_show);
        layoutParams_show.weight=weightShow;
        layoutParams_show.width=-1;
        layoutParams_show.height=-1;
        linearLayout_show.setLayoutParams(layoutParams_show);

        LinearLayout.LayoutParams layoutParams_input= LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_input);
        layoutParams_input.weight=weightInput;
        layoutParams_input.width=-1;
        layoutParams_input.height=-1;
        linearLayout_input.setLayoutParams(layoutParams_input);
    }

    /**
     * Replaces the transparent background set in initPopup with a solid color.
     */
    public void setWindowBackground(@ColorInt int color){
        popwindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setInputMaxEms(int maxEms) {
        // The absolute value is stored, so -6 and 6 both limit input to six characters, and 0
        // removes the limit.
        this.maxEms = Math.abs(maxEms);
    }

    /**
     * Allows one more character only while the field is shorter than maxEms: with maxEms 4, a
     * field of length 3 takes a key and one of length 4 does not.
     */
    private boolean checkInput(){
        if (maxEms==0){
            return true;
        }else if(baseUiEditText.getText().length()<maxEms){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Gives both areas the same width, the screen width times dividerWeight over baseWeight,
     * worked in double and then truncated. For example, 1080 px with baseWeight 2 and
     * dividerWeight 1 gives 540. Height stays MATCH_PARENT.
     */
    public void setRootViewWidth(int baseWeight,int dividerWeight){
        double pixel= YScreenUtils.getScreenWidth(context);
        double width=pixel*dividerWeight/baseWeight;

        LinearLayout.LayoutParams layoutParams_show= LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_show);
        layoutParams_show.width=(int)width;
        layoutParams_show.height=-1;
        linearLayout_show.setLayoutParams(layoutParams_show);

        LinearLayout.LayoutParams layoutParams_input= LayoutParamesUtils.getLayoutParamsByLinearLayout(linearLayout_input);
        layoutParams_input.width=(int)width;
        layoutParams_input.height=-1;
        linearLayout_input.setLayoutParams(layoutParams_input);
    }

    /**
     * Rebuilds the labels only when the flag changes. The new labels come in whatever case
     * RandomUtils returns, so setABCUpper(isUpper) reapplies the current case: it stores the
     * inverse, and change_ABC flips it back while recasing every letter.
     */
    public void setRandomKeyBoard(boolean random){
        if (randomKeyBoard!=random){
            randomKeyBoard=random;
            List<String> stringList = RandomUtils.getNumberStringList(randomKeyBoard);
            for (int i = 0; i <number_textS.length; i++) {
                number_textS[i].setText(stringList.get(i));
            }
            stringList = RandomUtils.getABCStringList(randomKeyBoard);
            for (int i = 0; i < abc_textS.length; i++) {
                abc_textS[i].setText(stringList.get(i));
            }
            setABCUpper(isUpper);
        }
    }
}

/*
 * An edit text paired with a SingleInputKeyBoardPopup, which init builds around this view. When
 * XML attributes are present, initAttr reads the SingleInputEditText styleable and forwards each
 * value to a popup setter. init must run before initAttr, because initAttr calls methods on the
 * popup. If building the popup throws, the field stays null, each setter call then fails, and the
 * per-attribute catch logs the failure. The one-argument constructor has no attributes, so it
 * skips initAttr.
 */
package com.renvaren.base.view.revise.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renvaren.base.ui.popup.keyboard.edittext.SingleInputKeyBoardPopup;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiEditText;
import com.renvaren.support.R;

/**
 * 带软键盘的   EditText      的 重写类
 */

public class SingleInputEditText extends BaseUiEditText {

    /**
     * This is null if the popup constructor threw inside init.
     */
    private SingleInputKeyBoardPopup singleInputKeyBoardPopup;

    public SingleInputEditText(Context context) {
        super(context);
        init();
    }

    public SingleInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // The popup must exist before attributes are applied to it, so this runs after init.
        initAttr(context, attrs);
    }

    public SingleInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttr(context, attrs);
    }

    private void init() {
        try {
            // Failures are only printed, and the view is still created without a working popup.
            singleInputKeyBoardPopup = new SingleInputKeyBoardPopup(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化   EditText   的  属性
     */
    private void initAttr(Context context, AttributeSet attrs) {
        // With no attribute set there is nothing to read, and no TypedArray is obtained, so none
        // needs recycling.
        if (attrs == null) {
            return;
        }

        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleInputEditText);

        // 根据自定义属性    初始化 UI
        int count = typedArray.getIndexCount();
        // getIndexCount covers only attributes actually given, so setters for absent ones are
        // never called and the popup keeps its own defaults.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            // Each attribute has its own try, so one failure is logged and the loop goes on to the
            // next attribute.
            try {
                if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_ShowTextSize) {   //属性不为null的情况
                    // The dimension is read in pixels and passed through YScreenUtils.px2sp before
                    // reaching the popup. The fallback of text_size_18 applies only if the value
                    // cannot be resolved.
                    float showTextSize = typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_18));
                    singleInputKeyBoardPopup.setShowTextSize(YScreenUtils.px2sp(context, showTextSize));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_KeyTextSize) {   //属性不为null的情况
                    // The key text size is handled the same way, with a text_size_16 fallback.
                    float keyTextSize = typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_16));
                    singleInputKeyBoardPopup.setKeyTextSize(YScreenUtils.px2sp(context, keyTextSize));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_OnlyNumber) {   //属性不为null的情况
                    // OnlyNumber falls back to false, while SpaceEnable below falls back to true.
                    singleInputKeyBoardPopup.setOnlyNumber(typedArray.getBoolean(attr, false));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_SpaceEnable) {   //属性不为null的情况
                    singleInputKeyBoardPopup.setSpaceEnable(typedArray.getBoolean(attr, true));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_Window_Background_Color) {   //属性不为null的情况
                    // The fallback color is the transparent color resource.
                    singleInputKeyBoardPopup.setWindowBackground(typedArray.getColor(attr, getResources().getColor(R.color.transparent)));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_Window_RootView_Weight) {   //属性不为null的情况
                    // Values 0 to 6 raise the first weight from 4 to 10 with the second fixed at
                    // 10. Values 7 to 12 keep the first at 10 and lower the second from 9 to 4.
                    // For example, 3 gives (7, 10) and 9 gives (10, 7).
                    switch (typedArray.getInt(attr, 0)) {
                        case 0:
                            singleInputKeyBoardPopup.setRootViewWeight(4f, 10f);
                            break;
                        case 1:
                            singleInputKeyBoardPopup.setRootViewWeight(5f, 10f);
                            break;
                        case 2:
                            singleInputKeyBoardPopup.setRootViewWeight(6f, 10f);
                            break;
                        case 3:
                            singleInputKeyBoardPopup.setRootViewWeight(7f, 10f);
                            break;
                        case 4:
                            singleInputKeyBoardPopup.setRootViewWeight(8f, 10f);
                            break;
                        case 5:
                            singleInputKeyBoardPopup.setRootViewWeight(9f, 10f);
                            break;
                        case 6:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 10f);
                            break;
                        case 7:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 9f);
                            break;
                        case 8:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 8f);
                            break;
                        case 9:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 7f);
                            break;
                        case 10:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 6f);
                            break;
                        case 11:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 5f);
                            break;
                        case 12:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 4f);
                            break;
                        // Any unlisted value falls back to (10, 8), the same as case 8.
                        default:
                            singleInputKeyBoardPopup.setRootViewWeight(10f, 8f);
                            break;
                    }
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_Input_maxEms) {   //属性不为null的情况
                    // The maximum ems is read as a plain integer, with 0 when it cannot be
                    // resolved.
                    singleInputKeyBoardPopup.setInputMaxEms(typedArray.getInt(attr, 0));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_SpotEnable) {   //属性不为null的情况
                    // The spot and comma keys both fall back to enabled.
                    singleInputKeyBoardPopup.setSpotEnable(typedArray.getBoolean(attr, true));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_CommaEnable) {   //属性不为null的情况
                    singleInputKeyBoardPopup.setCommaEnable(typedArray.getBoolean(attr, true));
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_Window_RootView_Width) {   //属性不为null的情况
                    // Value n from 0 to 9 maps to (10, 10 - n). For example, 3 gives (10, 7) and 9
                    // gives (10, 1).
                    switch (typedArray.getInt(attr, 0)) {
                        case 0:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 10);
                            break;
                        case 1:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 9);
                            break;
                        case 2:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 8);
                            break;
                        case 3:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 7);
                            break;
                        case 4:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 6);
                            break;
                        case 5:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 5);
                            break;
                        case 6:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 4);
                            break;
                        case 7:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 3);
                            break;
                        case 8:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 2);
                            break;
                        case 9:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 1);
                            break;
                        // Any unlisted value gives (10, 10), the same as case 0.
                        default:
                            singleInputKeyBoardPopup.setRootViewWidth(10, 10);
                            break;
                    }
                } else if (attr == R.styleable.SingleInputEditText_msdy_baseui_KeyBoard_RandomKeyBoard) {   //属性不为null的情况
                    // The random keyboard falls back to off.
                    singleInputKeyBoardPopup.setRandomKeyBoard(typedArray.getBoolean(attr, false));
                }
            } catch (Throwable t) {
                t.printStackTrace();
                YLogUtils.e(t);
            }
        }

        // TypedArray重用
        typedArray.recycle();
    }

}

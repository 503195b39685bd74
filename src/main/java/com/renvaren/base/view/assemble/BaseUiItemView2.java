/*
 * A row view with a left and a right label. It inflates its layout into itself and finds four
 * children: a click-animation view, an inner LinearLayout and the left and right TextViews. Its
 * setters pass text, hint, color, size, gravity and weight straight to those children.
 * Construction runs init first, which sets a background color, right-text gravity and an empty
 * right text and hint. It then runs initAttr, which applies any XML attributes on top of those
 * defaults.
 */
package com.renvaren.base.view.assemble;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvaren.base.utils.BaseUiAttrsUtils;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiLinearLayout;
import com.renvaren.support.R;

/**
 * Subclasses can use the four protected child fields directly; initView fills them during
 * construction, before any setter runs.
 */
public class BaseUiItemView2 extends BaseUiLinearLayout {

    /**
     * 根布局
     */
    private View view;
    /**
     * context
     */
    private Context context;
    /**
     * control view
     */
    protected View msdyBaseuiViewItemClickAnimation;
    /**
     * control view
     */
    protected LinearLayout msdyBaseuiLinearLayout;
    /**
     * control
     */
    protected TextView msdyBaseuiItemTvLeft;
    /**
     * control
     */
    protected TextView msdyBaseuiItemTvRight;




    /************************************************************************************************
     *
     *
     * 基本功能
     *
     *
     */




    //初始化属性
    private void initAttr(Context context, AttributeSet attrs) {
        // A null AttributeSet leaves every default from init unchanged.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseUiItemView2);
        // getIndexCount and getIndex visit only the attributes present in the XML, so an absent
        // attribute never touches the view and keeps its default from init.
        int indexCount = typedArray.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            // Each attribute is handled in its own try, so one value that fails is printed and
            // logged and the loop goes on with the rest.
            try {
                if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_LeftHint) {
                    this.setLeftHint(typedArray.getText(index));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_LeftHintColor) {
                    this.setLeftHintColor(typedArray.getColor(index, this.getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_LeftText) {
                    this.setLeftText(typedArray.getText(index));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_LeftTextColor) {
                    this.setLeftTextColor(typedArray.getColor(index, this.getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_LeftTextSize) {
                    // getDimension returns pixels. YScreenUtils.px2sp converts them before the
                    // call because setLeftTextSize passes its value to
                    // TextView.setTextSize(float), which reads it as sp.
                    this.setLeftTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(index, this.getResources().getDimension(R.dimen.text_size_14))));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_RightHint) {
                    this.setRightHint(typedArray.getText(index));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_RightHintColor) {
                    this.setRightHintColor(typedArray.getColor(index, this.getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_RightText) {
                    this.setRightText(typedArray.getText(index));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_RightTextColor) {
                    this.setRightTextColor(typedArray.getColor(index, this.getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_RightTextSize) {
                    this.setRightTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(index, this.getResources().getDimension(R.dimen.text_size_14))));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_background) {
                    // init already set background_1 as the background color, so an XML background
                    // replaces that default.
                    this.setBackgroundDrawable(typedArray.getDrawable(index));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_click_animation) {
                    // A false value hides the overlay with GONE through setItemClickAnimation.
                    this.setItemClickAnimation(typedArray.getBoolean(index, true));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_RightTextGravity) {
                    // BaseUiAttrsUtils maps the raw enum int to a Gravity value, which replaces
                    // the Gravity.RIGHT set in init.
                    this.setRightGravity(BaseUiAttrsUtils.getGravityByAttrsInt(typedArray.getInt(index, 0)));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_ItemViewGravity) {
                    this.setItemViewGravity(BaseUiAttrsUtils.getGravityByAttrsInt(typedArray.getInt(index, 0)));
                } else if (index == R.styleable.BaseUiItemView2_msdy_baseui_ItemView_ItemViewWeight) {
                    // Enum values 0 to 4 give left-to-right weights of 1:1, 2:1, 3:1, 4:1 and 5:1.
                    // For example, 2 calls setItemViewWeight(3.0f, 1.0f). Any other value leaves
                    // both layout params as they were.
                    switch (typedArray.getInt(index, 0)) {
                        case 0:
                            this.setItemViewWeight(1.0f, 1.0f);
                            break;
                        case 1:
                            this.setItemViewWeight(2.0f, 1.0f);
                            break;
                        case 2:
                            this.setItemViewWeight(3.0f, 1.0f);
                            break;
                        case 3:
                            this.setItemViewWeight(4.0f, 1.0f);
                            break;
                        case 4:
                            this.setItemViewWeight(5.0f, 1.0f);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                YLogUtils.e(e);
            }
        }
        // Exceptions are caught inside the loop, so this recycle is reached whenever attrs is
        // non-null.
        typedArray.recycle();
    }





    /************************************************************************************************
     *
     *
     * 构造器
     *
     *
     */




    public BaseUiItemView2(Context context) {
        // No AttributeSet is given, so only the defaults from init apply.
        super(context);
        this.init(context);
    }

    public BaseUiItemView2(Context context, @Nullable AttributeSet attrs) {
        // initAttr must run after init so XML values override init's background, right gravity and
        // cleared right text; in the other order init would overwrite them.
        super(context, attrs);
        this.init(context);
        this.initAttr(context, attrs);
    }

    public BaseUiItemView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
        this.initAttr(context, attrs);
    }



    /************************************************************************************************
     *
     *
     * 初始化
     *
     *
     */






    private void init(Context context) {
        //初始化入参
        this.context = context;
        //获取自定义layout_Xml
        this.view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_view_item_2, this);
        //设置控件
        this.initView(this.view);
        //设置默认都为空
        this.clearRight();

        // These defaults run before initAttr, so a matching XML attribute can replace them.
        this.setBackgroundColor(this.getResources().getColor(R.color.background_1));
        this.setRightGravity(Gravity.RIGHT);
    }

    private void initView(View view) {
        // inflate was given this view as root, so the layout's children are attached here and the
        // returned view is this view. These lookups must finish before clearRight or any setter
        // runs, because all of them use these fields.
        this.msdyBaseuiViewItemClickAnimation = view.findViewById(R.id.msdy_baseui_view_item_click_animation);
        this.msdyBaseuiLinearLayout = view.findViewById(R.id.msdy_baseui_linearLayout);
        this.msdyBaseuiItemTvLeft = view.findViewById(R.id.msdy_baseui_item_tv_left);
        this.msdyBaseuiItemTvRight = view.findViewById(R.id.msdy_baseui_item_tv_right);
    }


    /************************************************************************************************
     *
     *
     * 功能方法
     *
     *
     */



    public TextView getLeftTextView() {
        // Returns the live TextView. Changes made through it skip this class's setters, and later
        // setter calls overwrite them.
        return this.msdyBaseuiItemTvLeft;
    }

    public TextView getRightTextView() {
        return this.msdyBaseuiItemTvRight;
    }

    /**
     * 设置Item点击动画
     *
     * @param isHave
     */
    public void setItemClickAnimation(boolean isHave) {
        // GONE rather than INVISIBLE, so a hidden overlay takes no space in the row.
        if (isHave) {
            this.msdyBaseuiViewItemClickAnimation.setVisibility(View.VISIBLE);
        } else {
            this.msdyBaseuiViewItemClickAnimation.setVisibility(View.GONE);
        }
    }



    /***********************************/
    //右边控件部分方法
    /***********************************/

    /**
     * 设置右边默认信息
     *
     * @param resId
     */
    public void setRightHint(@StringRes int resId) {
        this.msdyBaseuiItemTvRight.setHint(resId);
    }

    /**
     * 设置右边默认信息
     *
     * @param msg
     */
    public void setRightHint(CharSequence msg) {
        this.msdyBaseuiItemTvRight.setHint(msg);
    }

    public CharSequence getRightHint() {
        return this.msdyBaseuiItemTvRight.getHint();
    }

    public void setRightHintColor(@ColorInt int color) {
        this.msdyBaseuiItemTvRight.setHintTextColor(color);
    }

    public void setRightHintNull() {
        // The hint is set to an empty string, so an empty right text shows nothing.
        this.msdyBaseuiItemTvRight.setHint("");
    }


    /**
     * 设置右边信息
     *
     * @param resId
     */
    public void setRightText(@StringRes int resId) {
        this.msdyBaseuiItemTvRight.setText(resId);
    }

    /**
     * 设置右边信息
     *
     * @param msg
     */
    public void setRightText(CharSequence msg) {
        this.msdyBaseuiItemTvRight.setText(msg);
    }

    public CharSequence getRightText() {
        return this.msdyBaseuiItemTvRight.getText();
    }

    public void setRightTextColor(@ColorInt int color) {
        this.msdyBaseuiItemTvRight.setTextColor(color);
    }

    public void setRightTextSize(float sp) {
        this.msdyBaseuiItemTvRight.setTextSize(sp);
    }

    public void setRightTextSizeDimen(@DimenRes int resId) {
        // Resolves the dimension to pixels and converts it with px2sp, the same path initAttr
        // uses, so a dimen resource gives the same size here as in XML.
        this.msdyBaseuiItemTvRight.setTextSize(YScreenUtils.px2sp(this.context, this.getResources().getDimension(resId)));
    }

    public void setRightTextNull() {
        this.msdyBaseuiItemTvRight.setText("");
    }


    /**
     * set Right Text And Hint Null
     */
    public void clearRight() {
        // init calls this, so a new row shows no right hint or text until attributes or setters
        // supply them.
        this.setRightHintNull();
        this.setRightTextNull();
    }


    public void setRightGravity(int gravity) {
        // Aligns text inside the right TextView only; setItemViewGravity aligns the children of
        // the inner LinearLayout.
        this.msdyBaseuiItemTvRight.setGravity(gravity);
    }



    /***********************************/
    //左边控件部分方法
    /***********************************/

    /**
     * 设置左边默认信息
     *
     * @param resId
     */
    public void setLeftHint(@StringRes int resId) {
        this.msdyBaseuiItemTvLeft.setHint(resId);
    }

    /**
     * 设置左边默认信息
     *
     * @param msg
     */
    public void setLeftHint(CharSequence msg) {
        this.msdyBaseuiItemTvLeft.setHint(msg);
    }

    public CharSequence getLeftHint() {
        return this.msdyBaseuiItemTvLeft.getHint();
    }

    public void setLeftHintColor(@ColorInt int color) {
        this.msdyBaseuiItemTvLeft.setHintTextColor(color);
    }

    public void setLeftHintNull() {
        this.msdyBaseuiItemTvLeft.setHint("");
    }


    /**
     * 设置左边信息
     *
     * @param resId
     */
    public void setLeftText(@StringRes int resId) {
        this.msdyBaseuiItemTvLeft.setText(resId);
    }

    /**
     * 设置左边信息
     *
     * @param msg
     */
    public void setLeftText(CharSequence msg) {
        this.msdyBaseuiItemTvLeft.setText(msg);
    }

    public CharSequence getLeftText() {
        return this.msdyBaseuiItemTvLeft.getText();
    }

    public void setLeftTextColor(@ColorInt int color) {
        this.msdyBaseuiItemTvLeft.setTextColor(color);
    }

    public void setLeftTextSize(float sp) {
        this.msdyBaseuiItemTvLeft.setTextSize(sp);
    }

    public void setLeftTextSizeDimen(@DimenRes int resId) {
        // Uses the same pixel-to-sp conversion as setRightTextSizeDimen.
        this.msdyBaseuiItemTvLeft.setTextSize(YScreenUtils.px2sp(this.context, this.getResources().getDimension(resId)));
    }

    public void setLeftTextNull() {
        this.msdyBaseuiItemTvLeft.setText("");
    }

    /**
     * set Left Text And Hint Null
     */
    public void clearLeft() {
        // init never calls this, so the left side starts with whatever text and hint the inflated
        // layout gives it.
        this.setLeftHintNull();
        this.setLeftTextNull();
    }





    /***********************************/
    //ItemView整体部分方法
    /***********************************/





    public void setItemViewGravity(int gravity) {
        // Sets gravity on the inner LinearLayout, not on this outer view.
        this.msdyBaseuiLinearLayout.setGravity(gravity);
    }

    public void setItemViewWeight(float leftWeight, float rightWeight) {
        // LayoutParamesUtils supplies the left TextView's LinearLayout params. This method writes
        // weight, width and height into them and passes them back through setLayoutParams so the
        // new values are laid out.
        LinearLayout.LayoutParams layoutParamsByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(this.msdyBaseuiItemTvLeft);
        layoutParamsByLinearLayout.weight = leftWeight;
        layoutParamsByLinearLayout.width = LayoutParams.MATCH_PARENT;
        layoutParamsByLinearLayout.height = LayoutParams.WRAP_CONTENT;
        this.msdyBaseuiItemTvLeft.setLayoutParams(layoutParamsByLinearLayout);

        // The right TextView gets the same MATCH_PARENT width and WRAP_CONTENT height with its own
        // weight, so both sizes are reset on every call.
        LinearLayout.LayoutParams layoutParamsByLinearLayout1 = LayoutParamesUtils.getLayoutParamsByLinearLayout(this.msdyBaseuiItemTvRight);
        layoutParamsByLinearLayout1.weight = rightWeight;
        layoutParamsByLinearLayout1.width = LayoutParams.MATCH_PARENT;
        layoutParamsByLinearLayout1.height = LayoutParams.WRAP_CONTENT;
        this.msdyBaseuiItemTvRight.setLayoutParams(layoutParamsByLinearLayout1);
    }






}

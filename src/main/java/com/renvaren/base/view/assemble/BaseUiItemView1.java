/*
 * Builds a list-row widget that inflates a fixed layout into itself and exposes setters for a left
 * group (icon, text and hint) and a right group (text and hint, a main icon, and two icons beside
 * the right text). Each constructor first calls init, which inflates the layout, binds the child
 * views through initView and puts the row into a default state. The constructors that take
 * attributes then call initAttr, which applies XML attributes on top of those defaults. That order
 * is required, because every setter initAttr calls uses fields that initView fills. Width and
 * height setters change the layout params of the inflated root, while margin setters change the
 * params of the left and right groups.
 */
package com.renvaren.base.view.assemble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiLinearLayout;
import com.renvaren.support.R;

/**
 * [公共组件]  列表 条目
 *
 */
public class BaseUiItemView1 extends BaseUiLinearLayout {

    /**
     * Kept so the text-size-from-dimension setters can convert pixel dimensions back to sp.
     */
    private Context context;

    /**
     * Root of the inflated layout; the width and height setters rewrite its layout params.
     */
    private View view;

    /**
     * Child view that shows the click effect; setItemClickAnimation only switches its visibility
     * between VISIBLE and GONE.
     */
    protected View msdyBaseuiViewItemClickAnimation;

    /**
     * 左边
     */
    protected LinearLayout msdyBaseuiItemLinearlayoutLeft;
    /**
     * Left icon; init hides it until an image is set, and both image setters make it visible
     * again.
     */
    protected ImageView msdyBaseuiItemIvLeft;
    /**
     * Left text view, which carries both the left text and the left hint.
     */
    protected TextView msdyBaseuiItemTvLeft;

    /**
     * 右边
     */
    protected LinearLayout msdyBaseuiItemLinearlayoutRight;
    /**
     * Right text view, which carries the right text and the right hint; clearRight empties both.
     */
    protected TextView msdyBaseuiItemTvRight;
    /**
     * Main right icon; init hides it through setRightImageResource(-1).
     */
    protected ImageView msdyBaseuiItemIvRight;
    /**
     * Icon placed beside the right text on its left side; a null drawable or a non-positive id
     * hides it.
     */
    protected ImageView msdyBaseuiItemIvRightTextLeft;
    /**
     * Icon placed beside the right text on its right side; it follows the same hide-on-null rule
     * as the left one.
     */
    protected ImageView msdyBaseuiItemIvRightTextRight;

    /**
     * Constructor for rows created in code. No attributes are read, so the row keeps the defaults
     * that init sets.
     */
    public BaseUiItemView1(Context context) {
        super(context);
        init(context);
    }

    public BaseUiItemView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // init must run before initAttr, because each attribute setter uses child views that only
        // exist once init has inflated the layout and initView has bound them.
        init(context);
        initAttr(context, attrs);
    }

    public BaseUiItemView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
        initAttr(context, attrs);
    }

    private void init(Context context) {
        this.context = context;

        // Passing this as root with attachToRoot false lets the inflater build the child's layout
        // params from the XML, while the child is still attached by the explicit addView below.
        view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_view_item_1, this,false);
        addView(view);

        // Must follow inflation; before this call every child field is null.
        initView(view);

        // Default state: the right text and hint are emptied and both icons beside the right text
        // are hidden. The -1 passed to the two image setters hides both main icons, because only
        // positive ids are treated as images. XML attributes applied afterwards can override any
        // of this.
        clearRight();
        setLeftImageResource(-1);
        setRightImageResource(-1);
        // This background color is the default; the background attribute later replaces it with a
        // drawable.
        setBackgroundColor(getResources().getColor(R.color.background_1));

    }

    /**
     * Looks up each child by id in the inflated root. A layout whose ids or view types differ
     * would leave a field null or make a cast fail here.
     */
    private void initView(View view) {

        msdyBaseuiViewItemClickAnimation = view.findViewById(R.id.msdy_baseui_view_item_click_animation);

        msdyBaseuiItemLinearlayoutLeft = (LinearLayout) view.findViewById(R.id.msdy_baseui_item_linearlayout_left);
        msdyBaseuiItemLinearlayoutRight = (LinearLayout) view.findViewById(R.id.msdy_baseui_item_linearlayout_right);
        msdyBaseuiItemIvLeft = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_left);
        msdyBaseuiItemTvLeft = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_left);
        msdyBaseuiItemTvRight = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_right);
        msdyBaseuiItemIvRight = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right);
        msdyBaseuiItemIvRightTextLeft = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right_text_left);
        msdyBaseuiItemIvRightTextRight = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right_text_right);

    }

    /**
     * 初始化 xml 属性
     * 前提：需要initView
     */
    private void initAttr(Context context, AttributeSet attrs) {
        // The code-only path passes no attributes, so the defaults from init stay in place.
        if (null == attrs) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseUiItemView1);
        // getIndexCount and getIndex visit only the attributes that are actually set in XML, so
        // absent attributes never reach the branches below and keep the init defaults.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int index = typedArray.getIndex(i);
            // Each attribute is guarded on its own, so one bad value is logged and skipped while
            // the remaining attributes are still applied.
            try {
                if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftImageResource) {
                    // setLeftImageDrawable forces the icon VISIBLE, overriding the GONE state set
                    // by init.
                    setLeftImageDrawable(typedArray.getDrawable(index));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftPadding) {
                    // The pixel value becomes the left icon's right padding; its other paddings
                    // are kept.
                    setLeftImagePadding(typedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftHint) {
                    setLeftHint(typedArray.getText(index));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftHintColor) {
                    setLeftHintColor(typedArray.getColor(index, getResources().getColor(R.color.BaseUi_text_hint)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftText) {
                    setLeftText(typedArray.getText(index));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftTextColor) {
                    setLeftTextColor(typedArray.getColor(index, getResources().getColor(R.color.BaseUi_colorCommonText)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftTextSize) {
                    // getDimension returns pixels, but TextView.setTextSize(float) expects sp, so
                    // the value is passed back through px2sp before it is applied.
                    setLeftTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(index, getResources().getDimension(R.dimen.text_size_14))));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftImageVisibility) {
                    // Maps the enum attribute to visibility: 0 is VISIBLE, 1 is INVISIBLE, 2 is
                    // GONE. Any other value is ignored.
                    switch (typedArray.getInt(index, 0)) {
                        case 0:
                            setLeftImageVisibility(VISIBLE);
                            break;
                        case 1:
                            setLeftImageVisibility(INVISIBLE);
                            break;
                        case 2:
                            setLeftImageVisibility(GONE);
                            break;
                    }

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightImageResource) {
                    setRightImageDrawable(typedArray.getDrawable(index));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightPadding) {
                    setRightImagePadding(typedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightHint) {
                    setRightHint(typedArray.getText(index));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightHintColor) {
                    setRightHintColor(typedArray.getColor(index, getResources().getColor(R.color.BaseUi_text_hint)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightText) {
                    setRightText(typedArray.getText(index));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightTextColor) {
                    setRightTextColor(typedArray.getColor(index, getResources().getColor(R.color.BaseUi_colorCommonText)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightTextSize) {
                    setRightTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(index, getResources().getDimension(R.dimen.text_size_14))));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightImageVisibility) {
                    switch (typedArray.getInt(index, 0)) {
                        case 0:
                            setRightImageVisibility(VISIBLE);
                            break;
                        case 1:
                            setRightImageVisibility(INVISIBLE);
                            break;
                        case 2:
                            setRightImageVisibility(GONE);
                            break;
                    }

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_background) {
                    // Replaces the color background that init set.
                    setBackgroundDrawable(typedArray.getDrawable(index));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_click_animation) {
                    // true shows the click-effect view and false removes it from layout with GONE.
                    setItemClickAnimation(typedArray.getBoolean(index, true));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_width) {
                    // Goes through setItemViewWidth, which also fixes the height to the measured
                    // height if a measure pass has already happened.
                    setItemViewWidth(typedArray.getDimensionPixelOffset(index, LayoutParams.MATCH_PARENT));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_height) {
                    setItemViewHeight(typedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_LeftMargin) {
                    // The margin is applied to the left group's params, not to the row root.
                    setItemViewLeftMargin(typedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));

                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_RightMargin) {
                    // The margin is applied to the right group's params, not to the row root.
                    setItemViewRightMargin(typedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));


                }else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_Right_Text_drawableLeft) {
                    // A null drawable here hides the icon beside the right text; a non-null one
                    // shows it.
                    setRightTextDrawableLeft(typedArray.getDrawable(index));

                }else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_Right_Text_drawableRight) {
                    setRightTextDrawableRight(typedArray.getDrawable(index));

                }else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_Right_Text_drawablePaddingLeft) {
                    // Sets the right padding of the icon on the left of the right text, which is
                    // the side facing the text.
                    setRightTextDrawablePaddingLeft(typedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                }else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_Right_Text_drawablePaddingRight) {
                    // Sets the left padding of the icon on the right of the right text, which is
                    // the side facing the text.
                    setRightTextDrawablePaddingRight(typedArray.getDimensionPixelOffset(index, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                }else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_Right_Text_LeftImageVisibility) {
                    // Uses the same 0/1/2 to VISIBLE/INVISIBLE/GONE mapping as the main icons.
                    switch (typedArray.getInt(index, 0)) {
                        case 0:
                            setRightTextLeftImageVisibility(VISIBLE);
                            break;
                        case 1:
                            setRightTextLeftImageVisibility(INVISIBLE);
                            break;
                        case 2:
                            setRightTextLeftImageVisibility(GONE);
                            break;
                    }
                } else if (index == R.styleable.BaseUiItemView1_msdy_baseui_ItemView_Right_Text_RightImageVisibility) {
                    switch (typedArray.getInt(index, 0)) {
                        case 0:
                            setRightTextRightImageVisibility(VISIBLE);
                            break;
                        case 1:
                            setRightTextRightImageVisibility(INVISIBLE);
                            break;
                        case 2:
                            setRightTextRightImageVisibility(GONE);
                            break;
                    }


                }
            } catch (Throwable e) {
                // The exception is printed and logged, and the loop continues with the next
                // attribute.
                e.printStackTrace();
                YLogUtils.e(e);
            }
        }
        // Reached after every attribute has been handled; the TypedArray must not be read after it
        // is recycled.
        typedArray.recycle();
    }

    /**
     * These getters hand out the internal views directly, so changes made through them bypass the
     * visibility rules the setters apply.
     */
    public ImageView getLeftImageView() {
        return msdyBaseuiItemIvLeft;
    }

    public ImageView getRightImageView() {
        return msdyBaseuiItemIvRight;
    }

    public TextView getLeftTextView() {
        return msdyBaseuiItemTvLeft;
    }

    public TextView getRightTextView() {
        return msdyBaseuiItemTvRight;
    }

    /**
     * 获取右边文字的左边的图标控件
     */
    public ImageView getRightTextLeftImageView() {
        return msdyBaseuiItemIvRightTextLeft;
    }

    /**
     * 获取右边文字的右边的图标控件
     */
    public ImageView getRightTextRightImageView() {
        return msdyBaseuiItemIvRightTextRight;
    }

    /**
     * 设置点击效果是否显示
     *
     * @param clickAnimation
     */
    public void setItemClickAnimation(boolean clickAnimation) {
        // Only the effect view's visibility changes; click handling itself is left untouched.
        if (clickAnimation) {
            msdyBaseuiViewItemClickAnimation.setVisibility(VISIBLE);
        } else {
            msdyBaseuiViewItemClickAnimation.setVisibility(GONE);
        }
    }

    /**
     * 整条的宽
     *
     * @param width px
     */
    public void setItemViewWidth(int width) {
        // The root's params are fetched as LinearLayout params, and only the width is set
        // explicitly.
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.width = width;
        // The measured height is nonzero only after a measure pass. For example, if the row last
        // measured 120 px tall, setItemViewWidth(500) yields params of 500 by 120, which fixes a
        // wrap_content height at 120. Before the first measure the height param is left untouched.
        int measuredHeight = view.getMeasuredHeight();
        if(0 != measuredHeight){
            layoutParams.height = measuredHeight;
        }
        // The rewritten params must be set back on the root for the change to trigger a new
        // layout.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 整条的宽
     *
     * @param resId
     */
    public void setItemViewWidthResource(@DimenRes int resId) {
        // Converts the dimension resource to whole pixels before applying it.
        setItemViewWidth(getResources().getDimensionPixelOffset(resId));
    }

    /**
     * 整条的高
     *
     * @param height px
     */
    public void setItemViewHeight(int height) {
        // Mirror of setItemViewWidth: the height is set, and the width is fixed to the measured
        // width once the row has been measured.
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.height = height;
        int measuredWidth = view.getMeasuredWidth();
        if (0 != measuredWidth) {
            layoutParams.width = measuredWidth;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 整条的高
     *
     * @param resId
     */
    public void setItemViewHeightResource(@DimenRes int resId) {
        // Converts the dimension resource to whole pixels before applying it.
        setItemViewHeight(getResources().getDimensionPixelOffset(resId));
    }


    /**
     * 整条距离左边的外边距
     *
     * @param leftMargin px
     */
    public void setItemViewLeftMargin(int leftMargin) {
        // Only leftMargin changes; the other margins and rules in the left group's params are
        // kept.
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutLeft);
        layoutParams.leftMargin = leftMargin;
        msdyBaseuiItemLinearlayoutLeft.setLayoutParams(layoutParams);
    }

    /**
     * 整条距离左边的外边距
     *
     * @param resId
     */
    public void setItemViewLeftMarginResource(@DimenRes int resId) {
        setItemViewLeftMargin(getResources().getDimensionPixelOffset(resId));
    }

    /**
     * 整条距离右边的外边距
     *
     * @param rightMargin px
     */
    public void setItemViewRightMargin(int rightMargin) {
        // Only rightMargin changes on the right group's params.
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutRight);
        layoutParams.rightMargin = rightMargin;
        msdyBaseuiItemLinearlayoutRight.setLayoutParams(layoutParams);
    }

    /**
     * 整条距离右边的外边距
     *
     * @param resId
     */
    public void setItemViewRightMarginResource(@DimenRes int resId) {
        setItemViewRightMargin(getResources().getDimensionPixelOffset(resId));
    }

    /**
     * 设置左边的图标
     *
     * @param resId
     */
    public void setLeftImageResource(@DrawableRes int resId) {
        // Only positive ids count as images. Passing 0 or -1, as init does, hides the icon but
        // leaves any previous image in place.
        if (resId > 0) {
            msdyBaseuiItemIvLeft.setVisibility(VISIBLE);
            msdyBaseuiItemIvLeft.setImageResource(resId);
        } else {
            msdyBaseuiItemIvLeft.setVisibility(GONE);
        }
    }

    /**
     * 设置左边的图标
     *
     * @param drawable
     */
    public void setLeftImageDrawable(Drawable drawable) {
        // Shows the icon whatever drawable is passed.
        msdyBaseuiItemIvLeft.setVisibility(VISIBLE);
        msdyBaseuiItemIvLeft.setImageDrawable(drawable);
    }

    /**
     * 左边的图标的隐藏显示
     *
     * @param visibility
     */
    public void setLeftImageVisibility(int visibility) {
        msdyBaseuiItemIvLeft.setVisibility(visibility);
    }


    /**
     * 左边的图标设置右内边距
     *
     * @param resID
     */
    public void setLeftPadding(@DimenRes int resID) {
        // Resolves the dimension to pixels and uses it as the icon's right padding; the left, top
        // and bottom paddings are kept.
        msdyBaseuiItemIvLeft.setPadding(msdyBaseuiItemIvLeft.getPaddingLeft(), msdyBaseuiItemIvLeft.getPaddingTop(), getResources().getDimensionPixelOffset(resID), msdyBaseuiItemIvLeft.getPaddingBottom());
    }

    /**
     * 为了 xml
     * 左边的图标设置右内边距
     *
     * @param paddingRight
     */
    public void setLeftImagePadding(int paddingRight) {
        // Same as setLeftPadding, but takes pixels directly, which is what initAttr has.
        msdyBaseuiItemIvLeft.setPadding(msdyBaseuiItemIvLeft.getPaddingLeft(), msdyBaseuiItemIvLeft.getPaddingTop(), paddingRight, msdyBaseuiItemIvLeft.getPaddingBottom());
    }

    /**
     * 左边的 Hint
     *
     * @param resId
     */
    public void setLeftHint(@StringRes int resId) {
        // The int overload treats its argument as a string resource id, not as text.
        msdyBaseuiItemTvLeft.setHint(resId);
    }

    /**
     * 左边的 Hint
     *
     * @param hint
     */
    public void setLeftHint(CharSequence hint) {
        // The CharSequence overload applies the hint text as given.
        msdyBaseuiItemTvLeft.setHint(hint);
    }

    /**
     * 左边的 Hint
     */
    public CharSequence getLeftHint() {
        return msdyBaseuiItemTvLeft.getHint();
    }

    /**
     * 左边的 Hint 颜色
     */
    public void setLeftHintColor(@ColorInt int color) { msdyBaseuiItemTvLeft.setHintTextColor(color);
    }

    /**
     * 左边的 Hint
     */
    public void setLeftHintNull() {
        // Clears the left hint by setting it to an empty string.
        msdyBaseuiItemTvLeft.setHint("");
    }

    /**
     * 左边的文字
     *
     * @param resId
     */
    public void setLeftText(@StringRes int resId) {
        msdyBaseuiItemTvLeft.setText(resId);
    }

    /**
     * 左边的文字
     *
     * @param text
     */
    public void setLeftText(CharSequence text) {
        // The CharSequence overload applies the text as given, without resource lookup.
        msdyBaseuiItemTvLeft.setText(text);
    }

    /**
     * 左边的文字
     */
    public CharSequence getLeftText() {
        return msdyBaseuiItemTvLeft.getText();
    }

    /**
     * 左边的文字颜色
     */
    public void setLeftTextColor(@ColorInt int textColor) { msdyBaseuiItemTvLeft.setTextColor(textColor);
    }

    /**
     * 左边的文字大小 SP
     *
     * @param textSize
     */
    public void setLeftTextSize(float textSize) {
        // The argument is in sp, because TextView.setTextSize(float) uses sp units.
        msdyBaseuiItemTvLeft.setTextSize(textSize);
    }

    /**
     * 左边的文字大小 SP
     *
     * @param resId
     */
    public void setLeftTextSizeDimen(@DimenRes int resId) {
        // The dimension is read in pixels and converted to sp, matching the unit
        // setTextSize(float) expects.
        msdyBaseuiItemTvLeft.setTextSize(YScreenUtils.px2sp(context,getResources().getDimension(resId)));
    }

    /**
     * 左边的文字为空
     */
    public void setLeftTextNull() {
        msdyBaseuiItemTvLeft.setText("");
    }

    /**
     * 清空左边
     */
    public void clearLeft() {
        // Empties only the left hint and text; the left icon keeps its image and visibility.
        setLeftHintNull();
        setLeftTextNull();
    }

    /**
     * 右边的图标
     *
     * @param resId
     */
    public void setRightImageResource(@DrawableRes int resId) {
        // Same positive-id rule as the left icon: 0 or -1 hides the icon and keeps its old image.
        if (resId > 0) {
            msdyBaseuiItemIvRight.setVisibility(VISIBLE);
            msdyBaseuiItemIvRight.setImageResource(resId);
        } else {
            msdyBaseuiItemIvRight.setVisibility(GONE);
        }
    }

    /**
     * 右边的图标
     *
     * @param drawable
     */
    public void setRightImageDrawable(Drawable drawable) {
        // Always shows the icon, which undoes the GONE state set by init.
        msdyBaseuiItemIvRight.setVisibility(VISIBLE);
        msdyBaseuiItemIvRight.setImageDrawable(drawable);
    }

    /**
     * 右边的图标的隐藏显示
     *
     * @param visibility
     */
    public void setRightImageVisibility(int visibility) {
        msdyBaseuiItemIvRight.setVisibility(visibility);
    }

    /**
     * 右边的图标设置左内边距
     *
     * @param resID
     */
    public void setRightPadding(@DimenRes int resID) {
        // Resolves the dimension and uses it as the right icon's left padding; the other three
        // paddings are kept.
        msdyBaseuiItemIvRight.setPadding(getResources().getDimensionPixelOffset(resID), msdyBaseuiItemIvRight.getPaddingTop(), msdyBaseuiItemIvRight.getPaddingRight(),  msdyBaseuiItemIvRight.getPaddingBottom());
    }

    /**
     * 为了 xml
     * 右边的图标设置左内边距
     *
     * @param paddingLeft
     */
    public void setRightImagePadding(int paddingLeft) {
        // Same as setRightPadding, but takes pixels directly for initAttr.
        msdyBaseuiItemIvRight.setPadding(paddingLeft, msdyBaseuiItemIvRight.getPaddingTop(), msdyBaseuiItemIvRight.getPaddingRight(),  msdyBaseuiItemIvRight.getPaddingBottom());
    }

    /**
     * 右边的 Hint
     *
     * @param resId
     */
    public void setRightHint(@StringRes int resId) {
        // The int overload resolves a string resource id for the right hint.
        msdyBaseuiItemTvRight.setHint(resId);
    }

    /**
     * 右边的 Hint
     *
     * @param hint
     */
    public void setRightHint(CharSequence hint) {
        msdyBaseuiItemTvRight.setHint(hint);
    }

    /**
     * 右边的 Hint
     */
    public CharSequence getRightHint() {
        return msdyBaseuiItemTvRight.getHint();
    }

    /**
     * 右边的 Hint 颜色
     */
    public void setRightHintColor(@ColorInt int color) {
        msdyBaseuiItemTvRight.setHintTextColor(color);
    }

    /**
     * 右边的 Hint
     */
    public void setRightHintNull() {
        // Clears the right hint by setting it to an empty string; clearRight relies on this.
        msdyBaseuiItemTvRight.setHint("");
    }

    /**
     * 右边的文字
     *
     * @param resId
     */
    public void setRightText(@StringRes int resId) {
        msdyBaseuiItemTvRight.setText(resId);
    }

    /**
     * 右边的文字
     *
     * @param text
     */
    public void setRightText(CharSequence text) {
        // The CharSequence overload applies the right text as given.
        msdyBaseuiItemTvRight.setText(text);
    }

    /**
     * 右边的文字
     */
    public CharSequence getRightText() {
        return msdyBaseuiItemTvRight.getText();
    }

    /**
     * 右边的文字颜色
     */
    public void setRightTextColor(@ColorInt int textColor) { msdyBaseuiItemTvRight.setTextColor(textColor);
    }

    /**
     * 右边的文字大小 SP
     *
     * @param textSize
     */
    public void setRightTextSize(float textSize) {
        // The argument is in sp, as with setLeftTextSize.
        msdyBaseuiItemTvRight.setTextSize(textSize);
    }

    /**
     * 右边的文字大小 SP
     *
     * @param resId
     */
    public void setRightTextSizeDimen(@DimenRes int resId) {
        // The dimension is read in pixels and converted back to sp before it is applied.
        msdyBaseuiItemTvRight.setTextSize(YScreenUtils.px2sp(context,getResources().getDimension(resId)));
    }

    /**
     * 右边的文字为空
     */
    public void setRightTextNull() {
        // Clears the right text by setting it to an empty string; clearRight relies on this.
        msdyBaseuiItemTvRight.setText("");
    }

    /**
     * 右边文字的左边的图标
     *
     * @param drawable
     */
    public void setRightTextDrawableLeft(Drawable drawable) {
        // Visibility follows the drawable: null hides the icon and anything else shows it. The
        // drawable is set in both cases, so null also clears the image.
        if (null == drawable) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(GONE);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(VISIBLE);
        }
        msdyBaseuiItemIvRightTextLeft.setImageDrawable(drawable);
    }

    /**
     * 右边文字的左边的图标
     *
     * @param drawable
     */
    public void setRightTextDrawableLeft(@DrawableRes int drawable) {
        // Unlike the Drawable overload, a non-positive id hides the icon without clearing its
        // image.
        if (drawable > 0) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(VISIBLE);
            msdyBaseuiItemIvRightTextLeft.setImageResource(drawable);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(GONE);
        }
    }

    /**
     * 右边文字的左边的图标的隐藏显示
     *
     * @param visibility
     */
    private void setRightTextLeftImageVisibility(int visibility) {
        // Private; initAttr reaches it only through the visibility enum attribute.
        msdyBaseuiItemIvRightTextLeft.setVisibility(visibility);
    }


    /**
     * 右边文字的右边的图标
     *
     * @param drawable
     */
    public void setRightTextDrawableRight(Drawable drawable) {
        // Same null rule as setRightTextDrawableLeft: null hides the icon and clears its image.
        if (null == drawable) {
            msdyBaseuiItemIvRightTextRight.setVisibility(GONE);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(VISIBLE);
        }
        msdyBaseuiItemIvRightTextRight.setImageDrawable(drawable);
    }

    /**
     * 右边文字的右边的图标
     *
     * @param drawable
     */
    public void setRightTextDrawableRight(@DrawableRes int drawable) {
        // A non-positive id hides the icon and keeps its old image.
        if (drawable > 0) {
            msdyBaseuiItemIvRightTextRight.setVisibility(VISIBLE);
            msdyBaseuiItemIvRightTextRight.setImageResource(drawable);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(GONE);
        }
    }

    /**
     * 右边文字的右边的图标的隐藏显示
     *
     * @param visibility
     */
    private void setRightTextRightImageVisibility(int visibility) {
        // Private; only initAttr calls it.
        msdyBaseuiItemIvRightTextRight.setVisibility(visibility);
    }


    /**
     * 右边文字的左边的图标设置右内边距
     *
     * @param resID
     */
    private void setRightTextDrawablePaddingLeft(int resID) {
        // Despite its name, the argument is a pixel value; it becomes the right padding of the
        // icon on the left of the right text.
        msdyBaseuiItemIvRightTextLeft.setPadding(msdyBaseuiItemIvRightTextLeft.getPaddingLeft(), msdyBaseuiItemIvRightTextLeft.getPaddingTop(), resID, msdyBaseuiItemIvRightTextLeft.getPaddingBottom());
    }

    /**
     * 为了 xml
     * 右边文字的左边的图标设置右内边距
     *
     * @param resID
     */
    private void setRightTextDrawablePaddingLeftResource(@DimenRes int resID) {
        // Resolves the dimension resource to pixels and delegates to the pixel setter.
        setRightTextDrawablePaddingLeft(getResources().getDimensionPixelOffset(resID));
    }

    /**
     * 右边文字的右边的图标设置左内边距
     *
     * @param resID
     */
    private void setRightTextDrawablePaddingRight(int resID) {
        // The pixel argument becomes the left padding of the icon on the right of the right text.
        msdyBaseuiItemIvRightTextRight.setPadding(resID, msdyBaseuiItemIvRightTextRight.getPaddingTop(), msdyBaseuiItemIvRightTextRight.getPaddingRight(), msdyBaseuiItemIvRightTextRight.getPaddingBottom());
    }

    /**
     * 为了 xml
     * 右边文字的右边的图标设置左内边距
     *
     * @param resID
     */
    private void setRightTextDrawablePaddingRightResource(@DimenRes int resID) {
        // Resolves the dimension resource to pixels and delegates to the pixel setter.
        setRightTextDrawablePaddingRight(getResources().getDimensionPixelOffset(resID));
    }

    /**
     * 清空右边
     */
    public void clearRight() {
        // Empties the right hint and text and hides both icons beside the right text. The main
        // right icon is untouched; init hides it with a separate call.
        setRightHintNull();
        setRightTextNull();

        setRightTextDrawableLeft(null);
        setRightTextDrawableRight(null);
    }

}

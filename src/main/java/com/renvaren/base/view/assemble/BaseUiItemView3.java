/*
 * Builds a composite list-row view: a left block of image, title and subtitle, and a right block
 * of text, a small image on each side of that text, and a trailing image, inflated from one layout
 * into this container. Each constructor inflates and resets the row first, so every optional part
 * starts hidden; the XML-aware constructors then apply the attributes set in XML through the same
 * public setters callers use in code. Most setters that take a resource id or text also toggle
 * visibility, showing the view for a positive id or non-empty text and hiding it otherwise. Layout
 * setters adjust the params of the inflated root or of the two side blocks.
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvaren.base.utils.BaseUiAttrsUtils;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.base.utils.YScreenUtils;
import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.base.view.base.BaseUiLinearLayout;
import com.renvaren.support.R;

/**
 * <p/>
 * 通用item3（独立控件方式实现）
 * <p/>
 * <p/>
 * 图片 —> 主标题 —> 副标题，图片 —> 文本 —> 箭头
 */
public class BaseUiItemView3 extends BaseUiLinearLayout {

    /**
     * Child of the inflated layout whose visibility alone is switched by setItemClickAnimation; no
     * other method touches it.
     */
    protected View msdyBaseuiViewItemClickAnimation;
    protected LinearLayout msdyBaseuiItemLinearlayoutLeft;
    protected LinearLayout msdyBaseuiItemLinearlayoutRight;

    protected ImageView msdyBaseuiItemIvLeft;
    protected TextView msdyBaseuiItemTvLeftTitle;
    protected TextView msdyBaseuiItemTvLeftSubtitle;

    protected TextView msdyBaseuiItemTvRight;
    protected ImageView msdyBaseuiItemIvRight;
    protected ImageView msdyBaseuiItemIvRightTextLeft;
    protected ImageView msdyBaseuiItemIvRightTextRight;

    /**
     * Kept from init so the dimension-based text size setters can pass it to YScreenUtils.px2sp
     * after construction.
     */
    private Context context;
    /**
     * Root of the inflated row; the width and height setters rewrite its layout params, so it must
     * be assigned before any of them run.
     */
    private View view;

    /**
     * Code-only constructor: inflates and resets the row but reads no attributes, so the row keeps
     * every default that init sets.
     */
    public BaseUiItemView3(Context context) {
        super(context);
        init(context);
    }

    /**
     * init must run before initAttr, because the attribute handlers write into the child views
     * that init looks up.
     */
    public BaseUiItemView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttr(context, attrs);
    }

    /**
     * Same order as the two-argument constructor, with the style attribute passed only to the
     * superclass; initAttr reads attrs without defStyleAttr.
     */
    public BaseUiItemView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttr(context, attrs);
    }

    /**
     * Inflates the row, caches its children and puts every optional part into a hidden, empty
     * state. XML attributes applied afterwards can override any of this.
     */
    private void init(Context context) {
        this.context = context;

        // Inflated with attachToRoot false, then added by hand, so the root keeps the params from
        // its own layout XML and the returned value is the root itself rather than this container.
        view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_view_item_3, this, false);
        addView(view);

        initView(view);

        // A zero id is not positive, so these two calls hide the left and right images instead of
        // loading a resource.
        setLeftImageResource(0);
        setRightImageResource(0);
        // Clears the subtitle text and hint, then the zero-id call hides the subtitle; clearing
        // alone leaves it visible.
        clearLeftSubTitle();
        setLeftSubTitleText(0);
        // clearRight blanks the right text and hint and hides both images beside the text, but
        // leaves the right TextView visible; setRightText(0) is what hides it.
        clearRight();
        setRightText(0);

        // Default row background; a background attribute in XML replaces it later in initAttr.
        setBackgroundColor(getResources().getColor(R.color.background_1));
    }

    /**
     * Looks up every child by id inside the inflated root. The casts assume the layout uses these
     * widget types, and each getter and setter relies on these fields being non-null.
     */
    private void initView(View view) {
        msdyBaseuiViewItemClickAnimation = view.findViewById(R.id.msdy_baseui_view_item_click_animation);
        msdyBaseuiItemLinearlayoutLeft = (LinearLayout) view.findViewById(R.id.msdy_baseui_item_linearlayout_left);
        msdyBaseuiItemLinearlayoutRight = (LinearLayout) view.findViewById(R.id.msdy_baseui_item_linearlayout_right);
        msdyBaseuiItemIvLeft = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_left);
        msdyBaseuiItemTvLeftTitle = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_left_title);
        msdyBaseuiItemTvLeftSubtitle = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_left_subtitle);
        msdyBaseuiItemTvRight = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_right);
        msdyBaseuiItemIvRight = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right);
        msdyBaseuiItemIvRightTextLeft = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right_text_left);
        msdyBaseuiItemIvRightTextRight = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right_text_right);
    }

    /**
     * Applies each XML attribute through the matching public setter. Inflation without attributes
     * makes this a no-op, which leaves the init defaults in place.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Only the BaseUiItemView3 styleable is read, and without a default style, so theme-level
        // styles for this view are not applied here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseUiItemView3);

        // getIndexCount and getIndex walk only the attributes that are actually present, so absent
        // attributes never call their setters. The fallback value in each getter below applies
        // only when a present value cannot be resolved.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            // Each attribute is wrapped separately, so one bad value is logged and the loop goes
            // on to the next attribute instead of aborting the constructor.
            try {

                if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftImageResource) {// left
                    setLeftImageDrawable(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftPadding) {
                    // This value becomes the left image's right padding, the gap between the image
                    // and the title block, not a margin.
                    setLeftImagePadding(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftTitleHint) {
                    setLeftTitleHint(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftTitleHintColor) {
                    setLeftTitleHintColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftTitleText) {
                    setLeftTitleText(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftTitleTextColor) {
                    setLeftTitleTextColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftTitleTextSize) {
                    // getDimension yields pixels, while TextView.setTextSize(float) reads its
                    // argument as sp; converting with px2sp stops a size given in sp from being
                    // scaled twice. The same pattern is used for the subtitle and the right text.
                    setLeftTitleTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_14))));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftSubTitleHint) {
                    setLeftSubTitleHint(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftSubTitleHintColor) {
                    setLeftSubTitleHintColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftSubTitleText) {
                    setLeftSubTitleText(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftSubTitleTextColor) {
                    setLeftSubTitleTextColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftSubTitleTextSize) {
                    setLeftSubTitleTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_14))));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftImageVisibility) {
                    // Enum mapping: 0 is VISIBLE, 1 is INVISIBLE, 2 is GONE. Any other number
                    // matches no case and leaves visibility as it was, for example hidden by init.
                    // The same mapping is repeated for the other three image visibility
                    // attributes.
                    int imageVisibility = typedArray.getInt(attr, 0);
                    switch (imageVisibility) {
                        case 0:
                            setLeftImageVisibility(View.VISIBLE);
                            break;
                        case 1:
                            setLeftImageVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            setLeftImageVisibility(View.GONE);
                            break;
                    }
                }

                // right
                else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightImageResource) {
                    // Setting a right drawable always shows the right image, undoing the GONE set
                    // by init.
                    setRightImageDrawable(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightPadding) {
                    // Becomes the right image's left padding, the gap between the right text and
                    // the image.
                    setRightImagePadding(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightHint) {
                    setRightHint(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightHintColor) {
                    setRightHintColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightText) {
                    setRightText(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightTextColor) {
                    setRightTextColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightTextSize) {
                    setRightTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_14))));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightImageVisibility) {
                    int imageVisibility = typedArray.getInt(attr, 0);
                    switch (imageVisibility) {
                        case 0:
                            setRightImageVisibility(View.VISIBLE);
                            break;
                        case 1:
                            setRightImageVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            setRightImageVisibility(View.GONE);
                            break;
                    }
                }

                // others
                else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_background) {
                    // Replaces the background color set in init with the drawable from XML.
                    setBackgroundDrawable(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_click_animation) {
                    // The fallback true keeps the click-animation child visible when the value
                    // cannot be read.
                    setItemClickAnimation(typedArray.getBoolean(attr, true));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightTextGravity) {
                    // The stored int is turned into a Gravity value by BaseUiAttrsUtils and then
                    // applied to the right TextView's text alignment.
                    setRightGravity(BaseUiAttrsUtils.getGravityByAttrsInt(typedArray.getInt(attr, 0)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_width) {
                    // Width and height arrive as pixel offsets and go to the inflated root's
                    // params, not to this container.
                    setItemViewWidth(typedArray.getDimensionPixelOffset(attr, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_height) {
                    setItemViewHeight(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_LeftMargin) {
                    // Left and right margins are applied to the two side blocks, so the spacing
                    // ends up inside the row and the row's outer bounds do not change.
                    setItemViewLeftMargin(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_RightMargin) {
                    setItemViewRightMargin(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_Right_Text_drawableLeft) {
                    // Drawable variants hide the image beside the text when the attribute resolves
                    // to null and show it otherwise.
                    setRightTextDrawableLeft(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_Right_Text_drawableRight) {
                    setRightTextDrawableRight(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_Right_Text_drawablePaddingLeft) {
                    // Becomes the right padding of the image left of the text, which sets its
                    // distance to the text.
                    setRightTextDrawablePaddingLeft(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_Right_Text_drawablePaddingRight) {
                    // Becomes the left padding of the image right of the text, the mirror of the
                    // previous padding.
                    setRightTextDrawablePaddingRight(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_Right_Text_LeftImageVisibility) {
                    int imageVisibility = typedArray.getInt(attr, 0);
                    switch (imageVisibility) {
                        case 0:
                            setRightTextLeftImageVisibility(View.VISIBLE);
                            break;
                        case 1:
                            setRightTextLeftImageVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            setRightTextLeftImageVisibility(View.GONE);
                            break;
                    }
                } else if (attr == R.styleable.BaseUiItemView3_msdy_baseui_ItemView_Right_Text_RightImageVisibility) {
                    int imageVisibility = typedArray.getInt(attr, 0);
                    switch (imageVisibility) {
                        case 0:
                            setRightTextRightImageVisibility(View.VISIBLE);
                            break;
                        case 1:
                            setRightTextRightImageVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            setRightTextRightImageVisibility(View.GONE);
                            break;
                    }
                }
            } catch (Throwable e) {
                // Both a stack trace and a log entry are written; the attribute that failed keeps
                // whatever state init gave it.
                e.printStackTrace();
                YLogUtils.e(e);
            }
        }
        // The TypedArray is recycled after the loop; it must not be read after this point.
        typedArray.recycle();
    }

    /**
     * Direct accessors to the cached child views, for callers that need settings no wrapper here
     * offers. Changes made through them bypass the visibility rules of the setters.
     */
    public ImageView getLeftImageView() {
        return msdyBaseuiItemIvLeft;
    }

    public ImageView getRightImageView() {
        return msdyBaseuiItemIvRight;
    }

    public TextView getLeftTitleTextView() {
        return msdyBaseuiItemTvLeftTitle;
    }

    public TextView getLeftSubTitleTextView() {
        return msdyBaseuiItemTvLeftSubtitle;
    }

    public TextView getRightTextView() {
        return msdyBaseuiItemTvRight;
    }

    public ImageView getRightTextLeftImageView() {
        return msdyBaseuiItemIvRightTextLeft;
    }

    public ImageView getRightTextRightImageView() {
        return msdyBaseuiItemIvRightTextRight;
    }

    /**
     * Shows or hides the click-animation child; the row's own click handling is not touched.
     */
    public void setItemClickAnimation(boolean isEnabled) {
        if (isEnabled) {
            msdyBaseuiViewItemClickAnimation.setVisibility(View.VISIBLE);
        } else {
            msdyBaseuiViewItemClickAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the inflated root's width in pixels, or a LayoutParams constant such as MATCH_PARENT,
     * which is the XML fallback.
     */
    public void setItemViewWidth(int width) {
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.width = width;
        // Before the first measure the measured height is 0 and the height param is left alone.
        // After layout it pins the height to its current pixel value: measured at 48 px, a
        // WRAP_CONTENT height becomes a fixed 48.
        int height = view.getMeasuredHeight();
        if (height != 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    public void setItemViewWidthResource(@DimenRes int resDimenId) {
        setItemViewWidth(getResources().getDimensionPixelOffset(resDimenId));
    }

    /**
     * Mirror of setItemViewWidth: sets the height and, once measured, fixes the width to its
     * measured pixels, which replaces MATCH_PARENT with a fixed number.
     */
    public void setItemViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.height = height;
        int width = view.getMeasuredWidth();
        if (width != 0) {
            layoutParams.width = width;
        }
        view.setLayoutParams(layoutParams);
    }

    public void setItemViewHeightResource(@DimenRes int resDimenId) {
        setItemViewHeight(getResources().getDimensionPixelOffset(resDimenId));
    }

    /**
     * The left block's params are handled as RelativeLayout params, so its parent in the layout is
     * expected to be a RelativeLayout; only leftMargin changes.
     */
    public void setItemViewLeftMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutLeft);
        layoutParams.leftMargin = margin;
        msdyBaseuiItemLinearlayoutLeft.setLayoutParams(layoutParams);
    }

    public void setItemViewLeftMarginResource(@DimenRes int resDimenId) {
        setItemViewLeftMargin(getResources().getDimensionPixelOffset(resDimenId));
    }

    /**
     * Same as the left margin but writes rightMargin on the right block.
     */
    public void setItemViewRightMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutRight);
        layoutParams.rightMargin = margin;
        msdyBaseuiItemLinearlayoutRight.setLayoutParams(layoutParams);
    }

    public void setItemViewRightMarginResource(@DimenRes int resDimenId) {
        setItemViewRightMargin(getResources().getDimensionPixelOffset(resDimenId));
    }

    /**
     * Any id of 0 or below hides the left image, which is how init clears it; a positive id shows
     * and loads it.
     */
    public void setLeftImageResource(@DrawableRes int drawableId) {
        if (drawableId > 0) {
            msdyBaseuiItemIvLeft.setVisibility(VISIBLE);
            msdyBaseuiItemIvLeft.setImageResource(drawableId);
        } else {
            msdyBaseuiItemIvLeft.setVisibility(GONE);
        }
    }

    /**
     * Unlike the id variant, this always makes the image visible, even when the drawable is null,
     * leaving an empty visible view.
     */
    public void setLeftImageDrawable(Drawable drawable) {
        msdyBaseuiItemIvLeft.setVisibility(VISIBLE);
        msdyBaseuiItemIvLeft.setImageDrawable(drawable);
    }

    public void setLeftImageVisibility(int visibility) {
        msdyBaseuiItemIvLeft.setVisibility(visibility);
    }

    /**
     * Only the right padding of the left image changes; the other three sides keep their current
     * values.
     */
    public void setLeftImagePaddingResource(@DimenRes int resDimenId) {
        msdyBaseuiItemIvLeft.setPadding(msdyBaseuiItemIvLeft.getPaddingLeft(), msdyBaseuiItemIvLeft.getPaddingTop(), getResources().getDimensionPixelOffset(resDimenId), msdyBaseuiItemIvLeft.getPaddingBottom());
    }

    public void setLeftImagePadding(int padding) {
        msdyBaseuiItemIvLeft.setPadding(msdyBaseuiItemIvLeft.getPaddingLeft(), msdyBaseuiItemIvLeft.getPaddingTop(), padding, msdyBaseuiItemIvLeft.getPaddingBottom());
    }

    /**
     * Title setters never change visibility, unlike the subtitle ones, so an empty title keeps its
     * space.
     */
    public void setLeftTitleText(@StringRes int textResId) {
        msdyBaseuiItemTvLeftTitle.setText(textResId);
    }

    public void setLeftTitleText(CharSequence text) {
        msdyBaseuiItemTvLeftTitle.setText(text);
    }

    public CharSequence getLeftTitleText() {
        return msdyBaseuiItemTvLeftTitle.getText();
    }

    public void setLeftTitleTextColor(@ColorInt int color) {
        msdyBaseuiItemTvLeftTitle.setTextColor(color);
    }

    public void setLeftTitleTextNull() {
        msdyBaseuiItemTvLeftTitle.setText("");
    }

    public void setLeftTitleHint(@StringRes int hintResId) {
        msdyBaseuiItemTvLeftTitle.setHint(hintResId);
    }

    public void setLeftTitleHint(CharSequence hint) {
        msdyBaseuiItemTvLeftTitle.setHint(hint);
    }

    /**
     * The argument is ignored; the hint is read straight from the title view.
     */
    public CharSequence getLeftTitleHint(CharSequence hint) {
        return msdyBaseuiItemTvLeftTitle.getHint();
    }

    public void setLeftTitleHintColor(@ColorInt int color) {
        msdyBaseuiItemTvLeftTitle.setHintTextColor(color);
    }

    public void setLeftTitleHintNull() {
        msdyBaseuiItemTvLeftTitle.setHint("");
    }

    /**
     * The value is read in sp by TextView.setTextSize(float).
     */
    public void setLeftTitleTextSize(float sizeSp) {
        msdyBaseuiItemTvLeftTitle.setTextSize(sizeSp);
    }

    /**
     * Resolves the dimension to pixels and converts it with px2sp, so a dimen declared in sp gives
     * that sp size.
     */
    public void setLeftTitleTextDimen(@DimenRes int sizeDimenId) {
        msdyBaseuiItemTvLeftTitle.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(sizeDimenId)));
    }

    /**
     * Blanks both title text and hint but leaves the title visible.
     */
    public void clearLeftTitle() {
        setLeftTitleTextNull();
        setLeftTitleHintNull();
    }

    /**
     * Ids above 0 show the subtitle with that string; 0 or a negative id hides it without changing
     * its text.
     */
    public void setLeftSubTitleText(@StringRes int textResId) {
        if (textResId > 0) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(textResId);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    /**
     * Null or empty text, per TextUtils.isEmpty, hides the subtitle and keeps its old text; only
     * non-empty text shows and replaces it.
     */
    public void setLeftSubTitleText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(text);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    public CharSequence getLeftSubTitleText() {
        return msdyBaseuiItemTvLeftSubtitle.getText();
    }

    public void setLeftSubTitleTextColor(@ColorInt int color) {
        msdyBaseuiItemTvLeftSubtitle.setTextColor(color);
    }

    public void setLeftSubTitleTextNull() {
        msdyBaseuiItemTvLeftSubtitle.setText("");
    }

    /**
     * The hint setters share the subtitle's visibility with the text setters, so whichever call
     * comes last decides it: an empty hint hides a subtitle that already has text.
     */
    public void setLeftSubTitleHint(@StringRes int hintResId) {
        if (hintResId > 0) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(hintResId);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    public void setLeftSubTitleHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(hint);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    public CharSequence getLeftSubTitleHint() {
        return msdyBaseuiItemTvLeftSubtitle.getHint();
    }

    public void setLeftSubTitleHintColor(@ColorInt int color) {
        msdyBaseuiItemTvLeftSubtitle.setHintTextColor(color);
    }

    public void setLeftSubTitleHintNull() {
        msdyBaseuiItemTvLeftSubtitle.setHint("");
    }

    public void setLeftSubTitleTextSize(float sizeSp) {
        msdyBaseuiItemTvLeftSubtitle.setTextSize(sizeSp);
    }

    public void setLeftSubTitleTextSizeDimen(@DimenRes int sizeDimenId) {
        msdyBaseuiItemTvLeftSubtitle.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(sizeDimenId)));
    }

    /**
     * Blanks the text and hint only; the subtitle stays visible until a setter with an empty value
     * or a zero id hides it.
     */
    public void clearLeftSubTitle() {
        setLeftSubTitleTextNull();
        setLeftSubTitleHintNull();
    }

    /**
     * Blanks both left text views but leaves the left image as it is.
     */
    public void clearLeft() {
        clearLeftTitle();
        clearLeftSubTitle();
    }

    /**
     * Same id rule as the left image: 0 or below hides the right image.
     */
    public void setRightImageResource(@DrawableRes int drawableId) {
        if (drawableId > 0) {
            msdyBaseuiItemIvRight.setVisibility(VISIBLE);
            msdyBaseuiItemIvRight.setImageResource(drawableId);
        } else {
            msdyBaseuiItemIvRight.setVisibility(GONE);
        }
    }

    /**
     * Always shows the right image, even for a null drawable.
     */
    public void setRightImageDrawable(Drawable drawable) {
        msdyBaseuiItemIvRight.setVisibility(VISIBLE);
        msdyBaseuiItemIvRight.setImageDrawable(drawable);
    }

    public void setRightImageVisibility(int visibility) {
        msdyBaseuiItemIvRight.setVisibility(visibility);
    }

    /**
     * Only the left padding of the right image changes, the side facing the right text.
     */
    public void setRightImagePaddingResource(@DimenRes int resDimenId) {
        msdyBaseuiItemIvRight.setPadding(getResources().getDimensionPixelOffset(resDimenId), msdyBaseuiItemIvRight.getPaddingTop(), msdyBaseuiItemIvRight.getPaddingRight(), msdyBaseuiItemIvRight.getPaddingBottom());
    }

    public void setRightImagePadding(int padding) {
        msdyBaseuiItemIvRight.setPadding(padding, msdyBaseuiItemIvRight.getPaddingTop(), msdyBaseuiItemIvRight.getPaddingRight(), msdyBaseuiItemIvRight.getPaddingBottom());
    }

    /**
     * Right hint and right text control visibility of one TextView, so an empty hint here hides
     * the view even when text is set, and the reverse.
     */
    public void setRightHint(@StringRes int hintResId) {
        if (hintResId > 0) {
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setHint(hintResId);
        } else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    /**
     * Null or empty hint hides the right text view and keeps the old hint.
     */
    public void setRightHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setHint(hint);
        } else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    public CharSequence getRightHint() {
        return msdyBaseuiItemTvRight.getHint();
    }

    public void setRightHintColor(@ColorInt int color) {
        msdyBaseuiItemTvRight.setHintTextColor(color);
    }

    public void setRightTextSize(float sizeSp) {
        msdyBaseuiItemTvRight.setTextSize(sizeSp);
    }

    public void setRightTextSizeDimen(@DimenRes int sizeDimenId) {
        msdyBaseuiItemTvRight.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(sizeDimenId)));
    }

    public void setRightHintNull() {
        msdyBaseuiItemTvRight.setHint("");
    }

    /**
     * Ids above 0 show and set the right text; init calls this with 0 to start the right text
     * hidden.
     */
    public void setRightText(@StringRes int textResId) {
        if (textResId > 0) {
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setText(textResId);
        } else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    /**
     * Empty text hides the view but does not clear old text; call setRightTextNull as well if
     * hidden text must be blank.
     */
    public void setRightText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setText(text);
        } else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    public CharSequence getRightText() {
        return msdyBaseuiItemTvRight.getText();
    }

    public void setRightTextColor(@ColorInt int color) {
        msdyBaseuiItemTvRight.setTextColor(color);
    }

    /**
     * Blanks the text without hiding the view, so a hint, if set, shows in its place.
     */
    public void setRightTextNull() {
        msdyBaseuiItemTvRight.setText("");
    }

    /**
     * A null drawable hides the image and clears it; any other drawable shows it. clearRight
     * relies on the null case.
     */
    public void setRightTextDrawableLeft(Drawable drawable) {
        if (drawable == null) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(GONE);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(VISIBLE);
        }
        msdyBaseuiItemIvRightTextLeft.setImageDrawable(drawable);
    }

    /**
     * Id form: a positive id shows and loads it; otherwise it hides the image and keeps the
     * previous image.
     */
    public void setRightTextDrawableLeft(@DrawableRes int drawableId) {
        if (drawableId > 0) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(VISIBLE);
            msdyBaseuiItemIvRightTextLeft.setImageResource(drawableId);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(GONE);
        }
    }

    /**
     * Reached only from initAttr, which passes one of VISIBLE, INVISIBLE or GONE.
     */
    private void setRightTextLeftImageVisibility(int visibility) {
        msdyBaseuiItemIvRightTextLeft.setVisibility(visibility);
    }

    /**
     * Same null rule as the image left of the text, applied to the image on its right.
     */
    public void setRightTextDrawableRight(Drawable drawable) {
        if (drawable == null) {
            msdyBaseuiItemIvRightTextRight.setVisibility(GONE);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(VISIBLE);
        }
        msdyBaseuiItemIvRightTextRight.setImageDrawable(drawable);
    }

    public void setRightTextDrawableRight(@DrawableRes int drawableId) {
        if (drawableId > 0) {
            msdyBaseuiItemIvRightTextRight.setVisibility(VISIBLE);
            msdyBaseuiItemIvRightTextRight.setImageResource(drawableId);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(GONE);
        }
    }

    private void setRightTextRightImageVisibility(int visibility) {
        msdyBaseuiItemIvRightTextRight.setVisibility(visibility);
    }

    /**
     * Only the right padding changes, which sets the gap between this image and the text.
     */
    private void setRightTextDrawablePaddingLeft(int padding) {
        msdyBaseuiItemIvRightTextLeft.setPadding(msdyBaseuiItemIvRightTextLeft.getPaddingLeft(), msdyBaseuiItemIvRightTextLeft.getPaddingTop(), padding, msdyBaseuiItemIvRightTextLeft.getPaddingBottom());
    }

    private void setRightTextDrawablePaddingLeftResource(@DimenRes int resDimenId) {
        setRightTextDrawablePaddingLeft(getResources().getDimensionPixelOffset(resDimenId));
    }

    /**
     * Only the left padding changes, which sets the gap between the text and this image.
     */
    private void setRightTextDrawablePaddingRight(int padding) {
        msdyBaseuiItemIvRightTextRight.setPadding(padding, msdyBaseuiItemIvRightTextRight.getPaddingTop(), msdyBaseuiItemIvRightTextRight.getPaddingRight(), msdyBaseuiItemIvRightTextRight.getPaddingBottom());
    }

    private void setRightTextDrawablePaddingRightResource(@DimenRes int resDimenId) {
        setRightTextDrawablePaddingRight(getResources().getDimensionPixelOffset(resDimenId));
    }

    /**
     * Blanks the right hint and text and hides both images beside the text, but leaves the right
     * TextView and the trailing image as they were.
     */
    public void clearRight() {
        setRightHintNull();
        setRightTextNull();
        setRightTextDrawableLeft(null);
        setRightTextDrawableRight(null);
    }

    /**
     * Sets how text is placed inside the right TextView; it does not move the view within the row.
     */
    public void setRightGravity(int gravity) {
        msdyBaseuiItemTvRight.setGravity(gravity);
    }
}

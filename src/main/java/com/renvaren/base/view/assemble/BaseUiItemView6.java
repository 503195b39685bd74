/*
 * Builds a list-row widget from an inflated layout with these parts: a left image with a title and
 * optional subtitle, a check image, a right text with an optional image on each side, a right
 * image, and a click-feedback overlay. Constructors inflate the layout, look up the child views
 * and load the two default check drawables. They then hide the optional parts and apply XML
 * attributes afterwards, so attributes override those defaults. Most setters write straight to one
 * child view, and many int-resource and CharSequence overloads hide that child on a non-positive
 * id or empty text. A click sets the row checked, and setChecked drives both the check image and
 * the OnCheckedChangeListener, with a guard against nested calls.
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

public class BaseUiItemView6 extends BaseUiLinearLayout {

    /**
     * Kept for the YScreenUtils.px2sp calls in the Dimen text-size setters.
     */
    private Context      context;
    /**
     * Root of the inflated row layout; setItemViewWidth and setItemViewHeight resize it through
     * its LinearLayout params.
     */
    private View         view;
    //左面板
    protected ImageView  msdyBaseuiItemIvLeft;
    protected TextView   msdyBaseuiItemTvLeftTitle;
    protected TextView   msdyBaseuiItemTvLeftSubtitle;

    //右面板
    protected TextView   msdyBaseuiItemTvRight;
    protected ImageView  msdyBaseuiItemIvRight;

    /**
     * Current checked state; setChecked notifies the listener only when a call changes it.
     */
    private boolean                  checked               = false;
    protected ImageView              msdyBaseuiItemIvCheck;
    /**
     * Slot 0 is shown when checked and slot 1 when unchecked; initView fills them with the
     * selected and normal mipmaps, and setCheckImageResource or setCheckImageDrawable can replace
     * either slot.
     */
    private Drawable[]               checkboxImgs          = new Drawable[2];
    /**
     * True only while setChecked is running, so a setChecked call made from inside
     * onCheckedChanged returns at once without changing anything.
     */
    private boolean                  is_checked_change     = false;
    /**
     * 点击反馈面板
     */
    protected View                   msdyBaseuiViewItemClickAnimation;
    protected LinearLayout           msdyBaseuiItemLinearlayoutLeft;
    protected LinearLayout           msdyBaseuiItemLinearlayoutRight;
    /**
     * Null until setOnCheckedChangeListener is called; setChecked skips the callback while it is
     * null.
     */
    private OnCheckedChangeListener  mOnCheckedChangeListener = null;
    protected ImageView              msdyBaseuiItemIvRightTextRight;
    protected ImageView              msdyBaseuiItemIvRightTextLeft;

    /**
     * Walks only the attributes present in the XML, in the order TypedArray reports them, and maps
     * each onto its setter. Each attribute is handled in its own try block, so one that fails to
     * resolve is logged and the rest are still applied. Because the constructors call this after
     * init, any attribute given here overrides the hidden defaults that init set.
     */
    private void initAttr(Context context, AttributeSet attributeSet) {
        // A view built without XML has no attribute set, so init's defaults stay as they are.
        if (attributeSet == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BaseUiItemView6);
        int indexCount = typedArray.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            int attr = typedArray.getIndex(index);
            try {
                if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftImageResource) {
                    // setLeftImageDrawable also makes the left image visible, undoing the GONE
                    // that init set through setLeftImageResource(0).
                    setLeftImageDrawable(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftPadding) {
                    // Applied as the left image's right padding, the space after that image.
                    setLeftImagePadding(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftTitleHint) {
                    setLeftTitleHint(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftTitleHintColor) {
                    setLeftTitleHintColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftTitleText) {
                    setLeftTitleText(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftTitleTextColor) {
                    setLeftTitleTextColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftTitleTextSize) {
                    // getDimension yields pixels, while TextView.setTextSize(float) reads its
                    // argument as sp, so the value passes through px2sp first; the subtitle and
                    // right text sizes below use the same conversion.
                    setLeftTitleTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_14))));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftSubTitleHint) {
                    setLeftSubTitleHint(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftSubTitleHintColor) {
                    setLeftSubTitleHintColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftSubTitleText) {
                    setLeftSubTitleText(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftSubTitleTextColor) {
                    setLeftSubTitleTextColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftSubTitleTextSize) {
                    setLeftSubTitleTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_14))));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftImageVisibility) {
                    // The enum values 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE, and any other
                    // value leaves visibility unchanged. The three other visibility attributes
                    // below repeat this mapping.
                    switch (typedArray.getInt(attr, 0)) {
                    case 0:
                        setLeftImageVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setLeftImageVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        setLeftImageVisibility(View.GONE);
                        break;
                    default:
                        break;
                    }
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_CheckImageResource_Selected) {

                    // Slot 0 is the checked image, so the selected drawable goes there and the
                    // current slot 1 is passed back to keep it; setCheckImageDrawable then redraws
                    // the check image for the current state.
                    setCheckImageDrawable(typedArray.getDrawable(attr), checkboxImgs[1]);
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_CheckImageResource_Normal) {

                    // Mirrors the selected case: the current slot 0 is passed through and only the
                    // unchecked image, slot 1, is replaced.
                    setCheckImageDrawable(checkboxImgs[0], typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_Checked) {
                    // Goes through setChecked; no listener can be set yet during construction, so
                    // only the check image and the stored state change.
                    setChecked(typedArray.getBoolean(attr, true));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_CheckPadding) {
                    setCheckImagePadding(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightImageResource) {
                    setRightImageDrawable(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightPadding) {
                    setRightImagePadding(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightHint) {
                    setRightHint(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightHintColor) {
                    setRightHintColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightText) {
                    setRightText(typedArray.getText(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightTextColor) {
                    setRightTextColor(typedArray.getColor(attr, getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightTextSize) {
                    setRightTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attr, getResources().getDimension(R.dimen.text_size_14))));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightImageVisibility) {
                    switch (typedArray.getInt(attr, 0)) {
                    case 0:
                        setRightImageVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setRightImageVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        setRightImageVisibility(View.GONE);
                        break;
                    default:
                        break;
                    }
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_background) {
                    // Replaces the background colour that init set on this layout.
                    setBackgroundDrawable(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_click_animation) {
                    setItemClickAnimation(typedArray.getBoolean(attr, true));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightTextGravity) {
                    // BaseUiAttrsUtils turns the XML enum int into a gravity value for the right
                    // text view.
                    setRightGravity(BaseUiAttrsUtils.getGravityByAttrsInt(typedArray.getInt(attr, 0)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_width) {
                    // Width and height attributes are applied to the inflated root child, not to
                    // this layout itself.
                    setItemViewWidth(typedArray.getDimensionPixelOffset(attr, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_height) {
                    setItemViewHeight(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_LeftMargin) {
                    // Applied as the left panel's left margin; the next attribute sets the right
                    // panel's right margin in the same way.
                    setItemViewLeftMargin(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_RightMargin) {
                    setItemViewRightMargin(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_Right_Text_drawableLeft) {
                    // setRightTextDrawableLeft shows or hides the image depending on whether the
                    // drawable is null.
                    setRightTextDrawableLeft(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_Right_Text_drawableRight) {
                    setRightTextDrawableRight(typedArray.getDrawable(attr));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_Right_Text_drawablePaddingLeft) {
                    // Applied as the right padding of the image before the right text, the gap
                    // between that image and the text.
                    setRightTextDrawablePaddingLeft(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_Right_Text_drawablePaddingRight) {
                    // Applied as the left padding of the image after the right text.
                    setRightTextDrawablePaddingRight(typedArray.getDimensionPixelOffset(attr, getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_Right_Text_LeftImageVisibility) {
                    switch (typedArray.getInt(attr, 0)) {
                    case 0:
                        setRightTextLeftImageVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setRightTextLeftImageVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        setRightTextLeftImageVisibility(View.GONE);
                        break;
                    default:
                        break;
                    }
                }else if (attr == R.styleable.BaseUiItemView6_msdy_baseui_ItemView_Right_Text_RightImageVisibility) {
                    switch (typedArray.getInt(attr, 0)) {
                    case 0:
                        setRightTextRightImageVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setRightTextRightImageVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        setRightTextRightImageVisibility(View.GONE);
                        break;
                    default:
                        break;
                    }
                }
            } catch (Throwable e) {
                // The stack trace is printed and also passed to YLogUtils, then the loop moves on
                // to the next attribute.
                e.printStackTrace();
                YLogUtils.e(e);
            }
        }
        // Must come after the loop, since the array is read inside it; recycling hands the
        // TypedArray back to the framework.
        typedArray.recycle();
    }

    /**
     * Code-only constructor: no attributes are read, so the row keeps init's defaults.
     */
    public BaseUiItemView6(Context context) {
        super(context);
        init(context);
    }

    public BaseUiItemView6(Context context, @Nullable AttributeSet attributeSet) {
        // init must run before initAttr, because the attribute setters write to child views that
        // init looks up.
        super(context, attributeSet);
        init(context);
        initAttr(context, attributeSet);
    }

    public BaseUiItemView6(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
        initAttr(context, attributeSet);
    }

    /**
     * Order matters here. The layout must be inflated and its children found before any setter
     * runs, since every setter dereferences a child field. After that, the left image, subtitle,
     * right text and the two images beside it are hidden, the background is set, and the check
     * image is drawn for the unchecked state.
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with attachToRoot false and then calling addView lets the root keep the layout
        // params from its XML, which setItemViewWidth and setItemViewHeight later edit.
        view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_view_item_6, this, false);
        addView(view);
        initView(view);
        // An id of 0 takes the hide branch of each resource overload, which is how this call and
        // the matching subtitle and right-text calls below hide those views.
        setLeftImageResource(0);
        clearLeftSubTitle();
        setLeftSubTitleText(0);
        // Clears right hint and text and passes null to both right-text image setters, which hides
        // those two images.
        clearRight();
        setRightText(0);
        setBackgroundColor(getResources().getColor(R.color.background_1));
        // Checked is already false here, so this only draws the unchecked image; with no listener
        // set, nothing is notified.
        setChecked(false);
        // A click always sets checked to true; it does not toggle, so a checked row stays checked
        // when clicked again, and clearing it takes a setChecked(false) call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(true);
            }
        });
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Finds each child by id in the inflated root and loads the default check drawables; the casts
     * assume the layout's widgets have those types.
     */
    private void initView(View view) {

        msdyBaseuiViewItemClickAnimation = view.findViewById(R.id.msdy_baseui_view_item_click_animation);

        msdyBaseuiItemLinearlayoutLeft = (LinearLayout) view.findViewById(R.id.msdy_baseui_item_linearlayout_left);
        msdyBaseuiItemLinearlayoutRight = (LinearLayout) view.findViewById(R.id.msdy_baseui_item_linearlayout_right);

        msdyBaseuiItemIvCheck = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_check);

        msdyBaseuiItemIvLeft = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_left);
        msdyBaseuiItemTvLeftTitle = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_left_title);
        msdyBaseuiItemTvLeftSubtitle = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_left_subtitle);

        msdyBaseuiItemTvRight = (TextView) view.findViewById(R.id.msdy_baseui_item_tv_right);
        msdyBaseuiItemIvRight = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right);
        msdyBaseuiItemIvRightTextLeft = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right_text_left);
        msdyBaseuiItemIvRightTextRight = (ImageView) view.findViewById(R.id.msdy_baseui_item_iv_right_text_right);

        // Index 0 receives the selected image and index 1 the normal one, matching setChecked's
        // choice of slot 0 when checked.
        checkboxImgs[0] = getResources().getDrawable(R.mipmap.ic_baseui_checkbox_selected);
        checkboxImgs[1] = getResources().getDrawable(R.mipmap.ic_baseui_checkbox_normal);

    }

    /**
     * The getters below return the live child views, so changes made through them act on the row
     * directly.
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


    public boolean isChecked() {
        return checked;
    }

    /**
     * The check image is updated on every call, even when the state is unchanged, which is why the
     * image setters call setChecked(checked) to redraw. The listener fires only on a real change,
     * so calling setChecked(true) twice notifies once. A call made from inside the listener sees
     * the guard set and does nothing.
     */
    public void setChecked(boolean checked) {
        if (!is_checked_change) {
            is_checked_change = true;
            msdyBaseuiItemIvCheck.setImageDrawable(checked ? checkboxImgs[0] : checkboxImgs[1]);
            if (this.checked != checked) {
                this.checked = checked;
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(this, checked);
                }
            }
            is_checked_change = false;
        }
    }

    /**
     * Ids of 0 or less leave that slot as it was, so a caller can replace just one image. The
     * final setChecked(checked) redraws with the new slot without notifying the listener, because
     * the state does not change.
     */
    public void setCheckImageResource(@DrawableRes int imgRes1, @DrawableRes int imgRes2) {
        if (imgRes1 > 0) {
            checkboxImgs[0] = getResources().getDrawable(imgRes1);
        }
        if (imgRes2 > 0) {
            checkboxImgs[1] = getResources().getDrawable(imgRes2);
        }
        setChecked(checked);
    }

    /**
     * Null leaves the matching slot unchanged; the slot order is the same as in
     * setCheckImageResource, checked image first.
     */
    public void setCheckImageDrawable(Drawable drawable1, Drawable drawable2) {
        if (drawable1 != null) {
            checkboxImgs[0] = drawable1;
        }
        if (drawable2 != null) {
            checkboxImgs[1] = drawable2;
        }
        setChecked(checked);
    }

    public void setCheckImagePaddingResource(@DimenRes int padding) {
        setCheckImagePadding(getResources().getDimensionPixelOffset(padding));
    }

    /**
     * Only the right padding changes, the space after the check image; the other three sides keep
     * their values.
     */
    public void setCheckImagePadding(int padding) {
        msdyBaseuiItemIvCheck.setPadding(msdyBaseuiItemIvCheck.getPaddingLeft(), msdyBaseuiItemIvCheck.getPaddingTop(), padding, msdyBaseuiItemIvCheck.getPaddingBottom());
    }

    /**
     * Shows or removes the click-feedback overlay; GONE also takes it out of layout.
     */
    public void setItemClickAnimation(boolean clickAnimation) {
        if (clickAnimation) {
            msdyBaseuiViewItemClickAnimation.setVisibility(View.VISIBLE);
        } else {
            msdyBaseuiViewItemClickAnimation.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the root's width. If the root has already been measured, it also pins the height to the
     * measured value; before the first layout pass the measured height is 0 and the height param
     * is left as it is. For example, after a layout that measured the root 120 px high,
     * setItemViewWidth(600) leaves params of 600 by 120 px.
     */
    public void setItemViewWidth(int width) {
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.width = width;
        int measureHeight = view.getMeasuredHeight();
        if (measureHeight != 0) {
            layoutParams.height = measureHeight;
        }
        view.setLayoutParams(layoutParams);
    }

    public void setItemViewWidthResource(@DimenRes int width) {
        setItemViewWidth(getResources().getDimensionPixelOffset(width));
    }

    /**
     * Counterpart of setItemViewWidth: sets the height and, once measured, pins the width to the
     * measured width; an unmeasured root keeps its width param.
     */
    public void setItemViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.height = height;
        int measureWidth = view.getMeasuredWidth();
        if (measureWidth != 0) {
            layoutParams.width = measureWidth;
        }
        view.setLayoutParams(layoutParams);
    }

    public void setItemViewHeightResource(@DimenRes int height) {
        setItemViewHeight(getResources().getDimensionPixelOffset(height));
    }

    /**
     * Only the left panel's left margin changes; its other margins keep their values.
     */
    public void setItemViewLeftMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutLeft);

        layoutParams.leftMargin = margin;
        msdyBaseuiItemLinearlayoutLeft.setLayoutParams(layoutParams);
    }

    public void setItemViewLeftMarginResource(@DimenRes int margin) {
        setItemViewLeftMargin(getResources().getDimensionPixelOffset(margin));
    }

    /**
     * Only the right panel's right margin changes.
     */
    public void setItemViewRightMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutRight);

        layoutParams.rightMargin = margin;
        msdyBaseuiItemLinearlayoutRight.setLayoutParams(layoutParams);
    }

    public void setItemViewRightMarginResource(@DimenRes int margin) {
        setItemViewRightMargin(getResources().getDimensionPixelOffset(margin));
    }

    /**
     * A positive id shows the left image with that resource; 0 or a negative id hides it with
     * GONE.
     */
    public void setLeftImageResource(@DrawableRes int imgRes) {
        if (imgRes > 0) {
            msdyBaseuiItemIvLeft.setVisibility(View.VISIBLE);
            msdyBaseuiItemIvLeft.setImageResource(imgRes);
        } else {
            msdyBaseuiItemIvLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows the image, even for a null drawable, unlike the resource overload, which hides
     * it on 0.
     */
    public void setLeftImageDrawable(Drawable drawable) {
        msdyBaseuiItemIvLeft.setVisibility(View.VISIBLE);
        msdyBaseuiItemIvLeft.setImageDrawable(drawable);
    }

    public void setLeftImageVisibility(int visibility) {
        msdyBaseuiItemIvLeft.setVisibility(visibility);
    }

    public void setLeftImagePaddingResource(@DimenRes int padding) {
        setLeftImagePadding(getResources().getDimensionPixelOffset(padding));
    }

    /**
     * Sets only the right padding, the space after the left image.
     */
    public void setLeftImagePadding(int padding) {
        msdyBaseuiItemIvLeft.setPadding(msdyBaseuiItemIvLeft.getPaddingLeft(), msdyBaseuiItemIvLeft.getPaddingTop(), padding, msdyBaseuiItemIvLeft.getPaddingBottom());
    }

    public void setLeftTitleText(@StringRes int leftSubTitle) {
        msdyBaseuiItemTvLeftTitle.setText(leftSubTitle);
    }

    public void setLeftTitleText(CharSequence leftSubTitle) {
        msdyBaseuiItemTvLeftTitle.setText(leftSubTitle);
    }

    public CharSequence getLeftTitleText() {
        return msdyBaseuiItemTvLeftTitle.getText();
    }

    public void setLeftTitleTextColor(@ColorInt int color) {
        msdyBaseuiItemTvLeftTitle.setTextColor(color);
    }

    /**
     * Empties the text but leaves visibility unchanged.
     */
    public void setLeftTitleTextNull() {
        msdyBaseuiItemTvLeftTitle.setText("");
    }

    public void setLeftTitleHint(@StringRes int leftSubTitle) {
        msdyBaseuiItemTvLeftTitle.setHint(leftSubTitle);
    }

    public void setLeftTitleHint(CharSequence leftSubTitle) {
        msdyBaseuiItemTvLeftTitle.setHint(leftSubTitle);
    }

    public CharSequence getLeftTitleHint(CharSequence leftSubTitle) {
        return msdyBaseuiItemTvLeftTitle.getHint();
    }

    public void setLeftTitleHintColor(@ColorInt int color) {
        msdyBaseuiItemTvLeftTitle.setHintTextColor(color);
    }

    public void setLeftTitleHintNull() {
        msdyBaseuiItemTvLeftTitle.setHint("");
    }

    public void setLeftTitleTextSize(float sp) {
        msdyBaseuiItemTvLeftTitle.setTextSize(sp);
    }

    /**
     * Reads the dimension in pixels and converts it to sp, since setTextSize(float) takes sp.
     */
    public void setLeftTitleTextDimen(@DimenRes int sp) {
        msdyBaseuiItemTvLeftTitle.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(sp)));
    }

    /**
     * Empties both text and hint; the title view stays visible.
     */
    public void clearLeftTitle() {
        setLeftTitleTextNull();
        setLeftTitleHintNull();
    }

    /**
     * A non-positive id hides the subtitle instead of setting text; text and hint share this one
     * view, so hiding it also hides any hint.
     */
    public void setLeftSubTitleText(@StringRes int leftSubTitle) {
        if (leftSubTitle > 0) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(leftSubTitle);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text hides the subtitle view and any hint with it; non-empty text shows it.
     */
    public void setLeftSubTitleText(CharSequence leftSubTitle) {
        if (!TextUtils.isEmpty(leftSubTitle)) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(leftSubTitle);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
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
     * Hint and text share the subtitle view, so an id of 0 hides the view even if it still holds
     * text.
     */
    public void setLeftSubTitleHint(@StringRes int leftSubTitle) {
        if (leftSubTitle > 0) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(leftSubTitle);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for a CharSequence hint: null or empty hides the subtitle view, text included.
     */
    public void setLeftSubTitleHint(CharSequence leftSubTitle) {
        if (!TextUtils.isEmpty(leftSubTitle)) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(leftSubTitle);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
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

    public void setLeftSubTitleTextSize(float sp) {
        msdyBaseuiItemTvLeftSubtitle.setTextSize(sp);
    }

    public void setLeftSubTitleTextSizeDimen(@DimenRes int sp) {
        msdyBaseuiItemTvLeftSubtitle.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(sp)));
    }

    /**
     * Empties text and hint but does not change visibility; init hides the view afterwards with
     * setLeftSubTitleText(0).
     */
    public void clearLeftSubTitle() {
        setLeftSubTitleTextNull();
        setLeftSubTitleHintNull();
    }

    /**
     * Clears both text views on the left; the left image is untouched.
     */
    public void clearLeft() {
        clearLeftTitle();
        clearLeftSubTitle();
    }

    /**
     * Same show-or-hide rule as setLeftImageResource, applied to the right image.
     */
    public void setRightImageResource(@DrawableRes int imgRes) {
        if (imgRes > 0) {
            msdyBaseuiItemIvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemIvRight.setImageResource(imgRes);
        } else {
            msdyBaseuiItemIvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the right image even when the drawable is null.
     */
    public void setRightImageDrawable(Drawable drawable) {
        msdyBaseuiItemIvRight.setVisibility(View.VISIBLE);
        msdyBaseuiItemIvRight.setImageDrawable(drawable);
    }

    public void setRightImageVisibility(int visibility) {
        msdyBaseuiItemIvRight.setVisibility(visibility);
    }

    public void setRightImagePaddingResource(@DimenRes int padding) {
        setRightImagePadding(getResources().getDimensionPixelOffset(padding));
    }

    /**
     * Only the left padding changes, the space before the right image.
     */
    public void setRightImagePadding(int padding) {
        msdyBaseuiItemIvRight.setPadding(padding, msdyBaseuiItemIvRight.getPaddingTop(), msdyBaseuiItemIvRight.getPaddingRight(), msdyBaseuiItemIvRight.getPaddingBottom());
    }

    /**
     * Hint and text share the right text view, so a non-positive id hides that view even if text
     * is set, and a positive id shows it.
     */
    public void setRightHint(@StringRes int rightHint) {
        if (rightHint > 0) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setHint(rightHint);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty hides the right text view, text included.
     */
    public void setRightHint(CharSequence rightHint) {
        if (!TextUtils.isEmpty(rightHint)) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setHint(rightHint);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    public CharSequence getRightHint() {
        return msdyBaseuiItemTvRight.getHint();
    }

    public void setRightHintColor(@ColorInt int color) {
        msdyBaseuiItemTvRight.setHintTextColor(color);
    }

    public void setRightTextSize(float sp) {
        msdyBaseuiItemTvRight.setTextSize(sp);
    }

    public void setRightTextSizeDimen(@DimenRes int sp) {
        msdyBaseuiItemTvRight.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(sp)));
    }

    public void setRightHintNull() {
        msdyBaseuiItemTvRight.setHint("");
    }

    /**
     * A non-positive id hides the right text view rather than clearing it, so its previous text
     * stays and reappears if the view is shown again.
     */
    public void setRightText(@StringRes int rightText) {
        if (rightText > 0) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setText(rightText);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty hides the view and keeps its old text; setRightTextNull is the way to empty
     * it.
     */
    public void setRightText(CharSequence rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setText(rightText);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    public CharSequence getRightText() {
        return msdyBaseuiItemTvRight.getText();
    }

    public void setRightTextColor(@ColorInt int color) {
        msdyBaseuiItemTvRight.setTextColor(color);
    }

    /**
     * Empties the text but leaves the view's visibility as it is.
     */
    public void setRightTextNull() {
        msdyBaseuiItemTvRight.setText("");
    }

    /**
     * Visibility follows the drawable: null hides and clears the image, anything else shows it.
     */
    public void setRightTextDrawableLeft(Drawable drawable) {
        if (drawable == null) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.GONE);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.VISIBLE);
        }
        msdyBaseuiItemIvRightTextLeft.setImageDrawable(drawable);
    }

    /**
     * A non-positive id hides the image but leaves its current drawable set.
     */
    public void setRightTextDrawableLeft(@DrawableRes int resId) {
        if (resId > 0) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.VISIBLE);
            msdyBaseuiItemIvRightTextLeft.setImageResource(resId);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Private, so reachable only from initAttr's visibility attribute; the same holds for the
     * padding setters below.
     */
    private void setRightTextLeftImageVisibility(int visibility) {
        msdyBaseuiItemIvRightTextLeft.setVisibility(visibility);
    }

    /**
     * Same rule as the left variant, for the image after the right text.
     */
    public void setRightTextDrawableRight(Drawable drawable) {
        if (drawable == null) {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.GONE);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.VISIBLE);
        }
        msdyBaseuiItemIvRightTextRight.setImageDrawable(drawable);
    }

    public void setRightTextDrawableRight(@DrawableRes int resId) {
        if (resId > 0) {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemIvRightTextRight.setImageResource(resId);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.GONE);
        }
    }

    private void setRightTextRightImageVisibility(int visibility) {
        msdyBaseuiItemIvRightTextRight.setVisibility(visibility);
    }

    /**
     * Sets the right padding of the image before the right text, the gap between that image and
     * the text.
     */
    private void setRightTextDrawablePaddingLeft(int padding) {
        msdyBaseuiItemIvRightTextLeft.setPadding(msdyBaseuiItemIvRightTextLeft.getPaddingLeft(), msdyBaseuiItemIvRightTextLeft.getPaddingTop(), padding, msdyBaseuiItemIvRightTextLeft.getPaddingBottom());
    }

    private void setRightTextDrawablePaddingLeftResource(@DimenRes int padding) {
        setRightTextDrawablePaddingLeft(getResources().getDimensionPixelOffset(padding));
    }
    /**
     * Sets the left padding of the image after the right text, again the gap next to the text.
     */
    private void setRightTextDrawablePaddingRight(int padding) {
        msdyBaseuiItemIvRightTextRight.setPadding(padding, msdyBaseuiItemIvRightTextRight.getPaddingTop(), msdyBaseuiItemIvRightTextRight.getPaddingRight(), msdyBaseuiItemIvRightTextRight.getPaddingBottom());
    }

    private void setRightTextDrawablePaddingRightResource(@DimenRes int padding) {
        setRightTextDrawablePaddingRight(getResources().getDimensionPixelOffset(padding));
    }

    /**
     * Empties hint and text but does not hide the right text view; the two side images are hidden
     * through null drawables.
     */
    public void clearRight(){
        setRightHintNull();
        setRightTextNull();
        setRightTextDrawableLeft(null);
        setRightTextDrawableRight(null);
    }

    /**
     * Takes a gravity value, such as the one BaseUiAttrsUtils produces in initAttr.
     */
    public void setRightGravity(int gravity) {
        msdyBaseuiItemTvRight.setGravity(gravity);
    }

    /* setChecked事件处理*/
    public interface OnCheckedChangeListener {
        /**
         * Called by setChecked with this row and the new state, only when the state changes and
         * not for a setChecked call nested inside the callback.
         */
        void onCheckedChanged(BaseUiItemView6 buttonView, boolean isChecked);
    }
}

/*
 * Provides a list-row view that inflates msdy_baseui_view_item_5 into itself. The row offers
 * setters for a left image, a left title and subtitle, a right text with an optional icon on each
 * side, and a right image that serves as a check mark. Each constructor runs init() first, which
 * looks up the child views, loads the two check-mark drawables and hides the optional parts; the
 * attribute-taking constructors then run initAttr(), which lays any XML attributes over those
 * defaults. setChecked() keeps the checked flag, the checkboxImgs pair and the right image in step
 * and notifies an optional listener; tapping the row through the listener set in init() only ever
 * checks it.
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
 * Subclasses reach the child views through the protected fields, which stay null until init() has
 * run initView().
 */
public class BaseUiItemView5 extends BaseUiLinearLayout {

    /**
     * Root of the inflated layout; setItemViewWidth and setItemViewHeight resize this child, not
     * the outer layout.
     */
    private View view;
    /**
     * Kept for the *Dimen setters, which resolve dimension resources through it.
     */
    private Context context;
    /**
     * Last state accepted by setChecked(); it starts false, so the setChecked(false) in init()
     * notifies nobody.
     */
    private boolean checked = false;
    /**
     * Check-mark pair: slot 0 is shown while checked and slot 1 while unchecked, following the
     * index chosen in setChecked().
     */
    private Drawable[] checkboxImgs = new Drawable[2];
    /**
     * Re-entry guard for setChecked(); it is true only while that method runs, so a call made from
     * inside the listener is dropped.
     */
    private boolean is_checked_change = false;
    /**
     * Optional; while null, state changes are recorded without a callback. It is still null during
     * construction, because field initializers run after super().
     */
    private OnCheckedChangeListener mOnCheckedChangeListener = null;

    /**
     * Containers for the left and right groups; the margin setters edit their layout params as
     * RelativeLayout.LayoutParams.
     */
    protected LinearLayout msdyBaseuiItemLinearlayoutLeft;
    protected LinearLayout msdyBaseuiItemLinearlayoutRight;
    /**
     * Overlay shown or removed by setItemClickAnimation().
     */
    protected View msdyBaseuiViewItemClickAnimation;
    protected ImageView msdyBaseuiItemIvLeft;
    protected TextView msdyBaseuiItemTvLeftTitle;
    protected TextView msdyBaseuiItemTvLeftSubtitle;
    protected TextView msdyBaseuiItemTvRight;
    /**
     * Also the check-mark image: every setChecked() call that gets past the guard replaces its
     * drawable, which overwrites any image set on it through getRightImageView().
     */
    protected ImageView msdyBaseuiItemIvRight;
    /**
     * Icons on either side of the right text; clearRight() in init() hides both at construction.
     */
    protected ImageView msdyBaseuiItemIvRightTextLeft;
    protected ImageView msdyBaseuiItemIvRightTextRight;

    /**
     * Applies the BaseUiItemView5 styleable attributes by calling the same public setters that
     * code would use. getIndexCount() counts only attributes that carry a value, so every part not
     * named in the XML keeps the state init() gave it. The second argument of each getter is only
     * a fallback for a value that cannot be resolved.
     */
    private void initAttr(Context context, AttributeSet attributeSet) {
        // The one-argument constructor never comes here; for a null set the method returns before
        // a TypedArray is obtained, so there is nothing to recycle.
        if (attributeSet == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BaseUiItemView5);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            // Each attribute is applied inside its own try, so one failing value, such as a wrong
            // type, is logged and the loop goes on to the next attribute instead of abandoning the
            // rest.
            try {
                if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftImageResource) {
                    // setLeftImageDrawable makes the left image visible again, which init() had
                    // hidden.
                    setLeftImageDrawable(typedArray.getDrawable(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftPadding) {
                    setLeftImagePadding(typedArray.getDimensionPixelOffset(
                            index,getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftTitleHint) {
                    setLeftTitleHint(typedArray.getText(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftTitleHintColor) {
                    setLeftTitleHintColor(typedArray.getColor(
                            index, getResources().getColor(R.color.BaseUi_text_hint)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftTitleText) {
                    setLeftTitleText(typedArray.getText(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftTitleTextColor) {
                    setLeftTitleTextColor(typedArray.getColor(
                            index, getResources().getColor(R.color.BaseUi_colorCommonText)));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftTitleTextSize) {
                    // getDimension returns pixels while setTextSize(float) reads sp, hence the
                    // px2sp step; for example a 14sp value on a screen with scaled density 2
                    // arrives here as 28 px.
                    float size = typedArray.getDimension(index, getResources().getDimension(R.dimen.text_size_14));
                    setLeftTitleTextSize(YScreenUtils.px2sp(context, size));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftSubTitleHint) {
                    setLeftSubTitleHint(typedArray.getText(index));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftSubTitleHintColor) {
                    setLeftSubTitleHintColor(typedArray.getColor(
                            index, getResources().getColor(R.color.BaseUi_text_hint)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftSubTitleText) {
                    setLeftSubTitleText(typedArray.getText(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftSubTitleTextColor) {
                    setLeftSubTitleTextColor(typedArray.getColor(
                            index, getResources().getColor(R.color.BaseUi_colorCommonText)));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftSubTitleTextSize) {
                    float size = typedArray.getDimension(index, getResources().getDimension(R.dimen.text_size_14));
                    setLeftSubTitleTextSize(YScreenUtils.px2sp(context, size));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftImageVisibility) {
                    // Enum values 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE; any other value
                    // leaves the visibility as it was.
                    int e = typedArray.getInt(index, 0);
                    switch (e) {
                        case 0: {
                            setLeftImageVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            setLeftImageVisibility(View.INVISIBLE);
                            break;
                        }
                        case 2: {
                            setLeftImageVisibility(View.GONE);
                            break;
                        }
                    }

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_CheckImageResource_Selected) {
                    // Only slot 0, the checked image, changes; passing checkboxImgs[1] back in
                    // keeps slot 1, and setRightImageDrawable then redraws the right image for the
                    // current state.
                    setRightImageDrawable(typedArray.getDrawable(index), checkboxImgs[1]);

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_CheckImageResource_Normal) {
                    // Mirror case: slot 0 is passed back unchanged and only slot 1, the unchecked
                    // image, is replaced.
                    setRightImageDrawable(checkboxImgs[0],typedArray.getDrawable(index) );

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightImageResource) {
                    // The same drawable fills both slots, so the right image looks the same
                    // whether the row is checked or not.
                    Drawable drawable = typedArray.getDrawable(index);
                    setRightImageDrawable(drawable,drawable );

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_Checked) {
                    // Goes through setChecked(), so the image follows the value; no listener
                    // fires, because none can be registered before the constructor returns.
                    boolean b = typedArray.getBoolean(index, true);
                    setChecked(b);

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightPadding) {
                    setRightImagePadding(typedArray.getDimensionPixelOffset(
                            index,getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightHint) {
                    // An empty hint hides the whole right text view; see setRightHint.
                    setRightHint(typedArray.getText(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightHintColor) {
                    setRightHintColor(typedArray.getColor(
                            index, getResources().getColor(R.color.BaseUi_text_hint)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightText) {
                    // An empty text value hides the right text view even when a hint attribute is
                    // present; see setRightText.
                    setRightText(typedArray.getText(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightTextColor) {
                    setRightTextColor(typedArray.getColor(
                            index, getResources().getColor(R.color.BaseUi_colorCommonText)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightTextSize) {
                    float size = typedArray.getDimension(index, getResources().getDimension(R.dimen.text_size_14));
                    setRightTextSize(YScreenUtils.px2sp(context, size));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightImageVisibility) {
                    // Same 0/1/2 to VISIBLE/INVISIBLE/GONE mapping as for the left image; other
                    // values change nothing.
                    int e = typedArray.getInt(index, 0);
                    switch (e) {
                        case 0: {
                            setRightImageVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            setRightImageVisibility(View.INVISIBLE);
                            break;
                        }
                        case 2: {
                            setRightImageVisibility(View.GONE);
                            break;
                        }
                    }

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_background) {
                    // Replaces the background_1 colour that init() set, because init() runs before
                    // this method.
                    setBackgroundDrawable( typedArray.getDrawable(index));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_click_animation) {
                    // False hides the click overlay; the true fallback applies only when the
                    // boolean cannot be read.
                    setItemClickAnimation( typedArray.getBoolean(index,true));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightTextGravity) {
                    // The raw enum value is turned into a gravity value by BaseUiAttrsUtils before
                    // it is applied to the right text.
                    setRightGravity(BaseUiAttrsUtils.getGravityByAttrsInt( typedArray.getInt(index,0)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_width) {
                    // The fallback -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
                    setItemViewWidth( typedArray.getDimensionPixelOffset(index,-1));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_height) {
                    // The fallback is the common item height dimension; see setItemViewHeight for
                    // how the width is kept.
                    setItemViewHeight( typedArray.getDimensionPixelOffset(index,getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_LeftMargin) {
                    // Only the left group's left margin is set; margin_default_10dp is the
                    // fallback.
                    setItemViewLeftMargin( typedArray.getDimensionPixelOffset(index,getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_RightMargin) {
                    setItemViewRightMargin( typedArray.getDimensionPixelOffset(index,getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_Right_Text_drawableLeft) {
                    // A null drawable hides this icon and a non-null one shows it.
                    setRightTextDrawableLeft(typedArray.getDrawable(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_Right_Text_drawableRight) {
                    setRightTextDrawableRight(typedArray.getDrawable(index));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_Right_Text_drawablePaddingLeft) {
                    // This value becomes the right padding of the icon to the left of the right
                    // text; the next attribute becomes the left padding of the icon to its right.
                    setRightTextDrawablePaddingLeft(typedArray.getDimensionPixelOffset(
                            index,getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                }else  if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_Right_Text_drawablePaddingRight) {
                    setRightTextDrawablePaddingRight(typedArray.getDimensionPixelOffset(
                            index,getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_Right_Text_LeftImageVisibility) {
                    // Same 0/1/2 mapping as the other visibility attributes.
                    int e = typedArray.getInt(index, 0);
                    switch (e) {
                        case 0: {
                            setRightTextLeftImageVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            setRightTextLeftImageVisibility(View.INVISIBLE);
                            break;
                        }
                        case 2: {
                            setRightTextLeftImageVisibility(View.GONE);
                            break;
                        }
                    }

                }else if (index == R.styleable.BaseUiItemView5_msdy_baseui_ItemView_Right_Text_RightImageVisibility) {
                    int e = typedArray.getInt(index, 0);
                    switch (e) {
                        case 0: {
                            setRightTextRightImageVisibility(View.VISIBLE);
                            break;
                        }
                        case 1: {
                            setRightTextRightImageVisibility(View.INVISIBLE);
                            break;
                        }
                        case 2: {
                            setRightTextRightImageVisibility(View.GONE);
                            break;
                        }
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                YLogUtils.e(e);
            }
        }
        // Returns the TypedArray once all attributes are applied; it must not be read after this
        // line.
        typedArray.recycle();
    }

    /**
     * Code-only construction: the view keeps init()'s defaults and reads no attributes.
     */
    public BaseUiItemView5(Context context) {
        super(context);
        init(context);
    }

    /**
     * init() must come before initAttr(), because initAttr's setters use the child views that
     * init() looks up, and the attribute values have to override init()'s defaults.
     */
    public BaseUiItemView5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttr(context, attrs);
    }

    public BaseUiItemView5(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        initAttr(context, attrs);
    }

    /**
     * inflate with attachToRoot false returns the layout's own root, which is then added by hand,
     * so view points at that child rather than at this layout.
     */
    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_view_item_5, this, false);
        this.addView(view);
        // initView must come before every setter below, since they all use the fields it assigns.
        initView(view);
        // Passing 0 takes the hide branch, so the left image starts GONE; the same holds for the
        // subtitle two lines below.
        setLeftImageResource(0);
        clearLeftSubTitle();//清除子标题
        setLeftSubTitleText(0);
        // clearRight() blanks the right text and hint and hides both right-text icons;
        // setRightText(0) then hides the right text view itself.
        clearRight();
        setRightText(0);

        setBackgroundColor(getResources().getColor(R.color.background_1));
        // checked is already false, so this call only installs the unchecked image from slot 1 and
        // fires nothing.
        setChecked(false);

        // A click only ever sets the state to true; nothing here unchecks the row, so unchecking
        // is left to code that calls setChecked(false).
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(true);
            }
        });
    }

    /**
     * 选中change监听
     * @param onCheckedChangeListener
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        // Stored as given; a later call replaces the earlier listener, and null stops
        // notifications.
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Looks up every child view of the inflated layout and loads the default check-mark pair. Slot
     * 0 gets the selected image and slot 1 the normal image, matching the index rule in
     * setChecked().
     */
    private void initView(View view) {
        msdyBaseuiViewItemClickAnimation = view.findViewById(R.id.msdy_baseui_view_item_click_animation);

        msdyBaseuiItemLinearlayoutLeft = view.findViewById(R.id.msdy_baseui_item_linearlayout_left);
        msdyBaseuiItemLinearlayoutRight = view.findViewById(R.id.msdy_baseui_item_linearlayout_right);

        msdyBaseuiItemIvLeft = view.findViewById(R.id.msdy_baseui_item_iv_left);
        msdyBaseuiItemTvLeftTitle = view.findViewById(R.id.msdy_baseui_item_tv_left_title);
        msdyBaseuiItemTvLeftSubtitle = view.findViewById(R.id.msdy_baseui_item_tv_left_subtitle);
        msdyBaseuiItemTvRight = view.findViewById(R.id.msdy_baseui_item_tv_right);
        msdyBaseuiItemIvRight = view.findViewById(R.id.msdy_baseui_item_iv_right);
        msdyBaseuiItemIvRightTextLeft = view.findViewById(R.id.msdy_baseui_item_iv_right_text_left);
        msdyBaseuiItemIvRightTextRight = view.findViewById(R.id.msdy_baseui_item_iv_right_text_right);

        checkboxImgs[0] = getResources().getDrawable(R.mipmap.ic_baseui_checkbox_selected);
        checkboxImgs[1] = getResources().getDrawable(R.mipmap.ic_baseui_checkbox_normal);
    }

    /**
     * The getters return the child views themselves, so callers can style them beyond what the
     * setters cover; this class does not track changes made that way.
     */
    public ImageView getLeftImageView(){
        return msdyBaseuiItemIvLeft;
    }
    public ImageView getRightImageView(){
        return msdyBaseuiItemIvRight;
    }

    public TextView getLeftTitleTextView(){
        return msdyBaseuiItemTvLeftTitle;
    }

    public TextView getLeftSubTitleTextView(){
        return msdyBaseuiItemTvLeftSubtitle;
    }

    public TextView getRightTextView(){
        return msdyBaseuiItemTvRight;
    }

    public ImageView getRightTextLeftImageView(){
        return msdyBaseuiItemIvRightTextLeft;
    }

    public ImageView getRightTextRightImageView(){
        return msdyBaseuiItemIvRightTextRight;
    }

    /**
     * 获取当前选中状态
     * (单选框状态)
     * @return
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置当前的选中状态
     * (单选框状态)
     * @param checked
     */
    public void setChecked(boolean checked) {
        //避免重复调用方法出现死循环
        if(!is_checked_change){
            // Raised before any work, so a listener that calls setChecked() again is dropped
            // completely: the nested call changes neither the image nor the state.
            is_checked_change = true;
            // The image is refreshed on every call, even when the state does not change; this is
            // what lets the image setters redraw through setChecked(checked). true picks slot 0
            // and false picks slot 1.
            msdyBaseuiItemIvRight.setImageDrawable(checkboxImgs[!checked ? 1 : 0]);
            // The listener fires only on a real change, so after the first click later clicks
            // (each setChecked(true)) are silent.
            if(this.checked != checked){
                this.checked = checked;
                if(null != mOnCheckedChangeListener){
                    // Runs after this.checked is updated and while the guard is still raised, so
                    // isChecked() inside the callback already returns the new value.
                    mOnCheckedChangeListener.onCheckedChanged(this,checked);
                }
            }
            is_checked_change = false;
        }
    }

    /**
     * 设置 item 点击效果
     * @param isShow
     */
    public void setItemClickAnimation(boolean isShow){
        // GONE rather than INVISIBLE takes the overlay out of layout when it is disabled.
        if(isShow){
            msdyBaseuiViewItemClickAnimation.setVisibility(VISIBLE);
        }else {
            msdyBaseuiViewItemClickAnimation.setVisibility(GONE);
        }
    }

    /**
     * item 宽度
     * @param itemViewWidth
     */
    public void setItemViewWidth(int itemViewWidth){
        // The width is applied to the inflated child's params, in pixels or as a LayoutParams
        // constant.
        LinearLayout.LayoutParams layoutParamesByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParamesByLinearLayout.width = itemViewWidth;
        // Once the child has been measured, its measured height is copied into the params as a
        // fixed value; for example width 600 on a row measured at 144 px high gives params of 600
        // x 144. Before the first measure pass getMeasuredHeight() is 0 and the height in the
        // params stays as it was.
        int height = view.getMeasuredHeight();
        if(height != 0){
            layoutParamesByLinearLayout.height = height;
        }
        view.setLayoutParams(layoutParamesByLinearLayout);
    }

    /**
     * item 宽度
     * @param itemViewWidthResource
     */
    public void setItemViewWidthResource(@DimenRes int itemViewWidthResource){
        // getDimensionPixelOffset truncates the dimension to whole pixels instead of rounding it.
        setItemViewWidth(getResources().getDimensionPixelOffset(itemViewWidthResource));
    }

    /**
     * item 高度
     * @param itemViewHeight
     */
    public void setItemViewHeight(int itemViewHeight){
        LinearLayout.LayoutParams layoutParamesByLinearLayout = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParamesByLinearLayout.height = itemViewHeight;
        // Mirror of setItemViewWidth: a measured width that is not 0 is fixed into the params, and
        // before measurement the width in the params stays as it was.
        int width = view.getMeasuredWidth();
        if(width != 0){
            layoutParamesByLinearLayout.width = width;
        }
        view.setLayoutParams(layoutParamesByLinearLayout);
    }

    /**
     * item 高度
     * @param itemViewHeightResource
     */
    public void setItemViewHeightResource(@DimenRes int itemViewHeightResource){
        setItemViewHeight(getResources().getDimensionPixelOffset(itemViewHeightResource));
    }

    /**
     * item 左间距
     * @param leftMargin
     */
    public void setItemViewLeftMargin(int leftMargin){
        // Only the left margin of the left group changes; its other margins and rules stay as they
        // are.
        RelativeLayout.LayoutParams layoutParamesByRelativeLayout = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutLeft);
        layoutParamesByRelativeLayout.leftMargin = leftMargin;
        msdyBaseuiItemLinearlayoutLeft.setLayoutParams(layoutParamesByRelativeLayout);
    }

    /**
     * item 左间距
     * @param leftMarginResource
     */
    public void setItemViewLeftMarginResource(@DimenRes int leftMarginResource){
        setItemViewLeftMargin(getResources().getDimensionPixelOffset(leftMarginResource));
    }

    /**
     * item 右，间距
     * @param rightMargin
     */
    public void setItemViewRightMargin(int rightMargin){
        // Only the right margin of the right group changes; its other margins and rules stay as
        // they are.
        RelativeLayout.LayoutParams layoutParamesByRelativeLayout = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutRight);
        layoutParamesByRelativeLayout.rightMargin = rightMargin;
        msdyBaseuiItemLinearlayoutRight.setLayoutParams(layoutParamesByRelativeLayout);
    }

    /**
     * item 右，间距
     * @param rightMarginResource
     */
    public void setItemViewRightMarginResource(@DimenRes int rightMarginResource){
        setItemViewRightMargin(getResources().getDimensionPixelOffset(rightMarginResource));
    }

    /**
     * ImageView  左边，图片
     */
    public void setLeftImageResource(@DrawableRes int resid){
        // Resource ids are positive, so 0 or any negative value means no image: the view is hidden
        // and its previous image is left in place.
        if(resid > 0){
            msdyBaseuiItemIvLeft.setVisibility(VISIBLE);
            msdyBaseuiItemIvLeft.setImageResource(resid);
        }else {
            msdyBaseuiItemIvLeft.setVisibility(GONE);
        }
    }

    public void setLeftImageDrawable(Drawable drawable){
        // Always shows the view, even for a null drawable, unlike setLeftImageResource(0).
        msdyBaseuiItemIvLeft.setVisibility(VISIBLE);
        msdyBaseuiItemIvLeft.setImageDrawable(drawable);
    }

    /**
     * ImageView  左边，图片 可见性
     */
    public void setLeftImageVisibility(int visibility){
        msdyBaseuiItemIvLeft.setVisibility(visibility);
    }

    /**
     * ImageView  左边，图片，右padding
     */
    public void setLeftImagePaddingResource(@DimenRes int imageLeftPaddingResource){
        // Only the right padding changes; the other three sides are read back so they keep their
        // values.
        msdyBaseuiItemIvLeft.setPadding(
                msdyBaseuiItemIvLeft.getPaddingLeft(),
                msdyBaseuiItemIvLeft.getPaddingTop(),
                getResources().getDimensionPixelOffset(imageLeftPaddingResource),
                msdyBaseuiItemIvLeft.getPaddingBottom()
        );
    }

    /**
     * ImageView  左边，图片，右padding
     */
    public void setLeftImagePadding(int imageLeftPadding){
        msdyBaseuiItemIvLeft.setPadding(
                msdyBaseuiItemIvLeft.getPaddingLeft(),
                msdyBaseuiItemIvLeft.getPaddingTop(),
                imageLeftPadding,
                msdyBaseuiItemIvLeft.getPaddingBottom()
        );
    }

    /**
     * TextView 左边，标题
     */
    public void setLeftTitleText(@StringRes int resid){
        // Unlike the subtitle and right-text setters, the title setters never change visibility.
        msdyBaseuiItemTvLeftTitle.setText(resid);
    }

    /**
     * TextView 左边，标题
     */
    public void setLeftTitleText(CharSequence title){
        msdyBaseuiItemTvLeftTitle.setText(title);
    }

    /**
     * TextView 左边，标题
     */
    public CharSequence getLeftTitleText(){
        return msdyBaseuiItemTvLeftTitle.getText() ;
    }

    /**
     * TextView 左边，标题，颜色
     */
    public void setLeftTitleTextColor(@ColorInt int color){
        msdyBaseuiItemTvLeftTitle.setTextColor(color);
    }

    /**
     * TextView 左边，标题
     */
    public void setLeftTitleTextNull(){
        // The title has no visibility handling, so clearing it leaves an empty view that is still
        // visible.
        msdyBaseuiItemTvLeftTitle.setText("");
    }

    /**
     * TextView 左边，hint
     */
    public void setLeftTitleHint(@StringRes int resid){
        msdyBaseuiItemTvLeftTitle.setHint(resid);
    }

    /**
     * TextView 左边，hint
     */
    public void setLeftTitleHint(CharSequence hint){
        msdyBaseuiItemTvLeftTitle.setHint(hint);
    }

    /**
     * TextView 左边，hint
     */
    public CharSequence getLeftTitleHint(CharSequence hint){
        return msdyBaseuiItemTvLeftTitle.getHint();
    }

    /**
     * TextView 左边，hint，颜色
     */
    public void setLeftTitleHintColor(@ColorInt int color){
        msdyBaseuiItemTvLeftTitle.setHintTextColor(color);
    }

    /**
     * TextView 左边，hint
     */
    public void setLeftTitleHintNull(){
        msdyBaseuiItemTvLeftTitle.setHint("");
    }

    /**
     * TextView 左边，文字大小
     */
    public void setLeftTitleTextSize(float textSize){
        // setTextSize(float) reads the value as sp.
        msdyBaseuiItemTvLeftTitle.setTextSize(textSize);
    }

    /**
     * TextView 左边，文字大小
     */
    public void setLeftTitleTextDimen(@DimenRes int textSizeDimen){
        // getDimension returns pixels; sending the value through px2sp before setTextSize(float),
        // which reads sp, keeps the size the dimension resource declares.
        float textSize = context.getResources().getDimension(textSizeDimen);
        textSize = YScreenUtils.px2sp(context, textSize);
        msdyBaseuiItemTvLeftTitle.setTextSize(textSize);
    }

    /**
     * 清除左边标题
     */
    public void clearLeftTitle(){
        setLeftTitleTextNull();
        setLeftTitleHintNull();
    }

    /**
     * TextView 左边，子标题
     */
    public void setLeftSubTitleText(@StringRes int resid){
        // Hiding keeps the text already set; a later positive id shows the view again with the new
        // text.
        if(resid > 0){
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(resid);
        }else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    /**
     * TextView 左边，子标题
     */
    public void setLeftSubTitleText(CharSequence subTitle){
        // TextUtils.isEmpty treats null and "" alike, and either one hides the subtitle without
        // clearing its text.
        if(!TextUtils.isEmpty(subTitle)){
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(subTitle);
        }else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    /**
     * TextView 左边，子标题
     */
    public CharSequence getLeftSubTitleText(){
        // Returns the text even while the subtitle is GONE, since hiding keeps it.
        return msdyBaseuiItemTvLeftSubtitle.getText();
    }

    /**
     * TextView 左边，子标题，颜色
     */
    public void setLeftSubTitleTextColor(@ColorInt int color){
        msdyBaseuiItemTvLeftSubtitle.setTextColor(color);
    }

    /**
     * TextView 左边，子标题
     */
    public void setLeftSubTitleTextNull(){
        msdyBaseuiItemTvLeftSubtitle.setText("");
    }

    /**
     * TextView 左边，子标题
     */
    public void setLeftSubTitleHint(@StringRes int resid){
        // Text and hint share one view, so a non-positive id hides the subtitle even when subtitle
        // text is set.
        if(resid > 0){
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(resid);
        }else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    /**
     * TextView 左边，子标题
     */
    public void setLeftSubTitleHint(CharSequence subTitle){
        // An empty hint hides the subtitle even when it holds text, so when both are used, the
        // non-empty one has to be set last.
        if(!TextUtils.isEmpty(subTitle)){
            msdyBaseuiItemTvLeftSubtitle.setVisibility(VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(subTitle);
        }else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(GONE);
        }
    }

    /**
     * TextView 左边，子标题
     */
    public CharSequence getLeftSubTitleHint(){
        return msdyBaseuiItemTvLeftSubtitle.getHint();
    }

    /**
     * TextView 左边，子标题，hint颜色
     */
    public void setLeftSubTitleHintColor(@ColorInt int color){
        msdyBaseuiItemTvLeftSubtitle.setHintTextColor(color);
    }

    /**
     * TextView 左边，子标题
     */
    public void setLeftSubTitleHintNull(){
        msdyBaseuiItemTvLeftSubtitle.setHint("");
    }

    /**
     * TextView 左边，子标题，文字大小
     */
    public void setLeftSubTitleTextSize(float textSize){
        msdyBaseuiItemTvLeftSubtitle.setTextSize(textSize);
    }

    /**
     * TextView 左边，子标题，文字大小
     */
    public void setLeftSubTitleTextSizeDimen(@DimenRes int textSizeDimen){
        float textSize = context.getResources().getDimension(textSizeDimen);
        textSize = YScreenUtils.px2sp(context, textSize);
        msdyBaseuiItemTvLeftSubtitle.setTextSize(textSize);
    }

    /**
     * 清除左边 子标题
     */
    public void clearLeftSubTitle(){
        // Blanks the text and the hint but leaves visibility unchanged.
        setLeftSubTitleTextNull();
        setLeftSubTitleHintNull();
    }

    /**
     * 清除左边内容
     */
    public void clearLeft(){
        clearLeftTitle();
        clearLeftSubTitle();
    }

    /**
     * 右边，单选图片资源
     * @param checkboxImgResid
     */
    public void setRightImageResource(
            @DrawableRes int checkboxImgResid,
            @DrawableRes int checkboxNoImgResid){
        // A non-positive id keeps that slot's current drawable, so one image can be changed alone.
        if(checkboxImgResid > 0){
            checkboxImgs[0] = getResources().getDrawable(checkboxImgResid);
        }
        if(checkboxNoImgResid > 0){
            checkboxImgs[1] = getResources().getDrawable(checkboxNoImgResid);
        }
        setChecked(checked);//强制设置图片
    }

    /**
     * 右边，单选图片
     * @param checkboxImgDrawable
     * @param checkboxNoImgDrawable
     */
    public void setRightImageDrawable(
            Drawable checkboxImgDrawable,
            Drawable checkboxNoImgDrawable){
        // A null argument keeps the drawable already in that slot; initAttr relies on this when it
        // passes the current slot back.
        if(checkboxImgDrawable  != null){
            checkboxImgs[0] = checkboxImgDrawable;
        }
        if(checkboxNoImgDrawable  != null){
            checkboxImgs[1] = checkboxNoImgDrawable;
        }
        setChecked(checked);//强制设置图片
    }

    /**
     * ImageView  右边，单选图片 可见性
     */
    public void setRightImageVisibility(int visibility){
        msdyBaseuiItemIvRight.setVisibility(visibility);
    }

    /**
     * ImageView  右边，单选图片，左padding
     */
    public void setRightImagePaddingResource(@DimenRes int imageRightPaddingResource){
        // Only the left padding of the right image changes; the other sides are read back.
        msdyBaseuiItemIvRight.setPadding(
                getResources().getDimensionPixelOffset(imageRightPaddingResource),
                msdyBaseuiItemIvRight.getPaddingTop(),
                msdyBaseuiItemIvRight.getPaddingRight(),
                msdyBaseuiItemIvRight.getPaddingBottom()
        );
    }

    /**
     * ImageView  右边，单选图片，左padding
     */
    public void setRightImagePadding(int imageRightPadding){
        msdyBaseuiItemIvRight.setPadding(
                imageRightPadding,
                msdyBaseuiItemIvRight.getPaddingTop(),
                msdyBaseuiItemIvRight.getPaddingRight(),
                msdyBaseuiItemIvRight.getPaddingBottom()
        );
    }

    /**
     * TextView 右边，hint
     */
    public void setRightHint(@StringRes int resid){
        // A non-positive id hides the whole right text view, including its text, not only the
        // hint.
        if(resid > 0){
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setHint(resid);
        }else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    /**
     * TextView 右边，hint
     */
    public void setRightHint(CharSequence hint){
        // An empty hint hides the view even when text is set, so when both are used, the non-empty
        // one has to be applied last.
        if(!TextUtils.isEmpty(hint)){
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setHint(hint);
        }else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    /**
     * TextView 右边，hint
     */
    public CharSequence getRightHint(){
        return msdyBaseuiItemTvRight.getHint();
    }

    /**
     * TextView 右边，hint，颜色
     */
    public void setRightHintColor(@ColorInt int color){
        msdyBaseuiItemTvRight.setHintTextColor(color);
    }

    /**
     * TextView 右边，文字大小
     */
    public void setRightTextSize(float textSize){
        msdyBaseuiItemTvRight.setTextSize(textSize);
    }

    /**
     * TextView 右边，文字大小
     */
    public void setRightTextSizeDimen(@DimenRes int textSizeDimen){
        float textSize = context.getResources().getDimension(textSizeDimen);
        textSize = YScreenUtils.px2sp(context, textSize);
        msdyBaseuiItemTvRight.setTextSize(textSize);
    }

    /**
     * TextView 右边，hint
     */
    public void setRightHintNull(){
        msdyBaseuiItemTvRight.setHint("");
    }

    /**
     * TextView 右边，
     */
    public void setRightText(@StringRes int resid){
        // Hiding leaves the earlier text in place; setRightTextNull() or clearRight() blanks it.
        if(resid > 0){
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setText(resid);
        }else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    /**
     * TextView 右边，
     */
    public void setRightText(CharSequence title){
        // Empty text hides the view even when a hint is set, so for a row that shows only a hint,
        // setRightHint must come after this call.
        if(!TextUtils.isEmpty(title)){
            msdyBaseuiItemTvRight.setVisibility(VISIBLE);
            msdyBaseuiItemTvRight.setText(title);
        }else {
            msdyBaseuiItemTvRight.setVisibility(GONE);
        }
    }

    /**
     * TextView 右边，
     */
    public CharSequence getRightText(){
        // Returns the text even while the view is GONE, since hiding does not clear it.
        return msdyBaseuiItemTvRight.getText() ;
    }

    /**
     * TextView 右边，颜色
     */
    public void setRightTextColor(@ColorInt int color){
        msdyBaseuiItemTvRight.setTextColor(color);
    }

    /**
     * TextView 右边，
     */
    public void setRightTextNull(){
        // Blanks the text without changing visibility.
        msdyBaseuiItemTvRight.setText("");
    }

    /**
     * 设置 left 图片
     * @param right_text_drawableLeft
     */
    public void setRightTextDrawableLeft(Drawable right_text_drawableLeft){
        // Null hides the icon and also clears its drawable, because setImageDrawable still runs
        // afterwards.
        if(right_text_drawableLeft == null){
            msdyBaseuiItemIvRightTextLeft.setVisibility(GONE);
        }else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(VISIBLE);
        }
        msdyBaseuiItemIvRightTextLeft.setImageDrawable(right_text_drawableLeft);
    }

    /**
     * 设置 left 图片
     * @param right_text_drawableLeft
     */
    public void setRightTextDrawableLeft(@DrawableRes int right_text_drawableLeft){
        // A non-positive id hides the icon but keeps its old image.
        if(right_text_drawableLeft > 0){
            msdyBaseuiItemIvRightTextLeft.setVisibility(VISIBLE);
            msdyBaseuiItemIvRightTextLeft.setImageResource(right_text_drawableLeft);
        }else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(GONE);
        }
    }

    /**
     * ImageView  右边文字，left 图片 可见性
     */
    private void setRightTextLeftImageVisibility(int visibility){
        msdyBaseuiItemIvRightTextLeft.setVisibility(visibility);
    }

    /**
     * 设置 right  图片
     * @param right_text_drawableRight
     */
    public void setRightTextDrawableRight(Drawable right_text_drawableRight){
        // Null hides the icon and clears its drawable; a non-null drawable shows it.
        if(right_text_drawableRight == null){
            msdyBaseuiItemIvRightTextRight.setVisibility(GONE);
        }else {
            msdyBaseuiItemIvRightTextRight.setVisibility(VISIBLE);
        }
        msdyBaseuiItemIvRightTextRight.setImageDrawable(right_text_drawableRight);
    }

    /**
     * 设置 right 图片
     * @param right_text_drawableRight
     */
    public void setRightTextDrawableRight(@DrawableRes int right_text_drawableRight){
        // A non-positive id hides the icon but keeps its old image.
        if(right_text_drawableRight > 0){
            msdyBaseuiItemIvRightTextRight.setVisibility(VISIBLE);
            msdyBaseuiItemIvRightTextRight.setImageResource(right_text_drawableRight);
        }else {
            msdyBaseuiItemIvRightTextRight.setVisibility(GONE);
        }
    }

    /**
     * ImageView  右边文字，right 图片 可见性
     */
    private void setRightTextRightImageVisibility(int visibility){
        msdyBaseuiItemIvRightTextRight.setVisibility(visibility);
    }

    /**
     * 设置左 图片 padding
     * @param right_text_drawablePaddingLeft
     */
    private void setRightTextDrawablePaddingLeft(int right_text_drawablePaddingLeft){
        // Sets the right padding of the icon to the left of the right text; its left, top and
        // bottom padding keep their values.
        msdyBaseuiItemIvRightTextLeft.setPadding(
                msdyBaseuiItemIvRightTextLeft.getPaddingLeft(),
                msdyBaseuiItemIvRightTextLeft.getPaddingTop(),
                right_text_drawablePaddingLeft,
                msdyBaseuiItemIvRightTextLeft.getPaddingBottom()
        );
    }

    private void setRightTextDrawablePaddingLeftResource(@DimenRes int right_text_drawablePaddingLeftResource){
        // Turns the dimension into whole pixels before applying it.
        setRightTextDrawablePaddingLeft(getResources().getDimensionPixelOffset(right_text_drawablePaddingLeftResource));
    }

    /**
     * 设置右 图片 padding
     * @param right_text_drawablePaddingRight
     */
    private void setRightTextDrawablePaddingRight(int right_text_drawablePaddingRight){
        // Sets the left padding of the icon to the right of the right text; its other sides keep
        // their values.
        msdyBaseuiItemIvRightTextRight.setPadding(
                right_text_drawablePaddingRight,
                msdyBaseuiItemIvRightTextRight.getPaddingTop(),
                msdyBaseuiItemIvRightTextRight.getPaddingRight(),
                msdyBaseuiItemIvRightTextRight.getPaddingBottom()
        );
    }

    private void setRightTextDrawablePaddingRightResource(@DimenRes int right_text_drawablePaddingRightResource){
        // Turns the dimension into whole pixels before applying it.
        setRightTextDrawablePaddingRight(getResources().getDimensionPixelOffset(right_text_drawablePaddingRightResource));
    }

    /**
     * 清除 right 内容
     */
    public void clearRight(){
        // The hint and text are blanked without changing the text view's visibility; the two null
        // calls resolve to the Drawable overloads, since null cannot be an int, and hide both
        // icons.
        setRightHintNull();
        setRightTextNull();

        setRightTextDrawableLeft(null);
        setRightTextDrawableRight(null);
    }

    /**
     * 设置 right Text Gravity
     * @param gravity
     */

    public void setRightGravity(int gravity){
        // Gravity places the text inside the TextView's own bounds; it does not move the view.
        msdyBaseuiItemTvRight.setGravity(gravity);
    }

    /**
     * 选中change监听
     */
    public interface OnCheckedChangeListener{
        /**
         * Called from setChecked() only when the state really changes, with this row and its new
         * state; any setChecked() call made inside it is ignored.
         */
        void onCheckedChanged(BaseUiItemView5 item, boolean isChecked);
    }

}

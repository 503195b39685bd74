/*
 * Builds a checkable list row: a fixed layout is inflated as the single child of this layout, its
 * left image, title and subtitle and its right text, flanking icons and check image are looked up
 * once, and public setters change each of them. Clicking the row flips a checked flag through
 * setChecked, which swaps the check image between a selected and a normal drawable and tells an
 * optional listener when the state really changes. Construction runs init first, which hides the
 * optional parts and sets the unchecked state, and then initAttr, so XML attributes override those
 * defaults. Size and margin setters edit the layout params of the inflated child and of its two
 * side containers rather than this view's own.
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
 * 复选框显示起来更加方便。
 * <p>
 * 支持点击动画
 */
public class BaseUiItemView4 extends BaseUiLinearLayout {

    /**
     * View whose visibility setItemClickAnimation switches between VISIBLE and GONE; it is found
     * by id in the inflated layout.
     */
    protected View msdyBaseuiViewItemClickAnimation;
    //左边
    protected LinearLayout msdyBaseuiItemLinearlayoutLeft;
    protected ImageView msdyBaseuiItemIvLeft;
    protected TextView msdyBaseuiItemTvLeftTitle;
    protected TextView msdyBaseuiItemTvLeftSubtitle;

    //右边
    protected LinearLayout msdyBaseuiItemLinearlayoutRight;
    /**
     * Shared by setRightText and setRightHint, so an empty value passed to either one hides this
     * view.
     */
    protected TextView msdyBaseuiItemTvRight;
    /**
     * Shows the check image; setChecked writes a checkboxImgs slot into it on every call, so an
     * image set here directly is replaced at the next setChecked.
     */
    protected ImageView msdyBaseuiItemIvRight;
    protected ImageView msdyBaseuiItemIvRightTextLeft;
    protected ImageView msdyBaseuiItemIvRightTextRight; //夹着 右边文字

    /**
     * The inflated row, the child of this layout; the width and height setters edit its params,
     * not this view's.
     */
    private View view;

    /**
     * Starts false and is only written inside setChecked, and only when the new value differs.
     */
    private boolean checked = false;
    /**
     * Slot 0 holds the checked drawable and slot 1 the unchecked one, chosen as
     * checkboxImgs[checked ? 0 : 1]; filled in initView and replaced by the setRightImage methods
     * and by initAttr.
     */
    private Drawable[] checkboxImgs = new Drawable[2];
    /**
     * Re-entry guard, true while setChecked runs, so a setChecked made from inside the listener
     * callback returns at once without changing the state, the image or calling back.
     */
    private boolean is_checked_change = false; //判断是否已经调用过了

    /**
     * Kept for YScreenUtils.px2sp in the dimension-based text size setters.
     */
    private Context context;

    //监听回调
    private OnCheckedChangeListener mOnCheckedChangeListener = null;

    /**
     * Built from code, so only the defaults from init apply; there are no attributes to read.
     */
    public BaseUiItemView4(Context context) {
        super(context);

        init(context);
    }

    /**
     * init must run before initAttr: it looks up the child views that every attribute setter
     * writes to, and it sets the defaults the attributes then override.
     */
    public BaseUiItemView4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
        initAttr(context, attrs);
    }

    public BaseUiItemView4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
        initAttr(context, attrs);
    }

    private void init(Context context) {
        this.context = context;

        // Inflated with attachToRoot false and added by hand, so the returned reference is the row
        // itself and can be kept in view for the size setters.
        view = LayoutInflater.from(context).inflate(R.layout.msdy_baseui_view_item_4, this, false);
        addView(view);

        // Must come before the default calls below, since every setter dereferences the fields
        // initView fills.
        initView(view);

        //初始化默认数据
        setLeftImageResource(0);

        //左边副标题默认不显示
        clearLeftSubTitle();
        // clearLeftSubTitle only empties text and hint and leaves visibility alone, so passing 0
        // here takes the hide branch of setLeftSubTitleText.
        setLeftSubTitleText(0);

        //右边默认不显示
        clearRight();
        // clearRight empties the right text and also hides both flanking icons through the null
        // drawable setters; setRightText(0) then hides the text view itself.
        setRightText(0);

        //背景色
        setBackgroundColor(getResources().getColor(R.color.background_1));

        //默认是不选状态
        setChecked(checked);

        //设置点击监听,放在初始化的最后面
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setChecked(checked) call made earlier in init only drew the normal image,
                // because the flag already held false and no callback fires for an unchanged
                // value; from here on each click runs the full image swap and listener call.
                setChecked(!checked);
            }
        });
    }

    // checked 选择切换，设置监听回调
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Replaces any earlier listener; null turns callbacks off, since setChecked checks for
        // null before calling.
        mOnCheckedChangeListener = listener;
    }

    /**
     * Called from setChecked only when the state actually changes, after the new state is stored
     * and the image drawn, so isChecked() already returns the new value inside the callback.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(BaseUiItemView4 itemView, boolean isChecked);
    }

    //初始化 子 View
    private void initView(View view) {
        // Lookups by id into the inflated layout; each cast requires the layout to declare that id
        // with that widget type.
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

        // Default check drawables: slot 0 is the selected image and slot 1 the normal one,
        // matching the index choice in setChecked.
        checkboxImgs[0] = getResources().getDrawable(R.mipmap.ic_baseui_checkbox_selected);
        checkboxImgs[1] = getResources().getDrawable(R.mipmap.ic_baseui_checkbox_normal);
    }

    // control 子控件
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
     * Always redraws the check image for the given value, even when it equals the current state,
     * which is how the image setters refresh it; the stored flag and the listener change only when
     * the value differs. Example: with checked false, setChecked(true) shows slot 0, stores true
     * and calls the listener with true; a second setChecked(true) only redraws slot 0.
     */
    public void setChecked(boolean checked) {
        //设置选中状态正在改变
        if (!is_checked_change) {
            is_checked_change = true;

            //设置图片
            msdyBaseuiItemIvRight.setImageDrawable(checkboxImgs[checked ? 0 : 1]);

            //调用回调
            if (this.checked != checked) {
                this.checked = checked;

                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(BaseUiItemView4.this, checked);
                }
            }

            //设置选中状态改变完成
            is_checked_change = false;
        }
    }

    //是否显示点击动画
    public void setItemClickAnimation(boolean is_click_animation) {
        // GONE rather than INVISIBLE, so a hidden animation view takes no space in the row.
        if (is_click_animation) {
            msdyBaseuiViewItemClickAnimation.setVisibility(View.VISIBLE);
        } else {
            msdyBaseuiViewItemClickAnimation.setVisibility(View.GONE);
        }
    }

    //类型为LinearLayout使用
    public void setItemViewWidth(int width) {
        // Edits the params of the inflated child row, not of this view, and reapplies them with
        // setLayoutParams so the next layout pass uses them.
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.width = width;
        // Measured height is 0 before the first measure, for example when called from initAttr
        // during construction, and the height in the params is then left as it was; once measured,
        // the height is pinned to the current pixels. Example: a row measured at 144px has params
        // of 600 by 144 px after setItemViewWidth(600), so a wrap_content height becomes fixed.
        int height = view.getMeasuredHeight();
        if (height != 0) {
            // 当前高度不为0的时候重新设置
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    public void setItemViewWidthResource(@DimenRes int resource_id) {
        // getDimensionPixelOffset truncates the dimension to whole pixels, so 10.5px becomes 10.
        setItemViewWidth(getResources().getDimensionPixelOffset(resource_id));
    }

    //类型为LinearLayout使用
    public void setItemViewHeight(int height) {
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view);
        layoutParams.height = height;
        // Mirror of setItemViewWidth: a non-zero measured width is written back as a fixed width
        // together with the new height.
        int width = view.getMeasuredWidth();
        if (width != 0) {
            // 当前宽度不为0的时候重新设置
            layoutParams.width = width;
        }
        view.setLayoutParams(layoutParams);
    }

    public void setItemViewHeightResource(@DimenRes int resource_id) {
        setItemViewHeight(getResources().getDimensionPixelOffset(resource_id));
    }

    //单独设置leftMargin
    public void setItemViewLeftMargin(int left_margin) {
        // The left container's params are taken as RelativeLayout params; only leftMargin changes
        // and the other margins keep their values.
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutLeft);
        layoutParams.leftMargin = left_margin;
        msdyBaseuiItemLinearlayoutLeft.setLayoutParams(layoutParams);
    }

    public void setItemViewLeftMarginResource(@DimenRes int resource_id) {
        setItemViewLeftMargin(getResources().getDimensionPixelOffset(resource_id));
    }

    //单独设置rightMargin
    public void setItemViewRightMargin(int right_margin) {
        // Same as the left margin but on the right container; only rightMargin changes.
        RelativeLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByRelativeLayout(msdyBaseuiItemLinearlayoutRight);
        layoutParams.rightMargin = right_margin;
        msdyBaseuiItemLinearlayoutRight.setLayoutParams(layoutParams);
    }

    public void setItemViewRightMarginResource(@DimenRes int resource_id) {
        setItemViewRightMargin(getResources().getDimensionPixelOffset(resource_id));
    }

    //对应的控件
    public void setLeftImageResource(@DrawableRes int image_resource) {
        // Resource ids that name real resources are positive, so 0 or less is taken as no image
        // and hides the view; init passes 0 to start hidden.
        if (image_resource > 0) {
            msdyBaseuiItemIvLeft.setVisibility(View.VISIBLE);
            msdyBaseuiItemIvLeft.setImageResource(image_resource);
        } else {
            msdyBaseuiItemIvLeft.setVisibility(View.GONE);
        }
    }

    public void setLeftImageDrawable(Drawable image_drawalbe) {
        // Makes the image view visible for any argument, null included, unlike the resource
        // overload.
        msdyBaseuiItemIvLeft.setVisibility(View.VISIBLE);
        msdyBaseuiItemIvLeft.setImageDrawable(image_drawalbe);
    }

    public void setLeftImageVisibility(int image_visibility) {
        msdyBaseuiItemIvLeft.setVisibility(image_visibility);
    }

    public void setLeftImagePaddingResource(@DimenRes int resource_id) {
        // Only the right padding changes, setting the gap between the image and the title; left,
        // top and bottom keep their current values.
        msdyBaseuiItemIvLeft.setPadding(msdyBaseuiItemIvLeft.getPaddingLeft(),
                msdyBaseuiItemIvLeft.getPaddingTop(),
                getResources().getDimensionPixelOffset(resource_id),
                msdyBaseuiItemIvLeft.getPaddingBottom());
    }

    public void setLeftImagePadding(int padding) {
        msdyBaseuiItemIvLeft.setPadding(msdyBaseuiItemIvLeft.getPaddingLeft(),
                msdyBaseuiItemIvLeft.getPaddingTop(),
                padding,
                msdyBaseuiItemIvLeft.getPaddingBottom());
    }

    //title
    public void setLeftTitleText(@StringRes int text_resouruce) {
        msdyBaseuiItemTvLeftTitle.setText(text_resouruce);
    }

    public void setLeftTitleText(CharSequence text) {
        msdyBaseuiItemTvLeftTitle.setText(text);
    }

    public CharSequence getLeftTitleText() {
        return msdyBaseuiItemTvLeftTitle.getText();
    }

    public void setLeftTitleTextColor(@ColorInt int text_color) {
        msdyBaseuiItemTvLeftTitle.setTextColor(text_color);
    }

    //清空左边 title 的文字
    public void setLeftTitleTextNull() {
        msdyBaseuiItemTvLeftTitle.setText("");
    }

    //left hint
    public void setLeftTitleHint(@StringRes int hint_res) {
        msdyBaseuiItemTvLeftTitle.setHint(hint_res);
    }

    public void setLeftTitleHint(CharSequence hint_txt) {
        msdyBaseuiItemTvLeftTitle.setHint(hint_txt);
    }

    public CharSequence getLeftTitleHint(CharSequence hint_txt) {
        return msdyBaseuiItemTvLeftTitle.getHint();
    }

    public void setLeftTitleHintColor(@ColorInt int hint_color) {
        msdyBaseuiItemTvLeftTitle.setHintTextColor(hint_color);
    }

    //清空左边 title 的 hint
    public void setLeftTitleHintNull() {
        msdyBaseuiItemTvLeftTitle.setHint("");
    }

    //设置 title 字体大小
    public void setLeftTitleTextSize(float text_size) {
        msdyBaseuiItemTvLeftTitle.setTextSize(text_size);
    }

    public void setLeftTitleTextDimen(@DimenRes int dimen_id) {
        // getDimension returns pixels while setTextSize(float) reads its argument as sp, so the
        // value goes through YScreenUtils.px2sp first.
        msdyBaseuiItemTvLeftTitle.setTextSize(YScreenUtils.px2sp(context, getResources()
                .getDimension(dimen_id)));
    }

    //clear
    public void clearLeftTitle() {
        // Empties text and hint but leaves the title view visible.
        setLeftTitleTextNull();
        setLeftTitleHintNull();
    }

    //设置sub title 的文字，如果文字为0或者 null，则隐藏sub title
    public void setLeftSubTitleText(@StringRes int text_resource) {
        // The subtitle shows when the id is positive and is GONE otherwise; the hint setters use
        // the same view and the same rule, so the later call of either decides visibility.
        if (text_resource > 0) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(text_resource);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
        }
    }

    public void setLeftSubTitleText(CharSequence text) {
        // TextUtils.isEmpty is true for null and for length 0, so both hide the subtitle and leave
        // its old text in the view. Example: setLeftSubTitleText("a") then setLeftSubTitleHint("")
        // keeps "a" as text but leaves the subtitle GONE.
        if (!TextUtils.isEmpty(text)) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setText(text);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
        }
    }

    public CharSequence getLeftSubTitleText() {
        return msdyBaseuiItemTvLeftSubtitle.getText();
    }

    public void setLeftSubTitleTextColor(@ColorInt int text_color) {
        msdyBaseuiItemTvLeftSubtitle.setTextColor(text_color);
    }

    //清空左边 sub title 的文字
    public void setLeftSubTitleTextNull() {
        // Unlike setLeftSubTitleText with an empty value, clearing this way keeps the view's
        // visibility.
        msdyBaseuiItemTvLeftSubtitle.setText("");
    }

    //sub title hint,如果显示的文字为 0 或 null，则隐藏 sub title
    public void setLeftSubTitleHint(@StringRes int hint_res) {
        if (hint_res > 0) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(hint_res);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
        }
    }

    public void setLeftSubTitleHint(CharSequence hint_txt) {
        if (!TextUtils.isEmpty(hint_txt)) {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvLeftSubtitle.setHint(hint_txt);
        } else {
            msdyBaseuiItemTvLeftSubtitle.setVisibility(View.GONE);
        }
    }

    public CharSequence getLeftSubTitleHint() {
        return msdyBaseuiItemTvLeftSubtitle.getHint();
    }

    public void setLeftSubTitleHintColor(@ColorInt int hint_color) {
        msdyBaseuiItemTvLeftSubtitle.setHintTextColor(hint_color);
    }

    //清空左边 sub title 的 hint
    public void setLeftSubTitleHintNull() {
        msdyBaseuiItemTvLeftSubtitle.setHint("");
    }

    //设置 sub title 字体大小
    public void setLeftSubTitleTextSize(float text_size) {
        msdyBaseuiItemTvLeftSubtitle.setTextSize(text_size);
    }

    public void setLeftSubTitleTextSizeDimen(@DimenRes int dimen_id) {
        msdyBaseuiItemTvLeftSubtitle.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(dimen_id)));

    }

    //clear
    public void clearLeftSubTitle() {
        setLeftSubTitleTextNull();
        setLeftSubTitleHintNull();
    }

    //清空左边
    public void clearLeft() {
        // Clears title and subtitle strings only; the left image and the subtitle's visibility
        // stay as they are.
        clearLeftTitle();
        clearLeftSubTitle();
    }

    //设置 右边 图片
    public void setRightImageResource(@DrawableRes int selected_icon_resource, @DrawableRes int normal_icon_resource) {
        // Only a positive id replaces a slot, so 0 keeps the current image for that state;
        // setChecked(checked) then redraws the image without calling the listener, as the state is
        // unchanged.
        if (selected_icon_resource > 0) {
            checkboxImgs[0] = getResources().getDrawable(selected_icon_resource);
        }
        if (normal_icon_resource > 0) {
            checkboxImgs[1] = getResources().getDrawable(normal_icon_resource);
        }
        setChecked(checked);
    }

    public void setRightImageDrawable(Drawable selected_icon, Drawable normal_icon) {
        // null keeps the drawable already in that slot; initAttr relies on this by passing back
        // the current slot for the state it does not set.
        if (selected_icon != null) {
            checkboxImgs[0] = selected_icon;
        }
        if (normal_icon != null) {
            checkboxImgs[1] = normal_icon;
        }
        setChecked(checked);
    }

    public void setRightImageVisibility(int image_visibility) {
        // setChecked never changes this visibility, so a hidden check image stays hidden while
        // clicks still toggle the state.
        msdyBaseuiItemIvRight.setVisibility(image_visibility);
    }

    public void setRightImagePaddingResource(@DimenRes int resource_id) {
        // Only the left padding changes, the gap between the right text side and the check image;
        // the other sides keep their values.
        msdyBaseuiItemIvRight.setPadding(getResources().getDimensionPixelOffset(resource_id),
                msdyBaseuiItemIvRight.getPaddingTop(),
                msdyBaseuiItemIvRight.getPaddingRight(),
                msdyBaseuiItemIvRight.getPaddingBottom());
    }

    public void setRightImagePadding(int padding) {
        msdyBaseuiItemIvRight.setPadding(padding,
                msdyBaseuiItemIvRight.getPaddingTop(),
                msdyBaseuiItemIvRight.getPaddingRight(),
                msdyBaseuiItemIvRight.getPaddingBottom());
    }

    //hint = null 或 0 则隐藏 text
    public void setRightHint(@StringRes int hint_res) {
        // The right text view holds both text and hint, so an empty hint hides it even when text
        // is set, and a later non-empty setRightText shows it again.
        if (hint_res > 0) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setHint(hint_res);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    //hint = null 或 0 则隐藏 text
    public void setRightHint(CharSequence hint_txt) {
        if (!TextUtils.isEmpty(hint_txt)) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setHint(hint_txt);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    public CharSequence getRightHint() {
        return msdyBaseuiItemTvRight.getHint();
    }

    public void setRightHintColor(@ColorInt int hint_color) {
        msdyBaseuiItemTvRight.setHintTextColor(hint_color);
    }

    //设置 Right 字体大小
    public void setRightTextSize(float text_size) {
        msdyBaseuiItemTvRight.setTextSize(text_size);
    }

    public void setRightTextSizeDimen(@DimenRes int dimen_id) {
        msdyBaseuiItemTvRight.setTextSize(YScreenUtils.px2sp(context, getResources().getDimension(dimen_id)));
    }

    public void setRightHintNull() {
        msdyBaseuiItemTvRight.setHint("");
    }

    //如果text_resouruce为 0，则隐藏 text
    public void setRightText(@StringRes int text_resouruce) {
        // 0 or less hides the view but leaves its previous text in place.
        if (text_resouruce > 0) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setText(text_resouruce);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    //如果text为null 或空，则隐藏 text
    public void setRightText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            msdyBaseuiItemTvRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemTvRight.setText(text);
        } else {
            msdyBaseuiItemTvRight.setVisibility(View.GONE);
        }
    }

    public CharSequence getRightText() {
        return msdyBaseuiItemTvRight.getText();
    }

    public void setRightTextColor(@ColorInt int text_color) {
        msdyBaseuiItemTvRight.setTextColor(text_color);
    }

    public void setRightTextNull() {
        msdyBaseuiItemTvRight.setText("");
    }

    //设置左边drawable，如果 drawable 为null则隐藏
    public void setRightTextDrawableLeft(Drawable drawable) {
        // null hides the icon and also clears it through setImageDrawable(null); clearRight relies
        // on this, and the null literal there resolves to this overload because the int overload
        // cannot take null.
        if (drawable == null) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.GONE);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.VISIBLE);
        }
        msdyBaseuiItemIvRightTextLeft.setImageDrawable(drawable);
    }

    public void setRightTextDrawableLeft(@DrawableRes int resource_id) {
        // On 0 only the visibility changes; the previous image stays set in the view.
        if (resource_id > 0) {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.VISIBLE);
            msdyBaseuiItemIvRightTextLeft.setImageResource(resource_id);
        } else {
            msdyBaseuiItemIvRightTextLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Private; reached only from the visibility attribute in initAttr.
     */
    private void setRightTextLeftImageVisibility(int image_visibility) {
        msdyBaseuiItemIvRightTextLeft.setVisibility(image_visibility);
    }

    //设置右边Drawable，如果 drawable 为null则隐藏
    public void setRightTextDrawableRight(Drawable drawable) {
        if (drawable == null) {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.GONE);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.VISIBLE);
        }
        msdyBaseuiItemIvRightTextRight.setImageDrawable(drawable);
    }

    public void setRightTextDrawableRight(@DrawableRes int resource_id) {
        if (resource_id > 0) {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.VISIBLE);
            msdyBaseuiItemIvRightTextRight.setImageResource(resource_id);
        } else {
            msdyBaseuiItemIvRightTextRight.setVisibility(View.GONE);
        }
    }

    private void setRightTextRightImageVisibility(int image_visibility) {
        msdyBaseuiItemIvRightTextRight.setVisibility(image_visibility);
    }

    //单独设置 DrawablePaddingLeft
    private void setRightTextDrawablePaddingLeft(int padding) {
        // Sets the right padding of the icon left of the text, which is its gap to the text; only
        // initAttr calls it.
        msdyBaseuiItemIvRightTextLeft.setPadding(msdyBaseuiItemIvRightTextLeft.getPaddingLeft(),
                msdyBaseuiItemIvRightTextLeft.getPaddingTop(),
                padding,
                msdyBaseuiItemIvRightTextLeft.getPaddingBottom());
    }

    private void setRightTextDrawablePaddingLeftResource(@DimenRes int resource_id) {
        setRightTextDrawablePaddingLeft(getResources().getDimensionPixelOffset(resource_id));
    }

    //单独设置 DrawablePaddingRight
    private void setRightTextDrawablePaddingRight(int padding) {
        // Sets the left padding of the icon right of the text, which is its gap to the text; only
        // initAttr calls it.
        msdyBaseuiItemIvRightTextRight.setPadding(padding,
                msdyBaseuiItemIvRightTextRight.getPaddingTop(),
                msdyBaseuiItemIvRightTextRight.getPaddingRight(),
                msdyBaseuiItemIvRightTextRight.getPaddingBottom());
    }

    private void setRightTextDrawablePaddingRightResource(@DimenRes int resource_id) {
        setRightTextDrawablePaddingRight(getResources().getDimensionPixelOffset(resource_id));
    }

    //清空右边
    public void clearRight() {
        // Empties the right text and hint but leaves the text view visible; both flanking icons
        // are hidden and cleared through the null drawable overloads.
        setRightHintNull();
        setRightTextNull();
        setRightTextDrawableLeft(null);
        setRightTextDrawableRight(null);
    }

    public void setRightGravity(int gravity) {
        // Gravity of the right text inside its own TextView, not of the right container.
        msdyBaseuiItemTvRight.setGravity(gravity);
    }

    //属性
    private void initAttr(Context context, AttributeSet attrs) {
        // Attributes are optional; with null the defaults from init stay in force.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseUiItemView4);
        // getIndexCount and getIndex walk only the attributes the XML actually sets, in the
        // TypedArray's index order rather than XML order, so each fallback value passed to a
        // getter below applies only when a set value cannot be resolved.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attrIndex = typedArray.getIndex(i);
            // Each attribute has its own try, so one that fails is printed and logged and the loop
            // continues with the next.
            try {
                if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftImageResource) {
                    // Uses the drawable overload, which makes the left image visible even if the
                    // drawable is null.
                    setLeftImageDrawable(typedArray.getDrawable(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftPadding) {
                    // This attribute sets the left image's right padding, its gap to the title.
                    setLeftImagePadding(typedArray.getDimensionPixelOffset(attrIndex,
                            getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftTitleHint) {
                    setLeftTitleHint(typedArray.getText(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftTitleHintColor) {
                    setLeftTitleHintColor(typedArray.getColor(attrIndex,
                            getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftTitleText) {
                    setLeftTitleText(typedArray.getText(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftTitleTextColor) {
                    setLeftTitleTextColor(typedArray.getColor(attrIndex,
                            getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftTitleTextSize) {
                    setLeftTitleTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attrIndex,
                            getResources().getDimension(R.dimen.text_size_14))));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftSubTitleHint) {
                    setLeftSubTitleHint(typedArray.getText(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftSubTitleHintColor) {
                    setLeftSubTitleHintColor(typedArray.getColor(attrIndex,
                            getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftSubTitleText) {
                    setLeftSubTitleText(typedArray.getText(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftSubTitleTextColor) {
                    setLeftSubTitleTextColor(typedArray.getColor(attrIndex,
                            getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftSubTitleTextSize) {
                    setLeftSubTitleTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attrIndex,
                            getResources().getDimension(R.dimen.text_size_14))));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftImageVisibility) { //左图标可见性
                    // 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE; any other value matches no
                    // case and leaves the view as it was.
                    switch (typedArray.getInt(attrIndex, 0)) {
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
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_CheckImageResource_Selected) { //选中图片
                    // Passes slot 1 back so only the selected image changes; since the loop
                    // follows index order, a combined RightImageResource handled after this
                    // overwrites both slots.
                    setRightImageDrawable(typedArray.getDrawable(attrIndex), checkboxImgs[1]);
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_CheckImageResource_Normal) { //未选中图片
                    setRightImageDrawable(checkboxImgs[0], typedArray.getDrawable(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightImageResource) { //选中和未选中图片合并
                    // One drawable for both states, so the check image no longer changes when the
                    // row toggles.
                    Drawable drawable = typedArray.getDrawable(attrIndex);
                    setRightImageDrawable(drawable, drawable);
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_Checked) { //是否选中
                    // No listener can be set yet during construction, so this changes state and
                    // image without a callback.
                    setChecked(typedArray.getBoolean(attrIndex, true));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightPadding) {
                    setRightImagePadding(typedArray.getDimensionPixelOffset(attrIndex,
                            getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightHint) {
                    setRightHint(typedArray.getText(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightHintColor) {
                    setRightHintColor(typedArray.getColor(attrIndex,
                            getResources().getColor(R.color.BaseUi_text_hint)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightText) {
                    setRightText(typedArray.getText(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightTextColor) {
                    setRightTextColor(typedArray.getColor(attrIndex,
                            getResources().getColor(R.color.BaseUi_colorCommonText)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightTextSize) {
                    setRightTextSize(YScreenUtils.px2sp(context, typedArray.getDimension(attrIndex,
                            getResources().getDimension(R.dimen.text_size_14))));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightImageVisibility) {
                    switch (typedArray.getInt(attrIndex, 0)) {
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
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_background) {
                    // Replaces the background color that init set.
                    setBackgroundDrawable(typedArray.getDrawable(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_click_animation) { //是否显示点击动画
                    setItemClickAnimation(typedArray.getBoolean(attrIndex, true));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightTextGravity) {
                    // BaseUiAttrsUtils turns the attribute's int into the gravity value handed to
                    // setRightGravity.
                    setRightGravity(BaseUiAttrsUtils.getGravityByAttrsInt(typedArray.getInt(attrIndex, 0x0)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_width) {
                    // Runs during construction before any measure, so the measured height is 0 and
                    // only the width is written; MATCH_PARENT, which is -1, is the fallback.
                    setItemViewWidth(typedArray.getDimensionPixelOffset(attrIndex, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_height) {
                    // Same timing as the width attribute: the measured width is 0 here, so only
                    // the height is written.
                    setItemViewHeight(typedArray.getDimensionPixelOffset(attrIndex,
                            getResources().getDimensionPixelOffset(R.dimen.BaseUi_common_item_height)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_LeftMargin) {
                    setItemViewLeftMargin(typedArray.getDimensionPixelOffset(attrIndex,
                            getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_RightMargin) {
                    setItemViewRightMargin(typedArray.getDimensionPixelOffset(attrIndex,
                            getResources().getDimensionPixelOffset(R.dimen.margin_default_10dp)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_Right_Text_drawableLeft) { //右边文字的左边图标
                    // A null drawable here hides the icon, as in the Drawable overload.
                    setRightTextDrawableLeft(typedArray.getDrawable(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_Right_Text_drawableRight) { //右边文字的右边图标
                    setRightTextDrawableRight(typedArray.getDrawable(attrIndex));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_Right_Text_drawablePaddingLeft) { //右边文字的左边图标右内边距
                    // The private padding and visibility setters for the flanking icons are
                    // reachable only through these attributes.
                    setRightTextDrawablePaddingLeft(typedArray.getDimensionPixelOffset(attrIndex,
                            getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_Right_Text_drawablePaddingRight) { //右边文字的右边图标左内边距
                    setRightTextDrawablePaddingRight(typedArray.getDimensionPixelOffset(attrIndex,
                            getResources().getDimensionPixelOffset(R.dimen.padding_default_10dp)));
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_Right_Text_LeftImageVisibility) {
                    // Same 0, 1, 2 mapping as the left image visibility; other values change
                    // nothing.
                    switch (typedArray.getInt(attrIndex, 0)) { //右边文字的左边图标是否可见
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
                } else if (attrIndex == R.styleable.BaseUiItemView4_msdy_baseui_ItemView_Right_Text_RightImageVisibility) {
                    switch (typedArray.getInt(attrIndex, 0)) { //右边文字的右边图标是否可见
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
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                YLogUtils.e(throwable);
            }
        }
        // Recycled once after the loop; the TypedArray must not be read after this.
        typedArray.recycle();
    }
}

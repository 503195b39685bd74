/*
 * Makes a newly checked BaseUiItemView6 child the only checked one among its siblings. Once
 * inflation ends, analysisItems gathers the direct BaseUiItemView6 children, attaches the shared
 * listener to each and re-checks one item so the group starts with a selection. A checked event
 * from any item unchecks all other gathered items and then reaches the OnCheckedGroupListener.
 * Call analysisItems again after adding or removing children, because the list is built only then.
 */
package com.renvaren.base.view.assemble;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvaren.base.view.base.BaseUiLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseUiItemView6Group extends BaseUiLinearLayout{

    /**
     * context
     */
    private Context context;

    private List<BaseUiItemView6> itemView6List = new ArrayList<>();

    /**
     * This flag is true during the unchecking loop and the group callback, so any checked event
     * raised in that time is dropped rather than handled recursively.
     */
    private boolean is_checked_change = false;
    private BaseUiItemView6.OnCheckedChangeListener onCheckedChangeListener = new BaseUiItemView6.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(BaseUiItemView6 baseUiItemView6, boolean checked) {
            // Only a change to checked starts the pass; the unchecked events caused by this loop
            // are ignored.
            if (!is_checked_change && checked) {
                is_checked_change = true;
                for (BaseUiItemView6 tmp : itemView6List) {
                    if (tmp != baseUiItemView6) {
                        tmp.setChecked(false);
                    }
                }

                if (mOnCheckedGroupListener != null) {
                    mOnCheckedGroupListener.onChecked(baseUiItemView6);
                }
                is_checked_change = false;
            }
        }
    };
    private OnCheckedGroupListener mOnCheckedGroupListener = null;



    /************************************************************************************************
     *
     *
     * 构造器
     *
     *
     */




    public BaseUiItemView6Group(Context context) {
        super(context);
        this.init(context);
    }

    public BaseUiItemView6Group(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public BaseUiItemView6Group(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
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
    }



    /************************************************************************************************
     *
     *
     * 功能方法
     *
     *
     */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        analysisItems();
    }

    public void analysisItems() {
        synchronized (this) {
            // The list is cleared before collecting, so repeated calls never duplicate items;
            // nested descendants are not searched.
            itemView6List.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt != null && childAt instanceof BaseUiItemView6) {
                    itemView6List.add((BaseUiItemView6) childAt);
                }
            }

            for (BaseUiItemView6 tmp : itemView6List) {
                tmp.setOnCheckedChangeListener(onCheckedChangeListener);
            }

            //如果有选中的就自动选中
            for (int i = itemView6List.size() - 1; i >= 0; i--) {
                // Walks from the end, so the last checked item wins. With A, B, C and A and C both
                // checked, C is re-checked at i = 2 and the listener unchecks A. If none is
                // checked, the first item is checked at i = 0. An empty list does nothing.
                BaseUiItemView6 tmp = itemView6List.get(i);
                if (tmp.isChecked()) {
                    // The false-then-true pair makes the final call a change to checked, which the
                    // shared listener needs to clear the others.
                    tmp.setChecked(false);
                    tmp.setChecked(true);
                    break;
                }

                if (i == 0) {
                    itemView6List.get(0).setChecked(false);
                    itemView6List.get(0).setChecked(true);
                }
            }
        }
    }

    public void setOnCheckedGroupListener(OnCheckedGroupListener mOnCheckedGroupListener) {
        this.mOnCheckedGroupListener = mOnCheckedGroupListener;
    }

    public interface OnCheckedGroupListener {
        void onChecked(BaseUiItemView6 baseUiItemView6);
    }

}

/*
 * Makes a newly checked BaseUiItemView5 child the only checked one among its siblings. After
 * inflation, analysisItems collects the direct BaseUiItemView5 children, gives each the one shared
 * check listener and re-checks one item so a selection exists. When an item reports checked, the
 * listener unchecks every other collected item and then tells the OnCheckedGroupListener. Children
 * added later are ignored until analysisItems is called again.
 */
package com.renvaren.base.view.assemble;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.renvaren.base.view.base.BaseUiLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseUiItemView5Group extends BaseUiLinearLayout {

    /**
     * context
     */
    private Context context;

    private List<BaseUiItemView5> itemView5List = new ArrayList<>();

    /**
     * This flag is true while others are being unchecked or the group listener runs. A checked
     * event in that window, such as the group listener checking another item, is ignored instead
     * of starting a nested pass.
     */
    private boolean is_checked_change = false;
    private BaseUiItemView5.OnCheckedChangeListener onCheckedChangeListener = new BaseUiItemView5.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(BaseUiItemView5 view, boolean checked) {
            // Unchecked events, including those this loop produces, do nothing.
            if (!is_checked_change && checked) {
                is_checked_change = true;
                for (BaseUiItemView5 tmp : itemView5List) {
                    if (tmp != view) {
                        tmp.setChecked(false);
                    }
                }
                if (mOnCheckedGroupListener != null) {
                    mOnCheckedGroupListener.onChecked(view);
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




    public BaseUiItemView5Group(Context context) {
        super(context);
        this.init(context);
    }

    public BaseUiItemView5Group(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public BaseUiItemView5Group(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
            // The list is rebuilt from scratch, so a repeated call adds no duplicates; only direct
            // children count.
            itemView5List.clear();
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);
                if (childAt != null && childAt instanceof BaseUiItemView5) {
                    itemView5List.add((BaseUiItemView5) childAt);
                }
            }

            for (BaseUiItemView5 tmp : itemView5List) {
                tmp.setOnCheckedChangeListener(onCheckedChangeListener);
            }

            //如果有选中的就自动选中
            for (int i = itemView5List.size() - 1; i >= 0; i--) {
                // Scans from the last item back. With A, B, C and B checked, C is skipped, B is
                // re-checked and the loop stops. If none is checked, reaching index 0 checks the
                // first item. An empty list checks nothing.
                BaseUiItemView5 tmp = itemView5List.get(i);
                if (tmp.isChecked()) {
                    // Clearing first makes the next call a change from unchecked to checked, the
                    // event the shared listener acts on.
                    tmp.setChecked(false);
                    tmp.setChecked(true);
                    break;
                }

                if (i == 0) {
                    itemView5List.get(0).setChecked(false);
                    itemView5List.get(0).setChecked(true);
                }
            }

        }
    }

    public void setOnCheckedGroupListener(OnCheckedGroupListener mOnCheckedGroupListener) {
        this.mOnCheckedGroupListener = mOnCheckedGroupListener;
    }

    public interface OnCheckedGroupListener {
        void onChecked(BaseUiItemView5 baseUiItemView5);
    }

}

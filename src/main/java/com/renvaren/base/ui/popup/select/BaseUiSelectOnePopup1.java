/*
 * Bottom sheet that lists YBaseItemData entries as tappable text rows above a cancel button and
 * reports the tapped entry to a SelectOnePopupCallBack. initPopupWindow builds the full-screen
 * window and looks up its views once. The fluent setters then restyle those views, and setListData
 * rebuilds the rows, so every setter needs initPopupWindow to have run first. showSelect displays
 * the window at the bottom. A row tap dismisses it and posts the entry to the callback on the UI
 * thread, while cancel only dismisses it. The window, root view, activity and last chosen item
 * live in fields inherited from the base popup class.
 */
package com.renvaren.base.ui.popup.select;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.popup.base.BaseUiPopup;
import com.renvaren.base.ui.popup.select.interfaces.SelectOnePopupCallBack;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.support.R;

import java.util.List;

/**
 * 底部单选弹窗 样式1
 */
public class BaseUiSelectOnePopup1 extends BaseUiPopup implements View.OnClickListener {

    protected LinearLayout LinearLayoutBottom, LinearLayoutParent;
    protected View view_root_line;
    protected TextView btCancel;
    private SelectOnePopupCallBack selectOnePopupCallBack = null;

    /**
     * Colour applied to item rows. It starts as the common text colour read in initPopupWindow and
     * is replaced by setItemTextColor.
     */
    @ColorInt
    private int itemTextColor;

    public BaseUiSelectOnePopup1(Activity activity) {
        super(activity);
    }

    public BaseUiSelectOnePopup1 setSelectOnePopupCallBack(SelectOnePopupCallBack selectOnePopupCallBack) {
        this.selectOnePopupCallBack = selectOnePopupCallBack;
        return this;
    }


    @Override
    protected void initPopupWindow() {
        // Inflated with a null parent because the PopupWindow itself hosts the root view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_select_1_item_parent, null);
        // The full-screen size makes the translucent background below cover the whole screen
        // behind the sheet.
        popwindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));  //半透明黑色背景
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);//设置SelectPopupWindow弹出窗体动画效果
        popwindow.setTouchable(true);
        // Touches outside the window do not dismiss it. Being focusable lets the window take key
        // input while shown.
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);

        btCancel = (TextView) rootView.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(this);

        view_root_line = rootView.findViewById(R.id.view_root_line);

        LinearLayoutBottom = (LinearLayout) rootView.findViewById(R.id.LinearLayout_bottom);

        LinearLayoutParent = (LinearLayout) rootView.findViewById(R.id.LinearLayout_parent);
        // Starts the row container empty; setListData is what fills it.
        LinearLayoutParent.removeAllViews();
        itemTextColor = activity.getResources().getColor(R.color.BaseUi_colorCommonText);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then drops the callback and view references held here. The
        // setters dereference these views, so this instance should not be reused after onDestroy.
        super.onDestroy();
        selectOnePopupCallBack = null;
        btCancel = null;

        LinearLayoutBottom = null;
        LinearLayoutParent = null;
    }

    public BaseUiSelectOnePopup1 setCancelText(CharSequence cancelText) {
        // Empty or null text keeps the cancel label already in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            btCancel.setText(cancelText);
        }
        return this;
    }

    public BaseUiSelectOnePopup1 setCancelTextColor(@ColorInt int textColor) {
        btCancel.setTextColor(textColor);
        return this;
    }

    public BaseUiSelectOnePopup1 setViewRootLineColor(@ColorInt int color) {
        view_root_line.setBackgroundColor(color);
        return this;
    }

    public BaseUiSelectOnePopup1 setViewRootLineHeight(int height) {
        // Edits the line's current LinearLayout params in place; the width is forced to
        // MATCH_PARENT whatever it was before.
        LinearLayout.LayoutParams layoutParams = LayoutParamesUtils.getLayoutParamsByLinearLayout(view_root_line);
        layoutParams.height = height;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        view_root_line.setLayoutParams(layoutParams);
        return this;
    }

    public BaseUiSelectOnePopup1 setItemTextColor(@ColorInt int textColor) {
        // The colour is stored first, so rows added later by setListData use it. It is then
        // applied to any rows already present.
        this.itemTextColor = textColor;

        if (this.LinearLayoutParent.getChildCount() > 0) {
            // Each child is expected to hold a TextView with id textView_value. A child without
            // one throws, which is caught and logged here; the loop stops there and leaves the
            // later rows in their old colour.
            try {
                TextView bt;
                for (int i = 0; i < this.LinearLayoutParent.getChildCount(); i++) {
                    bt = (TextView) (this.LinearLayoutParent.getChildAt(i)).findViewById(R.id.textView_value);
                    bt.setTextColor(itemTextColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public BaseUiSelectOnePopup1 setListData(List<YBaseItemData> dataList) {
        // Old rows are removed first, so repeated calls replace the rows rather than append to
        // them. dataList must be non-null.
        this.LinearLayoutParent.removeAllViews();
        View itemView;
        TextView tv;
        for (YBaseItemData data : dataList) {
            // Inflated against the container with attachToRoot false, so the row keeps the layout
            // params from its XML; it is then added explicitly below.
            itemView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_select_1_item_child, LinearLayoutParent, false);

            tv = (TextView) itemView.findViewById(R.id.textView_value);
            tv.setText(data.getBaseName());
            tv.setTextColor(itemTextColor);
            // The tag and listener go on the TextView itself, not on the row. That is why onClick
            // matches the id textView_value and reads the tag from the clicked view.
            tv.setTag(data);
            tv.setOnClickListener(this);

            LinearLayoutParent.addView(itemView);
        }
        return this;
    }

    /**
     * 显示 popup
     */
    public void showSelect() {
        //关闭其他的
        dismissPopupWindow();
        //显示
        popwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies the settings in order before showing. The colour is set before the rows are built,
     * so the new rows already get itemTextColor.
     */
    public void showSelect(String cancelText, @ColorInt int cancelTextColor, List<YBaseItemData> dataList, @ColorInt int itemTextColor, final SelectOnePopupCallBack selectOnePopupCallBack) {
        setCancelText(cancelText).setCancelTextColor(cancelTextColor).setItemTextColor(itemTextColor).setListData(dataList).setSelectOnePopupCallBack(selectOnePopupCallBack);
        showSelect();
    }

    /**
     * Keeps the current cancel and item colours; only the cancel text, the rows and the callback
     * change.
     */
    public void showSelect(String cancelText, List<YBaseItemData> dataList, final SelectOnePopupCallBack selectOnePopupCallBack) {
        setCancelText(cancelText).setListData(dataList).setSelectOnePopupCallBack(selectOnePopupCallBack);
        showSelect();
    }

    public void showSelect(List<YBaseItemData> dataList, final SelectOnePopupCallBack selectOnePopupCallBack) {
        setListData(dataList).setSelectOnePopupCallBack(selectOnePopupCallBack);
        showSelect();
    }

    @Override
    public void onClick(View view) {
        Object tag;
        // Cancel only closes the window; no callback is made.
        if (view.getId() == R.id.bt_cancel) {
            dismissPopupWindow();
        } else if (view.getId() == R.id.textView_value) {//其他数据
            tag = view.getTag();

            // Rows carry their YBaseItemData as the tag. A click whose tag is missing or of
            // another type is ignored and leaves the window open.
            if (tag != null && tag instanceof YBaseItemData) {
                dismissPopupWindow();
                CallBack((YBaseItemData) tag);
            }
        }
    }

    private void CallBack(YBaseItemData baseItemData) {
        // The entry is kept in the inherited baseItemData field, and the runnable reads that field
        // when it runs rather than the argument.
        this.baseItemData = baseItemData;
        // Nothing is delivered once the activity is null or finishing, though the entry is still
        // recorded in baseItemData.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // runOnUiThread keeps the callback on the UI thread. When called from a click, it runs at
        // once, because the click is already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectOnePopupCallBack != null) {
                    selectOnePopupCallBack.CallBack(BaseUiSelectOnePopup1.this.baseItemData);
                }
            }
        });
    }

}

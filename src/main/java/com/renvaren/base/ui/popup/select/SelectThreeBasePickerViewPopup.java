/*
 * Bottom popup around a ThreeBasePickerView that lets the user choose across three levels of items
 * and hands the view's selected items to a SelectThreePopupCallBack when OK is pressed. The window
 * and its views are built once in the constructor and reused by every showSelect. The fluent
 * setters therefore only change those existing views and can be called before or between showings.
 * The data is a nested map: each first-level item maps to its second-level items, and each of
 * those maps to a list of third-level items. Cancel closes the window without any callback.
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
import com.renvaren.base.ui.popup.select.interfaces.SelectThreePopupCallBack;
import com.renvaren.base.view.assemble.ThreeBasePickerView;
import com.renvaren.support.R;

import java.util.List;
import java.util.Map;

public class SelectThreeBasePickerViewPopup implements View.OnClickListener {
    //ui
    protected TextView btCancel, btOk, tvTitle;
    protected ThreeBasePickerView threeBasePickerView;

    //other
    private Activity activity;
    /**
     * Not cleared after it fires, so the same callback hears every OK across showings until it is
     * replaced.
     */
    private SelectThreePopupCallBack popupCallBack = null;
    private View rootView = null;
    private PopupWindow popwindow = null;


    /**
     * Fails fast with a RuntimeException for a null or finishing activity, because initPopupWindow
     * inflates views from it straight away.
     */
    public SelectThreeBasePickerViewPopup(Activity _activity) {
        activity = _activity;
        if (activity == null || activity.isFinishing()) {
            throw new RuntimeException("SelectThreeBasePickerViewPopup: activity is null Or Finish.");
        }

        initPopupWindow();

    }

    public SelectThreeBasePickerViewPopup setPopupCallBack(SelectThreePopupCallBack popupCallBack) {
        this.popupCallBack = popupCallBack;
        return this;
    }

    private void initPopupWindow() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_select_three_basepicker_view, null);
        // The full-screen window lets the translucent background cover the screen behind the
        // bottom sheet.
        popwindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));  //半透明黑色背景
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);//设置SelectPopupWindow弹出窗体动画效果
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);

        btCancel = (TextView) rootView.findViewById(R.id.bt_cancel);
        btCancel.setOnClickListener(this);

        btOk = (TextView) rootView.findViewById(R.id.bt_Ok);
        btOk.setOnClickListener(this);

        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        threeBasePickerView = (ThreeBasePickerView) rootView.findViewById(R.id.ThreeBasePickerView);
    }

    public SelectThreeBasePickerViewPopup setCancelText(CharSequence cancelText) {
        // Empty or null text keeps the label from the layout; setOkText and setTitleText follow
        // the same rule.
        if (!TextUtils.isEmpty(cancelText)) {
            btCancel.setText(cancelText);
        }
        return this;
    }

    public SelectThreeBasePickerViewPopup setCancelTextColor(@ColorInt int textColor) {
        btCancel.setTextColor(textColor);
        return this;
    }

    public SelectThreeBasePickerViewPopup setOkText(CharSequence okText) {
        if (!TextUtils.isEmpty(okText)) {
            btOk.setText(okText);
        }
        return this;
    }

    public SelectThreeBasePickerViewPopup setOkTextColor(@ColorInt int textColor) {
        btOk.setTextColor(textColor);
        return this;
    }

    public SelectThreeBasePickerViewPopup setTitleText(CharSequence titleText) {
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        }
        return this;
    }

    public SelectThreeBasePickerViewPopup setTitleTextColor(@ColorInt int titleTextColor) {
        tvTitle.setTextColor(titleTextColor);
        return this;
    }

    /**
     * This setter and those below forward to threeBasePickerView and return this for chaining.
     */
    public SelectThreeBasePickerViewPopup setVisibleItems(int visibleItems) {
        threeBasePickerView.setVisibleItems(visibleItems);
        return this;
    }

    /**
     * Outer keys are the first level, inner keys the second, and the list entries the third.
     */
    public SelectThreeBasePickerViewPopup setDatas(Map<YBaseItemData, Map<YBaseItemData, List<YBaseItemData>>> datas) {
        threeBasePickerView.setDatas(datas);
        return this;
    }

    public SelectThreeBasePickerViewPopup setFollowMode(boolean isFollowMode) {
        threeBasePickerView.setFollowMode(isFollowMode);
        return this;
    }


    public SelectThreeBasePickerViewPopup setLoopMode(boolean isLoopMode) {
        threeBasePickerView.setLoopMode(isLoopMode);
        return this;
    }

    public SelectThreeBasePickerViewPopup setThreePickerViewVisibility(int visibility) {
        threeBasePickerView.setThreePickerViewVisibility(visibility);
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
     * The callback is replaced on every call, and the title stays as it was when titleText is
     * empty, because setTitleText skips empty text.
     */
    public void showSelect(String titleText, int visibleItems, Map<YBaseItemData, Map<YBaseItemData, List<YBaseItemData>>> datas, final SelectThreePopupCallBack selectThreePopupCallBack, boolean isFollowMode, boolean isLoopMode) {
        setTitleText(titleText).setVisibleItems(visibleItems).setDatas(datas).setPopupCallBack(selectThreePopupCallBack).setFollowMode(isFollowMode).setLoopMode(isLoopMode);
        showSelect();
    }

    /**
     * Shorthand with follow mode and loop mode both off.
     */
    public void showSelect(String titleText, int visibleItems, Map<YBaseItemData, Map<YBaseItemData, List<YBaseItemData>>> datas, final SelectThreePopupCallBack selectThreePopupCallBack) {
        showSelect(titleText, visibleItems, datas, selectThreePopupCallBack, false, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_cancel) {
            // Cancel closes the window without notifying the callback.
            dismissPopupWindow();
        } else if (view.getId() == R.id.bt_Ok) {
            // The window is closed first. The selection is read afterwards from the picker view,
            // which outlives the window.
            dismissPopupWindow();

            CallBack();
        }
    }

    private void CallBack() {
        // Nothing is delivered once the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The selection is read when the runnable runs, not when OK was pressed. From a
                // click on the UI thread, both happen at the same moment.
                if (popupCallBack != null) {
                    popupCallBack.CallBack(threeBasePickerView.getSelectItemDatas());
                }
            }
        });
    }

    public void dismissPopupWindow() {
        // Calling this while the window is hidden does nothing, and the window stays allocated for
        // the next showSelect.
        if (popwindow.isShowing()) {
            popwindow.dismiss();
        }
    }
}

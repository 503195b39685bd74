/*
 * Shows a bottom popup holding a PickerView wheel of SelectPickerEntity values with cancel and OK
 * buttons. It hands the caller the entry under the wheel on OK, or null on cancel. The picker's
 * onSelect listener keeps selectPickerEntity in step with the wheel, starting at the first entry.
 * CallBack overwrites that field with the final result before the UI-thread runnable reads it. The
 * callback is cleared after it fires, so each showSelect delivers at most one result, and closing
 * the window without either button calls nothing.
 */
package com.renvaren.base.ui.popup.select;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.view.custom.PickerView;
import com.renvaren.support.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPopupPicker {
    private Activity activity;
    /**
     * Holds the current wheel entry while the popup is open. After CallBack it holds the delivered
     * result, which is null after a cancel.
     */
    private PickerView.SelectPickerEntity selectPickerEntity = null;
    private SelectPopupPickerCallBack selectPopupPickerCallBack = null;
    private PopupWindow popwindow = null;

    public SelectPopupPicker(Activity activity) {
        this.activity = activity;
    }

    public void showSelect(String title, List<PickerView.SelectPickerEntity> list, SelectPopupPickerCallBack selectPopupPickerCallBack) {

        dismissPopupWindow();

        // A null or empty list shows nothing and leaves the previous callback in place, since the
        // assignment comes after this check.
        if (list == null || list.size() <= 0) {
            return;
        }

        this.selectPopupPickerCallBack = selectPopupPickerCallBack;

        final View rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_select_picker_list, null);
        popwindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        PickerView pickerView = (PickerView) rootView.findViewById(R.id.PickerView);

        // The wheel gets its own list, so later additions to or removals from the caller's list do
        // not reach the picker.
        List<PickerView.SelectPickerEntity> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            data.add(i, list.get(i));
        }
        pickerView.setData(data);
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(PickerView.SelectPickerEntity text) {
                selectPickerEntity = text;
            }
        });
        // The wheel starts at index 0 and the field is seeded to match, so pressing OK without
        // scrolling returns list.get(0).
        pickerView.setSelected(0);
        selectPickerEntity = list.get(0);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }


        TextView btCancel = (TextView) rootView.findViewById(R.id.textView_cancel);
        TextView btOk = (TextView) rootView.findViewById(R.id.textView_Ok);

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed directly here. CallBack then calls dismissPopupWindow, which dismisses
                // again and drops the window reference.
                popwindow.dismiss();
                // Cancel reports null, and in doing so also clears selectPickerEntity.
                CallBack(null);
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
                CallBack(selectPickerEntity);
            }
        });
        popwindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));  //半透明黑色背景
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);//设置SelectPopupWindow弹出窗体动画效果
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        //显示
        popwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissPopupWindow() {
        // Dismisses whether or not the window is showing, and always clears the reference.
        if (popwindow != null) {
            popwindow.dismiss();
            popwindow = null;
        }

    }

    private void CallBack(final PickerView.SelectPickerEntity _selectPickerEntity) {
        dismissPopupWindow();
        // Stored before the activity check, so the field reflects the result even when nothing is
        // delivered.
        this.selectPickerEntity = _selectPickerEntity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectPopupPickerCallBack != null) {
                    selectPopupPickerCallBack.CallBack(selectPickerEntity);
                    // Nulling it makes any further OK or cancel a no-op until showSelect sets a
                    // new callback.
                    selectPopupPickerCallBack = null;
                }
            }
        });

    }

    public interface SelectPopupPickerCallBack {
        void CallBack(PickerView.SelectPickerEntity selectPickerEntity);
    }
}

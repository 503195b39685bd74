/*
 * Builds and shows a bottom-anchored list of titled choices on each showSelect, and reports at
 * most one result to the caller: the SelectPopupEntity the user tapped, or null when the window is
 * dismissed in some other way. Each call makes a fresh PopupWindow and fresh rows. The isCallBack
 * flag is set by the first CallBack and never cleared in this class, so the dismissal that follows
 * a tap cannot send a second, null result.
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

import com.renvaren.base.utils.log.YLogUtils;
import com.renvaren.support.R;

import java.util.List;

public class SelectPopup {

    private Activity activity;
    private SelectPopupCallBack selectPopupCallBack;
    /**
     * Latches true on the first CallBack and is never reset here, so every later CallBack on the
     * same instance returns at once.
     */
    private boolean isCallBack = false;
    private PopupWindow popwindow;


    public SelectPopup(Activity activity) {
        this.activity = activity;
    }

    public void showSelect(String title, List<SelectPopupEntity> list, SelectPopupCallBack selectPopupCallBack) {


        //关闭其他的
        dismissPopupWindow();


        // A null or empty list shows nothing and leaves the callback unset.
        if (list == null || list.size() <= 0) {
            return;
        }

        this.selectPopupCallBack = selectPopupCallBack;
        final View rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_select_item_parent, null);
        popwindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.LinearLayout_parent);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // An empty title hides the view as INVISIBLE, so it still takes up its space in the
        // layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }

        View addView;
        for (SelectPopupEntity _selectPopupEntity : list) {
            // Inflated with no parent, so the layout_* attributes on the row's root element are
            // not applied.
            addView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_select_item_child, null);
            ((TextView) addView.findViewById(R.id.textView_value)).setText(_selectPopupEntity.getTitle());
            // The entry rides on the row as its tag and is read back in the click handler below.
            addView.setTag(_selectPopupEntity);
            layout.addView(addView);

            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tag that fails the cast is reported to the caller as a null result and
                    // logged.
                    try {
                        SelectPopupEntity selectPopupEntity = (SelectPopupEntity) view.getTag();
                        CallBack(selectPopupEntity);
                    } catch (Exception e) {
                        CallBack(null);
                        YLogUtils.e(e);
                    }
                }
            });
        }
        popwindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));  //半透明黑色背景
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Bottom);//设置SelectPopupWindow弹出窗体动画效果
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        //显示
        popwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        //设置监听
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissals other than a row tap reach here and report null. After a tap,
                // CallBack has already latched isCallBack, so the dismissal that the tap causes is
                // ignored.
                CallBack(null);
            }
        });
    }


    private void dismissPopupWindow() {
        // The reference is cleared only when a showing window was dismissed; a window that is not
        // showing keeps its reference.
        if (popwindow != null && popwindow.isShowing()) {
            popwindow.dismiss();
            popwindow = null;
        }

    }

    private void CallBack(final SelectPopupEntity selectPopupEntity) {
        if (isCallBack) {
            return;
        }
        // Set before dismissing, because dismiss fires the OnDismissListener, which calls
        // CallBack(null) again. For example, on a tap on row B, the flag becomes true, the dismiss
        // runs, the nested CallBack(null) returns at once, and then B is delivered.
        isCallBack = true;

        dismissPopupWindow();
        // If the activity is null or finishing, nothing is delivered, but the flag stays set.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selectPopupCallBack != null) {
                    selectPopupCallBack.CallBack(selectPopupEntity);
                    // Cleared after use so that this object no longer holds the caller's callback.
                    selectPopupCallBack = null;
                }
            }
        });
    }


    public interface SelectPopupCallBack {
        void CallBack(SelectPopupEntity selectPopupEntity);
    }

    /**
     * Plain holder for one choice: the title shown in its row, plus an id and arbitrary data that
     * come back to the caller in the same object.
     */
    public static class SelectPopupEntity {
        private int id;
        private String title;
        private Object data;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}

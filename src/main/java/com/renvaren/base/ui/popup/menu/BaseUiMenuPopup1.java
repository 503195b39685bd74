/*
 * Shows a full-width menu popup whose rows are inflated one by one into a LinearLayout instead of
 * going through a list adapter. The constructor checks the activity and builds the window.
 * setListData rebuilds the rows, tags each one with its YBaseItemData and makes this class their
 * click listener, while setItemTextColor recolors rows already present. onClick reads the tapped
 * row's tag, dismisses the window and posts the item to the MenuPopupCallBack on the UI thread.
 */
package com.renvaren.base.ui.popup.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.popup.menu.interfaces.MenuPopupCallBack;
import com.renvaren.support.R;

import java.util.List;

public class BaseUiMenuPopup1 implements View.OnClickListener {

    /**
     * Kept for the popup's whole life; used to inflate rows, read resources and post callbacks.
     */
    private Activity activity;
    private LinearLayout linearLayoutParent;

    //回调设置
    private MenuPopupCallBack popupCallBack = null;

    private View rootView = null;
    private PopupWindow popwindow = null;

    //文字选择颜色
    @ColorInt
    private int itemTextColor_normal = 0;
    @ColorInt
    private int itemTextColor_selected = 0;

    public BaseUiMenuPopup1(Activity activity) {
        this.activity = activity;
        // A null or finishing activity throws RuntimeException before any view is inflated.
        if(activity == null || activity.isFinishing())
            throw new RuntimeException(BaseUiMenuPopup1.class.getName() + ": activity is null Or Finish.");
        initPopupWindow();
    }

    public BaseUiMenuPopup1 setPopupCallBack(MenuPopupCallBack popupCallBack) {
        this.popupCallBack = popupCallBack;
        return this;
    }

    public BaseUiMenuPopup1 setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popwindow.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * 初始化
     */
    private void initPopupWindow() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_menu_1_item_parent, null);
        linearLayoutParent = rootView.findViewById(R.id.LinearLayout_parent);

        // 创建一个PopupWindow
        popwindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Fade);
        // 设置PopupWindow特性
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        popwindow.setFocusable(true);
        // Both colors start as the common text color, so selected and normal rows look the same
        // until setItemTextColor is called.
        itemTextColor_normal = itemTextColor_selected = activity.getResources().getColor(R.color.BaseUi_colorCommonText);
    }

    public BaseUiMenuPopup1 setItemTextColor(@ColorInt int itemTextColor_normal, @ColorInt int itemTextColor_selected) {
        this.itemTextColor_normal = itemTextColor_normal;
        this.itemTextColor_selected = itemTextColor_selected;
        // Only rows already added are recolored here; rows built later by setListData read the
        // fields just updated above.
        if(linearLayoutParent.getChildCount() > 0) {
            try {
                for (int i = 0; i < linearLayoutParent.getChildCount(); i++) {
                    View childView = linearLayoutParent.getChildAt(i);
                    TextView textView_value = childView.findViewById(R.id.textView_value);
                    // The color depends on the row's tag: the selected color when the tag is a
                    // YBaseItemData with isBaseSelect true, the normal color otherwise.
                    YBaseItemData data = childView.getTag() instanceof YBaseItemData ? (YBaseItemData) childView.getTag() : null;
                    textView_value.setTextColor(data != null && data.isBaseSelect() ?
                            itemTextColor_selected : itemTextColor_normal);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return this;
    }

    public BaseUiMenuPopup1 setListData(List<YBaseItemData> list){
        // Old rows are removed first, so each call replaces the menu rather than adding to it. The
        // list must be non-null, because iterating null throws NullPointerException.
        linearLayoutParent.removeAllViews();
        for(YBaseItemData data : list) {
            // Inflating against the parent without attaching lets the row's layout parameters be
            // resolved for the LinearLayout; the row is added explicitly below.
            View childView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_menu_1_item_child, linearLayoutParent, false);
            // The tag is how onClick and setItemTextColor find this row's data later.
            childView.setTag(data);
            childView.setOnClickListener(this);
            TextView textView_value = childView.findViewById(R.id.textView_value);
            textView_value.setText(data.getBaseName());
            textView_value.setTextColor(data.isBaseSelect() ? itemTextColor_selected : itemTextColor_normal);
            linearLayoutParent.addView(childView);
        }
        return this;
    }

    /**
     * 显示弹出层
     * @param parent
     */
    public void showSelect(View parent) {
        dismissPopupWindow();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int xPos = location[0];
        // Example: an anchor top at screen y 200 with a measured height of 48 gives yPos 249; x is
        // 0, so the full-width window starts at the screen's left edge.
        int yPos = location[1] + parent.getMeasuredHeight() + 1;
        //显示
        popwindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, yPos);
    }

    /**
     * 快捷方式调用显示
     * @param parent
     * @param list
     * @param popupCallBack
     */
    public void showSelect(View parent, List<YBaseItemData> list, MenuPopupCallBack popupCallBack
            , @ColorInt int itemTextColor_normal, @ColorInt int itemTextColor_selected) {
        // Colors are stored before setListData runs, so the new rows are inflated with them.
        setItemTextColor(itemTextColor_normal, itemTextColor_selected).setListData(list).setPopupCallBack(popupCallBack).showSelect(parent);
    }

    /**
     * 快捷方式调用显示
     * @param parent
     * @param list
     * @param popupCallBack
     */
    public void showSelect(View parent, List<YBaseItemData> list, MenuPopupCallBack popupCallBack) {
        setListData(list).setPopupCallBack(popupCallBack).showSelect(parent);
    }

    /**
     * 显示弹出层
     * @param parent
     * @param gravity
     * @param x
     * @param y
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dismissing first lets the new position take effect when the window was already open.
        dismissPopupWindow();
        //显示
        popwindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 显示弹出层
     * @param anchor
     * @param xoff
     * @param yoff
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        dismissPopupWindow();
        popwindow.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // Only rows tagged with a YBaseItemData react; instanceof also rejects a null tag.
        if(object != null && object instanceof YBaseItemData) {
            dismissPopupWindow();
            CallBack((YBaseItemData) object);
        }
    }

    /**
     * 点击后回调
     * @param selectItemData
     */
    private void CallBack(final YBaseItemData selectItemData) {
        // The callback is skipped while the activity is finishing. Each post captures its own item
        // in the final parameter.
        if(activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popupCallBack != null)
                        popupCallBack.CallBack(selectItemData);
                }
            });
        }
    }

    /**
     * 取消弹框
     */
    public void dismissPopupWindow(){
        // Checking isShowing makes repeated dismiss calls do nothing; the window is kept and
        // reused for the next show.
        if (popwindow.isShowing())
            popwindow.dismiss();
    }
}

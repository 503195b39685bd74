/*
 * Shows a full-width menu popup built on a ListView and a swappable adapter. It relies on
 * BaseUiPopup for the activity, root view, popup window, selected-item field and dismissal.
 * initPopupWindow inflates the list, creates the window and installs a default MenuPopupAdapter;
 * the setters then change colors, data, size or adapter and return this so calls can be chained.
 * Each showSelect overload and show method first dismisses any open window, then displays it.
 * Tapping a row dismisses the window and passes the row's YBaseItemData to the MenuPopupCallBack
 * on the UI thread.
 */
package com.renvaren.base.ui.popup.menu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvaren.base.entity.YBaseItemData;
import com.renvaren.base.ui.popup.base.BaseUiPopup;
import com.renvaren.base.ui.popup.menu.adapter.MenuPopupAdapter;
import com.renvaren.base.ui.popup.menu.interfaces.BaseMenuPopupAdapter;
import com.renvaren.base.ui.popup.menu.interfaces.MenuPopupCallBack;
import com.renvaren.base.utils.LayoutParamesUtils;
import com.renvaren.support.R;

import java.util.List;

public class BaseUiMenuPopup extends BaseUiPopup {

    /**
     * Current list adapter: created in initPopupWindow, replaced by setMenuPopupAdapter and set to
     * null by onDestroy, so the setters that use it must not be called after onDestroy.
     */
    protected BaseMenuPopupAdapter menuPopupAdapter;
    protected ListView listViewParent;

    //回调设置
    protected MenuPopupCallBack popupCallBack;
    //文字选择颜色
    @ColorInt protected int itemTextColor_normal = 0;
    /**
     * Both colors start at 0 and initPopupWindow sets them to the common text color, so selected
     * and normal rows look alike until setItemTextColor is called.
     */
    @ColorInt protected int itemTextColor_selected = 0;

    public BaseUiMenuPopup(Activity activity) {
        super(activity);
    }

    public BaseUiMenuPopup setPopupCallBack(MenuPopupCallBack popupCallBack) {
        this.popupCallBack = popupCallBack;
        return this;
    }

    public BaseUiMenuPopup setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popwindow.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * 初始化
     */
    @Override
    protected void initPopupWindow() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.msdy_baseui_popup_menu_base_item_parent, null);
        listViewParent = rootView.findViewById(R.id.listView);

        // 创建一个PopupWindow
        popwindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0xA0000000 is black with alpha 0xA0 (160 of 255), which puts a translucent dark backdrop
        // behind the list.
        popwindow.setBackgroundDrawable(new ColorDrawable(0xA0000000));
        popwindow.setAnimationStyle(R.style.MSDY_Anim_Fade);
        // 设置PopupWindow特性
        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(false);
        // Focusable lets the window take input focus while it is shown.
        popwindow.setFocusable(true);

        itemTextColor_normal = itemTextColor_selected = activity.getResources().getColor(R.color.BaseUi_colorCommonText);
        // The adapter starts with the same color for both states; later setItemTextColor calls
        // pass new colors to whichever adapter is current.
        menuPopupAdapter = new MenuPopupAdapter(activity, itemTextColor_normal, itemTextColor_selected);
        listViewParent.setAdapter(menuPopupAdapter);
        listViewParent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so a row whose item is null or not a
                // YBaseItemData is ignored and the popup stays open.
                Object item = parent.getItemAtPosition(position);
                if (item != null && item instanceof YBaseItemData) {
                    // The window is dismissed before the callback is posted, so the callback runs
                    // with the popup already closed.
                    dismissPopupWindow();
                    CallBack((YBaseItemData) item);
                }
            }
        });
        // Default divider is the common line color at 1 pixel; callers can override it with
        // setItemDivider afterwards.
        setItemDivider(activity.getResources().getColor(R.color.BaseUi_colorCommonLine), 1);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the references are dropped.
        super.onDestroy();
        popupCallBack = null;
        listViewParent = null;
        menuPopupAdapter = null;
    }

    public ListView getListViewParent() {
        return listViewParent;
    }

    public BaseUiMenuPopup setItemDivider(@ColorInt int color, int height) {
        listViewParent.setDivider(new ColorDrawable(color));
        listViewParent.setDividerHeight(height);
        return this;
    }

    //重设列表adapter 没有的话默认以当前adapter为适配器
    public BaseUiMenuPopup setMenuPopupAdapter(BaseMenuPopupAdapter mPopAdapter) {
        // A null adapter, or the one already installed, is ignored. Otherwise the new adapter
        // takes over the list view. If it has no data, it inherits the old adapter's list, and
        // this copy happens before the old adapter's onDestroy runs.
        if (mPopAdapter != null && mPopAdapter != menuPopupAdapter) {
            listViewParent.setAdapter(mPopAdapter);
            if (mPopAdapter.getList() == null) {
                mPopAdapter.setList(menuPopupAdapter.getList());
            }
            menuPopupAdapter.onDestroy();
            menuPopupAdapter = mPopAdapter;
        }
        return this;
    }

    /**
     * 设置列表宽高
     * @param width
     * @param height
     */
    public BaseUiMenuPopup setListViewSize(int width, int height) {
        // Starts from the list view's LinearLayout parameters returned by LayoutParamesUtils, so
        // only width and height change; values are pixels or ViewGroup.LayoutParams constants such
        // as -1 and -2.
        LinearLayout.LayoutParams params = LayoutParamesUtils.getLayoutParamsByLinearLayout( listViewParent);
        params.width = width;
        params.height = height;
        listViewParent.setLayoutParams(params);
        return this;
    }

    public BaseUiMenuPopup setItemTextColor(@ColorInt int itemTextColor_normal, @ColorInt int itemTextColor_selected) {
        this.itemTextColor_normal = itemTextColor_normal;
        this.itemTextColor_selected = itemTextColor_selected;
        menuPopupAdapter.setItemTextColor(itemTextColor_normal, itemTextColor_selected);
        return this;
    }

    /**
     * @return [0] : 文字显示颜色, [1]: 文字选中颜色
     */
    public int[] getItemTextColor() {
        // A new array is built on each call, so changing it leaves the popup's colors untouched.
        return new int[] { itemTextColor_normal, itemTextColor_selected };
    }

    public BaseUiMenuPopup setListData(List<YBaseItemData> list){
        menuPopupAdapter.setList(list);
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
        // Example: an anchor whose top is at screen y 200 with a measured height of 48 gives yPos
        // 249, one pixel below its bottom edge. The window is placed at x 0, so it starts at the
        // screen's left edge.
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
        // Chains the setters in the order colors, data, callback, then calls the one-argument
        // showSelect.
        setItemTextColor(itemTextColor_normal, itemTextColor_selected).setListData(list).setPopupCallBack(popupCallBack).showSelect(parent);
    }
    /**
     * 快捷方式调用显示
     * @param parent
     * @param list
     * @param popupCallBack
     */
    public void showSelect(View parent, List<YBaseItemData> list, MenuPopupCallBack popupCallBack) {
        // Leaves the current item colors as they are.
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

    /**
     * 点击后回调
     * @param selectItemData
     */
    private void CallBack(final YBaseItemData selectItemData) {
        // Stores the selection in the inherited baseItemData field; the posted runnable reads that
        // field when it runs, not the argument.
        this.baseItemData = selectItemData;
        // No callback is posted once the activity is finishing.
        if(activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (popupCallBack != null)
                        popupCallBack.CallBack(baseItemData);
                }
            });
        }
    }

}

/*
 * Extends the list menu popup so the list's size fits the space below the anchor. Unless fixed
 * sizes were given, a soft keyboard listener records the keyboard height. showSelect then sets the
 * list height to the screen height minus the anchor's bottom and minus that keyboard height.
 * resetListViewSize switches to fixed sizes for all later shows.
 */
package com.renvaren.base.ui.popup.menu;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.renvaren.base.ui.listener.SoftKeyBoardListener;
import com.renvaren.base.utils.YScreenUtils;

public class BaseUiMenuPopupSetSize extends BaseUiMenuPopup {

    //是否重新设置大小
    private boolean resetSize;
    //height 动态计算
    private int width;
    private int height;
    //键盘高度
    private int keyboardHeight;

    private SoftKeyBoardListener softKeyBoardListener;

    public BaseUiMenuPopupSetSize(Activity activity) {
        this(activity, false);
    }

    /**
     * With resetSize true, no keyboard listener is created and keyboardHeight stays 0; showSelect
     * never computes a height in that case anyway.
     */
    public BaseUiMenuPopupSetSize(Activity activity, boolean resetSize) {
        super(activity);
        this.resetSize = resetSize;
        if(!resetSize)
            initSoftKeyBoardListener();
    }



    /**
     * 初始化软键盘监听
     */
    private void initSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.addOnSoftKeyBoardVisibleListener(new SoftKeyBoardListener.IKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(int aboveScreenHeight, int bootomHeight, boolean keyBoardVisible, int keyboardHeight) {
                // Keeps the last reported keyboard height while the keyboard is visible and 0 once
                // it is hidden, so nothing is subtracted without a keyboard.
                if(keyBoardVisible)
                    BaseUiMenuPopupSetSize.this.keyboardHeight = keyboardHeight;
                else
                    BaseUiMenuPopupSetSize.this.keyboardHeight = 0;
            }
        });
    }

    /**
     * 重设列表的宽高
     * @param width 像素
     * @param height 像素
     * @return
     */
    public BaseUiMenuPopupSetSize resetListViewSize(int width, int height) {
        // Sets resetSize permanently; a keyboard listener created earlier keeps running, but its
        // value is no longer used.
        resetSize = true;
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 显示弹出层
     *
     * @param parent
     */
    @Override
    public void showSelect(View parent) {
        dismissPopupWindow();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int yPos = location[1] + parent.getMeasuredHeight() + 1;
        if(!resetSize) {
            // Example: a screen height of 1920, yPos 249 and an 800-pixel keyboard give a list
            // height of 871; with the keyboard hidden the height is 1671.
            height = YScreenUtils.getScreenHeight(activity) - yPos - keyboardHeight;
            width = -1;
        }
        // A width of 0 or less becomes -1 (MATCH_PARENT). A height of 30 or less, including -1,
        // becomes -2 (WRAP_CONTENT), so a tiny gap never squeezes the list.
        if(width <= 0)
            width = -1;
        if(height <=30)
            height = -2;
        setListViewSize(width, height);
        //显示
        popwindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, yPos);
    }
}

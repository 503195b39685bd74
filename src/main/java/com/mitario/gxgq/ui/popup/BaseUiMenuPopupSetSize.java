/*
 * Shows a menu popup just below an anchor view. Its size is either fixed through resetListViewSize
 * or worked out to fill the screen below the anchor minus any visible soft keyboard. Keyboard
 * height is tracked only when the popup is built without resetSize, and only then is the computed
 * height used. showSelect closes any popup already shown before sizing and placing the new one.
 */
package com.mitario.gxgq.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.renvaren.base.ui.listener.SoftKeyBoardListener;
import com.renvaren.base.ui.popup.menu.BaseUiMenuPopup;
import com.renvaren.base.utils.YScreenUtils;

public class BaseUiMenuPopupSetSize extends BaseUiMenuPopup{

    private boolean resetSize;
    private int width;
    private int height;

    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Holds the last reported keyboard height while the keyboard is visible, and 0 when it is
     * hidden.
     */
    private int keyboardHeight;

    public BaseUiMenuPopupSetSize(Activity activity) {
        this(activity, false);
    }

    public BaseUiMenuPopupSetSize(Activity activity, boolean resetSize) {
        super(activity);
        this.resetSize = resetSize;
        if(!resetSize)
        {
            initSoftKeyBoardListener();
        }
    }

    private void initSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.addOnSoftKeyBoardVisibleListener(new SoftKeyBoardListener.IKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(int line, int line2, boolean visible, int keyboardHeight)
            {
                if(visible)
                {
                    BaseUiMenuPopupSetSize.this.keyboardHeight = keyboardHeight;
                }
                else
                {
                    BaseUiMenuPopupSetSize.this.keyboardHeight = 0;
                }
            }
        });
    }

    /**
     * 重设大小
     */
    public BaseUiMenuPopupSetSize resetListViewSize(int w, int h){
        this.resetSize = true;
        this.width = w;
        this.height = h;
        return this;
    }

    public void showSelect(View v, int xoff, int yoff) {
        dismissPopupWindow();

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1];

        xoff += 0;
        // Places the popup 1 px below the anchor in screen coordinates. For an anchor at y = 200
        // with height 48 and yoff 0, yoff becomes 249.
        yoff += y + v.getMeasuredHeight() + 1;

        if(!resetSize)
        {
            width = -1;
            // With a screen height of 1920, yoff of 249 and a 600 px keyboard, the height is 1071.
            height = YScreenUtils.getScreenHeight(activity) - yoff - this.keyboardHeight;
        }

        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT. A height of 30 px or
        // less falls back to wrapping. These values overwrite the fields, so they carry over to
        // later calls.
        if (width <= 0) {
            width = -1;
        }
        if (height <= 30) {
            height = -2;
        }
        setListViewSize(width,height);

        popwindow.setWidth(width);
        popwindow.setHeight(height);
        popwindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, xoff, yoff);
    }
}

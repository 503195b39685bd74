/*
 * Single-method listener that receives the YBaseItemData chosen from a menu popup.
 */
package com.renvaren.base.ui.popup.menu.interfaces;

import com.renvaren.base.entity.YBaseItemData;

public interface MenuPopupCallBack {

    void CallBack(YBaseItemData baseItemData);
}

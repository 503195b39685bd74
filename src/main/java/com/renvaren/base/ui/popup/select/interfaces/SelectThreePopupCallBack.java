/*
 * Callback contract that hands back an array of selected YBaseItemData items.
 */
package com.renvaren.base.ui.popup.select.interfaces;

import com.renvaren.base.entity.YBaseItemData;

public interface SelectThreePopupCallBack {
    void CallBack(YBaseItemData[] callBackItem);
}

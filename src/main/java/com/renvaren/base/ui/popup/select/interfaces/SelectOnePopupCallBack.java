/*
 * Callback contract that hands back a single selected YBaseItemData item.
 */
package com.renvaren.base.ui.popup.select.interfaces;

import com.renvaren.base.entity.YBaseItemData;

public interface SelectOnePopupCallBack {
    void CallBack(YBaseItemData callBackItem);
}

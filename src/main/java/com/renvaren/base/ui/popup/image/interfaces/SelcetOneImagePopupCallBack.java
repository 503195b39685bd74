/*
 * Callback interface that delivers a single file together with a JSON string.
 */
package com.renvaren.base.ui.popup.image.interfaces;

import java.io.File;

public interface SelcetOneImagePopupCallBack {
	void CallBack(File file, String json);
}

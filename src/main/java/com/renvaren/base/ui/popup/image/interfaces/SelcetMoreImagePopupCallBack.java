/*
 * Callback interface that delivers a list of files, a JSON string and a base64 flag.
 */
package com.renvaren.base.ui.popup.image.interfaces;

import java.io.File;
import java.util.List;

public interface SelcetMoreImagePopupCallBack {
	void CallBack(List<File> pathList, String json, boolean isBase64);
}

/*
 * Model contract for loading data. Both methods take a context, request parameters, a URL and a
 * callback; the second one also takes a dialog.
 */
package com.elvatra.mvpframework.model;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;

public interface IBaseModel<T> {

    void loadData(Context context, ParamsMap params, String url, XCallback baseCallback);

    void loadData(Context context, ParamsMap params, String url, Dialog dialog, XCallback baseCallback);
}

/*
 * Stores a class at construction and passes each load straight to X.http().post, either with or
 * without a dialog. Both overloads keep the argument order the caller gives.
 */
package com.elvatra.mvpframework.model;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;

public class XPageModel<T> extends XRequestModel<T> {

    Class tClass;

    public XPageModel(Class tClass) {
        this.tClass = tClass;
    }

    @Override
    public void loadData(Context context, ParamsMap params, String url, XCallback baseCallback) {
        X.http().post(context, params, url, baseCallback);
    }

    @Override
    public void loadData(Context context, ParamsMap params, String url, Dialog dialog, XCallback baseCallback) {
        X.http().post(context, params, url, dialog, baseCallback);
    }
}

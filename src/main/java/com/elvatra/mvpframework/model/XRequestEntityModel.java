/*
 * Implements IBaseModel by forwarding both loadData overloads unchanged to X.http().post, the
 * second one also passing the dialog. XBasePresenter builds one of these from the class its
 * callback carries, which is kept in tClass.
 */
package com.elvatra.mvpframework.model;

import android.app.Dialog;
import android.content.Context;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;

public class XRequestEntityModel<T> implements IBaseModel<T> {

    Class tClass;

    public XRequestEntityModel(Class tClass) {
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

/*
 * Base presenter that holds a view, an Activity context and a model, and runs requests through the
 * model. Both fetch overloads create a model on first use from the callback's class and then reuse
 * it. attachView and detachView bracket the view's lifetime, and detachView also drops the
 * context.
 */
package com.elvatra.mvpframework.presenter;

import android.app.Activity;
import android.app.Dialog;

import com.elvatra.mvpframework.model.IBaseModel;
import com.elvatra.mvpframework.model.XRequestEntityModel;
import com.elvatra.mvpframework.utils.http.ParamsMap;
import com.elvatra.mvpframework.utils.http.XCallback;
import com.elvatra.mvpframework.view.IBaseView;

public class XBasePresenter<T extends IBaseView> {

    protected T mViewRef;
    protected Activity context;
    protected IBaseModel mBaseModel;

    public void setContext(Activity context) {
        this.context = context;
    }

    public void fetch(ParamsMap params, String url, XCallback callback) {
        // The model is chosen only once. The first callback decides its class, with Object.class
        // when the callback carries none. Later fetches with other callback kinds reuse that model
        // until setModel replaces it.
        if (mBaseModel == null) {
            if (callback instanceof XCallback.XCallbackEntity) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntity) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityPage) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityPage) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityList) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityList) callback).getTClass());
            } else {
                mBaseModel = new XRequestEntityModel(Object.class);
            }
        }

        if (mBaseModel == null) {
            throw new NullPointerException("mBaseModel不能为空");
        } else {
            // context is whatever setContext stored; it is null before that call and after
            // detachView.
            mBaseModel.loadData(context, params, url, callback);
        }
    }

    public void fetch(ParamsMap params, String url, Dialog dialog, XCallback callback) {
        if (mBaseModel == null) {
            if (callback instanceof XCallback.XCallbackEntity) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntity) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityPage) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityPage) callback).getTClass());
            } else if (callback instanceof XCallback.XCallbackEntityList) {
                mBaseModel = new XRequestEntityModel(((XCallback.XCallbackEntityList) callback).getTClass());
            } else {
                mBaseModel = new XRequestEntityModel(Object.class);
            }
        }

        if (mBaseModel == null) {
            throw new NullPointerException("mBaseModel不能为空");
        } else {
            mBaseModel.loadData(context, params, url, dialog, callback);
        }
    }

    /**
     * 直接设置Model对象
     */
    public XBasePresenter setModel(IBaseModel mBaseModel) {
        // A model set here before any fetch stops fetch from building its own; the presenter is
        // returned for chaining.
        this.mBaseModel = mBaseModel;
        return this;
    }

    public void attachView(T mvpView) {
        mViewRef = mvpView;
    }

    public void detachView() {
        // The context is cleared only when a view was attached, so detaching twice, or without
        // attaching, leaves the context in place.
        if (mViewRef != null) {
            mViewRef = null;
            context = null;
        }
    }

    protected T getView() {
        return mViewRef;
    }
}

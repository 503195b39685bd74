/*
 * Base presenter that holds a reference to its attached view and to the activity that owns it.
 * Callers call setContext and attachView before starting work, and detachView when the screen goes
 * away, so background jobs in subclasses can check getView() and drop late results.
 */
package com.renvaren.base.ui.presenter;

import com.renvaren.base.ui.activity.YBaseActivity;
import com.renvaren.base.ui.mvpview.YIBaseView;

public class YBasePresenter<T extends YIBaseView> {
    protected T          mViewRef;
    protected YBaseActivity context;

    public void setContext(YBaseActivity context){
        this.context = context;
    }

    public void attachView(T view) {
        mViewRef = view;
    }

    public void detachView() {
        // The context is cleared only when a view was attached, so calling detachView without ever
        // calling attachView leaves the activity reference in place.
        if (mViewRef != null) {
            mViewRef = null;
            context = null;
        }
    }

    protected T getView() {
        return mViewRef;
    }
}

/*
 * Tab base that pairs a tab with a presenter in a view–presenter split. The constructor creates
 * the presenter, attaches this tab as its view and hands it the activity; onDestroy detaches it so
 * background work stops calling back. The view callbacks from YIBaseView are empty defaults that
 * subclasses may override.
 */
package com.renvaren.base.ui.tab;

import com.renvaren.base.ui.activity.YBaseActivity;
import com.renvaren.base.ui.mvpview.YIBaseView;
import com.renvaren.base.ui.presenter.YBasePresenter;

/**
 * The presenter type is raw, so attaching this tab as its view is not checked against the
 * presenter's view type.
 */
public abstract class YMVPBaseTab<T extends YBasePresenter> extends YBaseTab implements YIBaseView {
    protected T mPresenter;

    public YMVPBaseTab(YBaseActivity context) {
        super(context);
        // createPresenter runs inside this constructor, before any field initializers of a
        // subclass have run, so it must not rely on subclass fields.
        this.mPresenter = createPresenter();

        // A null presenter is allowed; the tab then works without one.
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.setContext(context);
        }
    }

    protected abstract T createPresenter();

    @Override
    public void onHideView() {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void showLoading(long total, long current) {
    }

    @Override
    public void onDestroy() {
        // Detaching clears the presenter's view and activity, so a worker thread that finishes
        // later finds no view and skips its callback.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        System.gc();
    }
}

/*
 * Ties a presenter to the permission-gated lifecycle. onMyCreate builds it with createPresenter
 * and attaches this activity as view and context before the parent's layout and init steps run, so
 * those steps can use mPresenter; onMyfinish detaches it.
 */
package com.renvaren.base.ui.activity;

import android.os.Bundle;

import com.renvaren.base.ui.mvpview.YIBaseView;
import com.renvaren.base.ui.presenter.YBasePresenter;

import java.util.HashMap;

public abstract class YMVPReconsitutionActivity<T extends YBasePresenter> extends YReconsitutionActivity implements YIBaseView {
    protected T mPresenter;
    protected YMVPReconsitutionActivity mContext;

    @Override
    protected HashMap<String, String[]> getPermissionHashMap() {
        return super.getPermissionHashMap();
    }

    @Override
    protected boolean onStartMyCreate(Bundle savedInstanceState) {
        return super.onStartMyCreate(savedInstanceState);
    }

    @Override
    protected void onMyCreate() {
        mContext = this;
        // A null from createPresenter skips attaching here and detaching in onMyfinish.
        mPresenter=createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.setContext(this);
        }
        super.onMyCreate();
    }

    @Override
    protected void onMyfinish() {
        super.onMyfinish();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
    }

    abstract protected T createPresenter();

    @Override
    public void showLoading(long cur, long total) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable throwable) {

    }
}

/*
 * Base activity for the MVP setup: onCreate adds it to the application's activity stack, sets the
 * layout, obtains a presenter and binds this view and context to it, then runs initListener and
 * initData. Because the overridden setContentView calls initView, the hooks run in the order
 * initView, initListener, initData. onDestroy detaches and clears the presenter and removes the
 * activity from the stack. Activity results are also passed on to X.rx().
 */
package com.elvatra.mvpframework.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;

public abstract class XBaseActivity<T extends XBasePresenter> extends AppCompatActivity implements IBaseView {

    protected Activity mContext;
    /** onCreate()中会赋值 */
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 添加Activity到堆栈
        try {
            ((XApplication) getApplication()).addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = this;
        super.onCreate(savedInstanceState);
        // A layout id of 0 or less skips setContentView, so initView is then not called from here.
        if (getLayout() > 0) {
            setContentView(getLayout());
        }

        // When createPresenter returns null, a plain XBasePresenter is used, so mPresenter is
        // never null between onCreate and onDestroy.
        mPresenter = createPresenter();
        if (mPresenter == null) {
            mPresenter = (T) new XBasePresenter(); //如果与业务无关，则只需要提供一个空的实现完成绑定
        }
        mPresenter.attachView(this);
        mPresenter.setContext(this);

        // Exceptions thrown by the subclass hooks are printed and swallowed, so onCreate still
        // completes.
        try {
            initListener();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every setContentView call runs initView after the content is set, including calls made by
     * subclasses.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached again on each resume.
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        // mPresenter is null from here on, so code that runs after onDestroy must not use it.
        mPresenter = null;
        // 移除Activity到堆栈
        try {
            ((XApplication) getApplication()).removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void exit() {
        ((XApplication) getApplication()).onTerminate();
    }

    protected abstract int getLayout();

    protected abstract T createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void showLoading(final long current, final long total) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to X.rx() after the normal handling.
        X.rx().onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Supplies a base activity for the MVP framework on top of a permission-handling activity.
 * onStartMyCreate turns off both permission tip dialogs and sets the content view. onMyCreate
 * registers the activity with the XApplication, creates and attaches the presenter and runs
 * initView, initListener and initData. onMyfinish detaches the presenter and unregisters the
 * activity, and activity results are forwarded to SelectImageView and the framework's rx helper.
 */
package com.mitario.gxgq.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.XApplication;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;
import com.renvaren.base.ui.activity.YBasePermissionActivity;
import com.renvaren.base.utils.log.YLogUtils;
import com.mitario.gxgq.weight.SelectImageView;

public abstract class MyXBaseActivity<T extends XBasePresenter> extends YBasePermissionActivity implements IBaseView {
    protected Activity mContext;
    protected T mPresenter;

    /**
     * 布局
     */
    protected abstract int getLayout();

    /**
     * 初始化presenter
     */
    protected abstract T createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    public void onError(Throwable paramThrowable) {

    }

    public void showLoading(long paramLong1, long paramLong2) {

    }

    public void onFinished() {

    }

    @Override
    protected boolean onStartMyCreate(Bundle savedInstanceState) {
        setShowTipUserRequestPermissionDialog(false);
        setShowDialogTipUserGoToAppSettting(false);
        boolean onStartMyCreate = super.onStartMyCreate(savedInstanceState);
        int layout = getLayout();
        // A layout id of zero or below means the subclass sets its own content, so the superclass
        // result is returned instead of true.
        if (layout > 0) {
            setContentView(layout);
            return true;
        }
        return onStartMyCreate;
    }

    @Override
    protected void onMyCreate() {
        // The cast throws if the application is not an XApplication; the error is printed and
        // creation carries on.
        try {
            ((XApplication) getApplication()).addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = this;
        int layout = getLayout();
        // The content view is set again here from the same getLayout() value used in
        // onStartMyCreate.
        if (layout > 0) {
            setContentView(layout);
        }
        mPresenter = createPresenter();
        if (mPresenter == null)
            mPresenter = (T) new XBasePresenter();
        mPresenter.attachView(this);
        mPresenter.setContext(this);
        try {
            initView();
            initListener();
            initData();
        } catch (Exception ex) {
            YLogUtils.e(ex);
            ex.printStackTrace();
        }
    }

    @Override
    protected void onMyResume() {
        // The presenter is attached again on every resume; a screen that finished in initData has none.
        if (mPresenter != null) mPresenter.attachView(this);
    }

    @Override
    protected void onMyfinish() {
        super.onMyfinish();
        mPresenter.detachView();
        // Clearing the field lets onMyResume skip reattaching once the activity is finishing.
        mPresenter = null;
        try {
            ((XApplication) getApplication()).removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectImageView.onHostActivityResult(requestCode, resultCode, data);
        X.rx().onActivityResult(requestCode, resultCode, data);
    }

    protected void exit() {
        ((XApplication) this.getApplication()).onTerminate();
    }
}

/*
 * Base class for support-library fragments that pair their view with an optional presenter and
 * build the layout through subclass hooks. onAttach keeps the host as a YBaseActivity, and
 * onCreate asks the subclass for a presenter, attaches this fragment to it and hands it that
 * activity. onCreateView inflates getLayout() and then runs initView, initListener and initData in
 * that order. onDestroy detaches the presenter again. The YIBaseView callbacks are left empty, so
 * a subclass overrides only the ones it uses.
 */
package com.renvaren.base.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvaren.base.ui.activity.YBaseActivity;
import com.renvaren.base.ui.mvpview.YIBaseView;
import com.renvaren.base.ui.presenter.YBasePresenter;

public abstract class Y4BaseFragment<T extends YBasePresenter> extends Fragment implements YIBaseView {

    protected View mView;
    protected YBaseActivity mContext;
    protected T mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host activity is not a YBaseActivity.
        this.mContext = (YBaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null)
            mContext = (YBaseActivity) getActivity();
        // createPresenter may return null; then nothing is attached and onDestroy skips the
        // detach.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.setContext(mContext);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null)
            mContext = (YBaseActivity) getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = LayoutInflater.from(mContext).inflate(getLayout(), container, false);
        // An exception from any hook is printed and swallowed, so the inflated view is still
        // returned; hooks after the failing one do not run.
        try {
            initView(mView, savedInstanceState);
            initListener();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading(long total, long current) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onFinished() {
    }

    protected abstract T createPresenter();

    protected abstract int getLayout();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

}

/*
 * Fragment counterpart of the base activity. onAttach takes the host as the context, onCreate
 * builds the presenter (a plain XBasePresenter if createPresenter returns null) and binds this
 * view and the context to it. onCreateView inflates getLayout() and then runs initViews,
 * initListener and initData in that order. onDestroy detaches the presenter but leaves the field
 * set, and activity results are passed on to X.rx().
 */
package com.elvatra.mvpframework.activity.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mvpframework.R;
import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.StatusBarUtil;
import com.elvatra.mvpframework.view.IBaseView;

public abstract class XBaseFragment<T extends XBasePresenter> extends Fragment implements IBaseView {

    protected Activity mContext;

    protected T mPresenter;

    protected View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mContext = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter == null) {
            mPresenter = (T) new XBasePresenter();//如果与业务无关，则只需要提供一个空的实现完成绑定
        }
        mPresenter.attachView(this);
        // If onAttach has not set the context, it is taken from getActivity().
        if (mContext == null) {
            mContext = getActivity();
        }
        mPresenter.setContext(mContext);
    }

    protected abstract int getLayout();

    protected abstract T createPresenter();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }

        // Each time the view is created, the host's status bar is set to the transparent colour.
        StatusBarUtil.setStatusBarColor(mContext, R.color.transparent);

        // attachToRoot is false because the framework adds the returned view to container itself.
        mView = LayoutInflater.from(mContext).inflate(getLayout(), container, false);
        // Exceptions from the hooks are printed and swallowed, and the inflated view is still
        // returned.
        try {
            initViews(mView,savedInstanceState);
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
        mPresenter.detachView();
    }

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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        X.rx().onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Base class for framework android.app.Fragment screens with the same presenter and layout
 * lifecycle as Y4BaseFragment. onAttach keeps the host as a YBaseActivity, and onCreate attaches
 * the presenter from createPresenter and gives it that activity. onCreateView inflates getLayout()
 * and then runs initView, initListener and initData in that order. onDestroy detaches the
 * presenter. The YIBaseView callbacks do nothing unless a subclass overrides them.
 */
package com.renvaren.base.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvaren.base.ui.activity.YBaseActivity;
import com.renvaren.base.ui.mvpview.YIBaseView;
import com.renvaren.base.ui.presenter.YBasePresenter;

public abstract class YBaseFragment<T extends YBasePresenter> extends Fragment implements YIBaseView {

    protected View mView;

    protected YBaseActivity mContext;

    protected T mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a YBaseActivity.
        this.mContext = (YBaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills in the activity from getActivity() when onAttach did not set it.
        if (mContext == null)
            mContext = (YBaseActivity) getActivity();
        // A null presenter is allowed; attach, setContext and the later detach are all skipped.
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
        // Inflated with the container only for layout params; the fragment manager attaches the
        // view itself.
        mView = LayoutInflater.from(mContext).inflate(getLayout(), container, false);
        // A failure in initView, initListener or initData is printed, not rethrown, and any hooks
        // after it are skipped.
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

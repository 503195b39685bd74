/*
 * Supplies a base support-library fragment for the MVP framework: onCreate gets the subclass
 * presenter, or a plain XBasePresenter when there is none, attaches this fragment as its view and
 * gives it the host activity. onCreateView then inflates getLayout() and runs initViews,
 * initListener, the saved-user load and initData in that order. onDestroy detaches the presenter,
 * and activity results go on to SelectImageView and the framework's rx helper.
 */
package com.mitario.gxgq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mvpframework.X;
import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.utils.SPUtils;
import com.mitario.gxgq.weight.SelectImageView;

public abstract class BaseV4Fragment<T extends XBasePresenter> extends Fragment implements IBaseView {
	/**
	 * Host activity captured in onAttach; onCreate and onCreateView fall back to getActivity()
	 * while it is still null.
	 */
	protected Activity mContext;
	protected View mView;
	protected T mPresenter;
	/**
	 * Loaded from preferences just before initData, so initData can read it but initViews and
	 * initListener see the previous value.
	 */
	protected UserEntity userEntity;

	@Override
	public void onAttach(Context paramContext) {
		super.onAttach(paramContext);
		this.mContext = ((Activity) paramContext);
	}

	protected abstract T createPresenter();

	protected abstract int getLayout();

	protected abstract void initData();

	protected abstract void initListener();

	protected abstract void initViews(View paramView, Bundle paramBundle);

	/**
	 * Works only after onCreateView has set mView; the cast to V is unchecked, so a wrong type
	 * fails where the result is assigned.
	 */
	public <V extends View> V findViewById(int paramInt) {
		return (V) this.mView.findViewById(paramInt);
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		this.mPresenter = createPresenter();
		if (this.mPresenter == null)
			this.mPresenter = (T) new XBasePresenter();
		this.mPresenter.attachView(this);
		if (this.mContext == null)
			this.mContext = getActivity();
		this.mPresenter.setContext(this.mContext);
	}

	@Nullable
	public View onCreateView(LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, Bundle paramBundle) {
		if (this.mContext == null)
			this.mContext = getActivity();
		this.mView = LayoutInflater.from(this.mContext).inflate(getLayout(), paramViewGroup, false);
		// An exception from any setup step is printed and swallowed, so the inflated view is still
		// returned even if later steps were skipped.
		try {
			initViews(this.mView, paramBundle);
			initListener();
			userEntity = SPUtils.getBeanFromSp(getContext(), GConfig.USERINFO, GConfig.USERINFOKEY);
			initData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return this.mView;
	}

	public void onDestroy() {
		super.onDestroy();
		this.mPresenter.detachView();
	}

	@Override
	public void onError(Throwable paramThrowable) {

	}

	@Override
	public void onFinished() {

	}

	public void showLoading(long paramLong1, long paramLong2) {
	}

	public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		SelectImageView.onHostActivityResult(paramInt1, paramInt2, paramIntent);
		X.rx().onActivityResult(paramInt1, paramInt2, paramIntent);
	}
}

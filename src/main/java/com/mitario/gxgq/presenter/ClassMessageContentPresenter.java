/*
 * Presenter for ClassMessageContentView; it defines no requests, and its init(Intent) changes
 * nothing.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ClassMessageContentView;

	/**
	 * 消息内容
	 */
public class ClassMessageContentPresenter extends BasePresenter<ClassMessageContentView> {
	
	@Override
	protected void init(Intent intent) {
	}
}

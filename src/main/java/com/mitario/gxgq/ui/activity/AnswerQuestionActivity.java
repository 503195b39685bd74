/*
 * Hosts a question list. initView binds the XRecyclerView, initData asks the presenter to load,
 * and getRecycleView gives the presenter access to the list.
 */
package com.mitario.gxgq.ui.activity;

import android.view.View;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.AnswerQuestionPresenter;
import com.mitario.gxgq.presenter.view.AnswerQuestionView;

public class AnswerQuestionActivity extends BaseActivity<AnswerQuestionPresenter> implements AnswerQuestionView {
	protected XRecyclerView rvQuestionList;


	@Override
	protected AnswerQuestionPresenter createPresenter() {
		return new AnswerQuestionPresenter();
	}

	@Override
	protected void initView() {
		rvQuestionList = (XRecyclerView) findViewById(R.id.rv_question_list);

		
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

		mPresenter.setData();
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_answer_question_layout;
	}


	@Override
	public XRecyclerView getRecycleView() {
		return rvQuestionList;
	}

	/**
	 * Required by the interface; no click is handled here, and nothing registers this class as a
	 * listener.
	 */
	@Override
	public void onClick(View v) {

	}
}

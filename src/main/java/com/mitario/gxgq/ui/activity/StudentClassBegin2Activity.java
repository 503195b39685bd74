/*
 * Shows activity_student_begin2_layout with no presenter and no behavior of its own; every setup
 * hook is empty, and onDestroy only calls up to the base class.
 */
package com.mitario.gxgq.ui.activity;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;

public class StudentClassBegin2Activity extends BaseActivity {
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_student_begin2_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

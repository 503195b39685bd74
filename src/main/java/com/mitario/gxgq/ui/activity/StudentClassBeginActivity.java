/*
 * Shows activity_student_begin_layout with no presenter; the only code run is in initListener,
 * which calls startPlay, and startPlay just returns true, a value the caller ignores.
 */
package com.mitario.gxgq.ui.activity;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;

public class StudentClassBeginActivity extends BaseActivity {
    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_student_begin_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        startPlay();
    }

    private boolean startPlay() {
        return true;
    }


}

/*
 * The teacher's lesson-plan screen sends the typed plan for the order in the "order_sn" extra when
 * the title bar's right button is tapped. It closes on the presenter's onSuccess and stays open on
 * onError.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.EditText;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.TeacherPlanPresenter;
import com.mitario.gxgq.presenter.view.TeacherPlanView;
import com.mitario.gxgq.weight.TitlebarView;

/**
 * 写教学计划（老师）
 */
public class TeachingPlanActivity extends BaseActivity<TeacherPlanPresenter> implements TeacherPlanView {
    private String order_sn;
    private TitlebarView tba_title;
    private EditText et_content;

    @Override
    protected TeacherPlanPresenter createPresenter() {
        return new TeacherPlanPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_teaching_plan_layout;
    }

    @Override
    protected void initView() {
        // Taken unchanged from the intent, so it is null when the extra is missing.
        order_sn = getIntent().getStringExtra("order_sn");
        tba_title = (TitlebarView) findViewById(R.id.tba_title);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initListener() {
        tba_title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The text is trimmed and sent with no empty check here, so an empty plan still
                // reaches the presenter.
                mPresenter.setPlan(order_sn, et_content.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSuccess() {
        finish();
    }

    /**
     * Failures leave the screen and the typed text as they are.
     */
    @Override
    public void onError(String msg) {
    }
}

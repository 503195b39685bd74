/*
 * Shows a list for one teacher: the "teacherId" extra from the intent goes to
 * TeacherCommPresenter, which drives the XRecyclerView and toggles the no-data layout through the
 * two view callbacks.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.TeacherCommPresenter;
import com.mitario.gxgq.presenter.view.TeacherCommView;

public class TeacherCommActivity extends BaseActivity<TeacherCommPresenter> implements TeacherCommView {

    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    private String teacherId = "";

    @Override
    protected TeacherCommPresenter createPresenter() {
        return new TeacherCommPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comm_layout;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        layoutNotData = findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Becomes null if the intent carries no "teacherId" extra, replacing the "" default.
        teacherId = getIntent().getStringExtra("teacherId");
        mPresenter.init(teacherId);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setNoDataTipViewVisibility(int visibility) {
        layoutNotData.setVisibility(visibility);
    }
}

/*
 * A student's course list with three filter tabs over a single list view. A tab tap recolours the
 * tabs and asks the presenter for that filter by index, and every resume asks the presenter to
 * refresh the list.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.MyClassPresenter;
import com.mitario.gxgq.presenter.view.MyClassView;

/**
 * 我的课程（学生）：全部 / 待上课 / 待评价
 */
public class MyClassActivity extends BaseActivity<MyClassPresenter> implements MyClassView {
    private TextView tv_all;
    private TextView tv_go;
    private TextView tv_pj;
    private XRecyclerView recyclerView;

    @Override
    protected MyClassPresenter createPresenter() {
        return new MyClassPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_class_layout;
    }

    @Override
    protected void initView() {
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_pj = (TextView) findViewById(R.id.tv_pj);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        tv_all.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        tv_pj.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // No tab is highlighted here; colours change only after the first tab tap.
        mPresenter.init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_all:
                select(tv_all, 0);
                break;
            case R.id.tv_go:
                select(tv_go, 1);
                break;
            case R.id.tv_pj:
                select(tv_pj, 2);
                break;
        }
    }

    /**
     * The tapped tab gets the primary colour and the other two the normal colour, then the
     * presenter receives the filter index: 0 all, 1 to attend, 2 to review.
     */
    private void select(TextView tab, int index) {
        for (TextView tv : new TextView[]{tv_all, tv_go, tv_pj}) {
            tv.setTextColor(ContextCompat.getColor(this, tv == tab ? R.color.colorPrimary : R.color.main_normal));
        }
        mPresenter.update(index);
    }

    @Override
    public XRecyclerView getRecycleView() {
        return recyclerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 评价或上课回来后刷新
        mPresenter.refresh();
    }
}

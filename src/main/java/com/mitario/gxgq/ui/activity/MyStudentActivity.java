/*
 * Four-tab list screen: each tab's click resets all tabs with clearView, highlights its own label
 * and indicator with setViewStyle, and passes a code to MyStudentPresenter.update to switch the
 * content of recyclerView. The codes do not follow the order of the fields: ll_all sends 0, ll_go
 * 1, ll_lzy 2 and ll_pj 3. initData calls the presenter's init, and every onResume asks it to
 * refresh, so the current list is reloaded whenever the screen returns.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.MyStudentPresenter;
import com.mitario.gxgq.presenter.view.MyStudentView;

public class MyStudentActivity extends BaseActivity<MyStudentPresenter> implements MyStudentView {
    private TextView tv_all;
    private TextView tv_go;
    private TextView tv_pj;
    private TextView tv_lzy;
    private View v_all;
    private View v_go;
    private View v_pj;
    private View v_lzy;
    private LinearLayout ll_all;
    private LinearLayout ll_go;
    private LinearLayout ll_pj;
    private LinearLayout ll_lzy;
    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    @Override
    protected MyStudentPresenter createPresenter() {
        return new MyStudentPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_student_layout;
    }

    @Override
    protected void initView() {
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_pj = (TextView) findViewById(R.id.tv_pj);
        tv_lzy = (TextView) findViewById(R.id.tv_lzy);
        v_all = findViewById(R.id.v_all);
        v_go = findViewById(R.id.v_go);
        v_pj = findViewById(R.id.v_pj);
        v_lzy = findViewById(R.id.v_lzy);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        ll_go = (LinearLayout) findViewById(R.id.ll_go);
        ll_pj = (LinearLayout) findViewById(R.id.ll_pj);
        ll_lzy = (LinearLayout) findViewById(R.id.ll_lzy);
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);
    }


    @Override
    protected void initListener() {
        ll_all.setOnClickListener(this);
        ll_go.setOnClickListener(this);
        ll_pj.setOnClickListener(this);
        ll_lzy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.init();
    }

    /**
     * super.onClick runs first for any view. The switch then handles only the four tab containers
     * registered in initListener and ignores any other id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_all:
                clearView();
                setViewStyle(tv_all, v_all);
                mPresenter.update(0);
                break;
            case R.id.ll_go:
                clearView();
                setViewStyle(tv_go, v_go);
                mPresenter.update(1);
                break;
            case R.id.ll_pj:
                clearView();
                setViewStyle(tv_pj, v_pj);
                // This tab sends 3, not 2. Swapping the codes with the next case would load the
                // other tab's content under this label.
                mPresenter.update(3);
                break;
            case R.id.ll_lzy:
                clearView();
                setViewStyle(tv_lzy, v_lzy);
                mPresenter.update(2);
                break;
        }
    }

    /**
     * Gives the selected label the primary colour and shows its indicator. It must follow
     * clearView, or the previously selected tab would stay highlighted too.
     */
    private void setViewStyle(TextView tv, View v) {
        tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all four labels to the normal colour and hides all four indicators, so no tab is
     * highlighted until setViewStyle runs.
     */
    private void clearView() {
        tv_all.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        v_all.setVisibility(View.GONE);
        tv_go.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        v_go.setVisibility(View.GONE);
        tv_pj.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        v_pj.setVisibility(View.GONE);
        tv_lzy.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        v_lzy.setVisibility(View.GONE);
    }

    /**
     * Returns the list view that MyStudentView requires.
     */
    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refresh();
    }
}

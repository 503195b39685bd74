/*
 * Shows a single XRecyclerView of records with two filter tabs, which the presenter reaches
 * through getRecycleView. Tapping ll_all or ll_comment resets both tab headers, highlights the
 * tapped one, and calls the presenter's update with 0 or 2 respectively. initData calls setData
 * once. onResume calls refresh each time the screen comes back to the foreground, so the list
 * reloads after returning from another screen.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.PianoUsingRecordPresenter;
import com.mitario.gxgq.presenter.view.PianoUsingRecordView;

public class PianoUsingRecordActivity extends BaseActivity<PianoUsingRecordPresenter> implements PianoUsingRecordView {

    protected TextView tvAll;
    protected View vAll;
    protected LinearLayout llAll;
    protected TextView tvComment;
    protected View vComment;
    protected LinearLayout llComment;
    /**
     * One list shared by both tabs; switching tabs reloads it through the presenter rather than
     * swapping views.
     */
    protected XRecyclerView rvPianoUseRecord;

    @Override
    protected PianoUsingRecordPresenter createPresenter() {
        return new PianoUsingRecordPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_piano_using_record_layout;
    }

    @Override
    protected void initView() {
        tvAll = (TextView) findViewById(R.id.tv_all);
        vAll = findViewById(R.id.v_all);
        llAll = (LinearLayout) findViewById(R.id.ll_all);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        vComment = findViewById(R.id.v_comment);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        rvPianoUseRecord = (XRecyclerView) findViewById(R.id.rv_piano_use_record);
    }

    @Override
    protected void initListener() {
        llAll.setOnClickListener(this);
        llComment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.setData();
    }

    /**
     * 设置样式
     *
     * @param textView
     * @param view
     */
    private void setViewStyle(TextView textView, View view) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 清空
     */
    private void clearView() {
        // Resets both headers to main_normal and hides both underlines, so the setViewStyle that
        // follows leaves exactly one tab highlighted.
        tvAll.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vAll.setVisibility(View.GONE);
        tvComment.setTextColor(ContextCompat.getColor(this, R.color.main_normal));
        vComment.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_all:
                clearView();
                setViewStyle(tvAll, vAll);
                // The all tab passes 0 and the comment tab passes 2; these are the only values
                // this class sends to update.
                mPresenter.update(0);
                break;
            case R.id.ll_comment:
                clearView();
                setViewStyle(tvComment, vComment);
                mPresenter.update(2);
                break;
        }
    }

    @Override
    public XRecyclerView getRecycleView() {
        return rvPianoUseRecord;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refresh runs after the base onResume on every resume, independent of which tab is
        // selected.
        mPresenter.refresh();
    }
}

/*
 * Shows the subject list fetched by PublishSubPresenter and posts the tapped subject on EventBus,
 * then closes. initData triggers getSubject, and onSuccess refills the list the adapter already
 * holds. For that reason the adapter must exist from initView before any data arrives.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.presenter.PublishSubPresenter;
import com.mitario.gxgq.presenter.view.PublishSubjectsView;
import com.mitario.gxgq.ui.adapter.PublishSubjectsAdapter;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：选择科目
 */
public class PublishSubActivity extends BaseActivity<PublishSubPresenter> implements PublishSubjectsView {
    protected TitlebarView tbaTitle;
    private RecyclerView rv_sub;
    private PublishSubjectsAdapter mChoiceSubjectsAdapter;
    private List<SubjectEntity> mList;

    @Override
    protected PublishSubPresenter createPresenter() {
        return new PublishSubPresenter();
    }

    @Override
    protected void initView() {
        tbaTitle = (TitlebarView) findViewById(R.id.tba_title);
        // Any non-null "uploadkoji" extra, even an empty string, switches the title; otherwise the
        // layout's own title stays.
        if (getIntent().getStringExtra("uploadkoji") != null) {
            tbaTitle.setTitle("曲谱类型");
        }
        mList = new ArrayList<>();
        rv_sub = (RecyclerView) findViewById(R.id.rv_sub);
        initAdapter();
    }

    private void initAdapter() {
        mChoiceSubjectsAdapter = new PublishSubjectsAdapter(this, mList);
        mChoiceSubjectsAdapter.setOnViewClickListener(new PublishSubjectsAdapter.OnViewClickListener() {
            @Override
            public void onClickView(SubjectEntity mEntity, View view, int index) {
                // The SubjectEntity itself is the event. Subscribers such as
                // ReleaseRequirementsActivity.onEvent(SubjectEntity) receive it, and that
                // subscriber then clears its chosen level.
                EventBus.getDefault().post(mEntity);
                finish();
            }
        });
        rv_sub.setLayoutManager(new LinearLayoutManager(this));
        rv_sub.setAdapter(mChoiceSubjectsAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getSubject();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Failures are ignored, so the list stays empty or keeps its last loaded rows.
     */
    @Override
    public void onError(String text) {
    }

    @Override
    public void onSuccess(List<SubjectEntity> mList) {
        // Clear and addAll keep the same list instance the adapter was given, so
        // notifyDataSetChanged sees the new rows.
        this.mList.clear();
        this.mList.addAll(mList);
        mChoiceSubjectsAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_subjects_layout;
    }
}

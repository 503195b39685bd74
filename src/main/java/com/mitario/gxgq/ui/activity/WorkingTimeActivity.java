/*
 * Lets the user choose a working-years entry from a list loaded by the presenter, reusing the
 * education layout with a new title. A tap wraps the chosen WorkTimeEntity in a MyEventEntity
 * tagged CALL_Select_WorkTimeEntity, posts it on the default EventBus and closes. Listeners tell
 * this selection apart from other events by that tag.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.WorkTimeEntity;
import com.mitario.gxgq.presenter.WorkTimePresenter;
import com.mitario.gxgq.presenter.view.WorkTimeView;
import com.mitario.gxgq.ui.adapter.WorkTimeAdapter;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工作时间
 */
public class WorkingTimeActivity extends BaseActivity<WorkTimePresenter> implements WorkTimeView {
    private RecyclerView rv_edu;
    private WorkTimeAdapter mAdapter;
    private List<WorkTimeEntity> mList;
    private TitlebarView tba_title;

    @Override
    protected WorkTimePresenter createPresenter() {
        return new WorkTimePresenter();
    }

    @Override
    protected int getLayout() {
        // Shares the education screen's layout; the title is set in initView.
        return R.layout.activity_education_layout;
    }

    @Override
    protected void initView() {
        rv_edu = (RecyclerView) findViewById(R.id.rv_edu);
        tba_title = (TitlebarView) findViewById(R.id.tba_title);
        tba_title.setTitle("工作年限");
        initAdapter();
    }

    private void initAdapter() {
        // The adapter keeps this list, so onSuccess updates it in place.
        mList = new ArrayList<>();
        mAdapter = new WorkTimeAdapter(this, mList);
        mAdapter.setOnViewClickListener(new WorkTimeAdapter.OnViewClickListener() {
            @Override
            public void onClickView(WorkTimeEntity wtentity, View view, int position) {
                MyEventEntity entity = new MyEventEntity(MyEventEntity.CALL_Select_WorkTimeEntity);
                entity.setData(wtentity);
                EventBus.getDefault().post(entity);
                finish();
            }
        });
        rv_edu.setLayoutManager(new LinearLayoutManager(this));
        // Draws thin vertical dividers between rows.
        rv_edu.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_edu.setAdapter(mAdapter);
    }


    @Override
    protected void initData() {
        mPresenter.getTime();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Load errors leave the list as it was.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(List<WorkTimeEntity> list) {
        // Replaces the contents in place so the adapter sees the new rows; an empty result empties
        // the list.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

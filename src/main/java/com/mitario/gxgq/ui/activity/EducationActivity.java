/*
 * Lists education entries loaded by the presenter and lets the user pick one. Tapping an entry
 * posts it in a CALL_Select_EducationEntity EventBus event and closes the screen, so the choice
 * reaches whichever subscriber handles that event type.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.event.MyEventEntity;
import com.mitario.gxgq.model.EduEntity;
import com.mitario.gxgq.presenter.EducationPresenter;
import com.mitario.gxgq.presenter.view.EducationView;
import com.mitario.gxgq.ui.adapter.EduAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EducationActivity extends BaseActivity<EducationPresenter> implements EducationView {
    private RecyclerView rv_edu;
    private EduAdapter mAdapter;
    private List<EduEntity> mList;

    @Override
    protected EducationPresenter createPresenter() {
        return new EducationPresenter();
    }

    @Override
    protected void initView() {
        rv_edu = findViewById(R.id.rv_edu);
        initAdapter();

    }

    /**
     * mList is the list the adapter is built with, so onSuccess refills it in place instead of
     * reassigning it.
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new EduAdapter(this, mList);
        mAdapter.setOnViewClickListener(new EduAdapter.OnViewClickListener() {
            @Override
            public void onClickView(EduEntity item, View v, int pos) {
                // The event is posted before finish, so the item goes out before this screen
                // closes.
                MyEventEntity event = new MyEventEntity(MyEventEntity.CALL_Select_EducationEntity);
                event.setData(item);
                EventBus.getDefault().post(event);
                finish();
            }
        });
        rv_edu.setLayoutManager(new LinearLayoutManager(this));
        rv_edu.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_edu.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_education_layout;
    }

    @Override
    protected void initData() {
        mPresenter.getEdu();
    }

    @Override
    public void onSuccess(List<EduEntity> list) {
        // Clearing before adding makes a repeated load replace the entries instead of appending to
        // them.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onError(String msg) {

    }
}

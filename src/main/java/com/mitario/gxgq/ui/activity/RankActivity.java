/*
 * Lists the levels of one subject, chosen by its position in TeacherActivity.subjectEntityList.
 * Levels are fetched from RankPresenter only when that subject has none cached. onSuccess stores
 * the fetched levels back on the subject, so later visits for the same index show them without a
 * request. Tapping a row does nothing, and both title-bar buttons close the screen.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvaren.base.utils.EmptyUtils;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.model.SubjectEntity;
import com.mitario.gxgq.presenter.RankPresenter;
import com.mitario.gxgq.presenter.view.RankView;
import com.mitario.gxgq.ui.adapter.RankAdapter;
import com.mitario.gxgq.weight.TitlebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：等级列表
 */
public class RankActivity extends BaseActivity<RankPresenter> implements RankView {
    private RecyclerView rv_rank;
    private RankAdapter mRankAdapter;
    private List<RankEntity> mList;
    private TitlebarView tba_title;
    /**
     * Position taken from the "index" extra, defaulting to 0. It must be a valid position in
     * TeacherActivity.subjectEntityList, or get throws.
     */
    private int index;

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    protected void initView() {
        index = getIntent().getIntExtra("index", 0);
        rv_rank = (RecyclerView) findViewById(R.id.rv_rank);
        tba_title = (TitlebarView) findViewById(R.id.tba_title);
        initAdapter();
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mRankAdapter = new RankAdapter(this, mList);
        mRankAdapter.setOnViewClickListener(new RankAdapter.OnViewClickListener() {
            @Override
            public void onClickView(RankEntity mEntity, View view, int index) {
            }
        });
        rv_rank.setLayoutManager(new LinearLayoutManager(this));
        rv_rank.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rv_rank.setAdapter(mRankAdapter);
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
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Example: for index 2 with an empty getItem(), getRank receives entry 2's key_id as a
        // string, such as "15" for key_id 15.
        SubjectEntity subjectEntity = TeacherActivity.subjectEntityList.get(index);
        if (EmptyUtils.isEmpty(subjectEntity.getItem())) {
            mPresenter.getRank("" + TeacherActivity.subjectEntityList.get(index).getKey_id());
        } else {
            mList.clear();
            mList.addAll(subjectEntity.getItem());
            mRankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures are not reported; the list simply stays empty.
     */
    @Override
    public void onError(String text) {
    }

    @Override
    public void onSuccess(List<RankEntity> mList) {
        // The response list object itself is cached on the shared entry, while this.mList only
        // copies its elements for the adapter.
        TeacherActivity.subjectEntityList.get(index).setItem(mList);
        this.mList.clear();
        this.mList.addAll(mList);
        mRankAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_rank_layout;
    }
}

/*
 * List of pianos handed over as a Serializable extra, shown through the presenter. Callers open it
 * with startActivity, which copies the list into an ArrayList so it can be put in the intent;
 * initData reads it back, and a missing extra becomes an empty list.
 */
package com.mitario.gxgq.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.presenter.SharePianoMapListPresenter;
import com.mitario.gxgq.presenter.view.SharePianoMapListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上相距很近的几台钢琴的列表，点击进入钢琴详情
 */
public class SharePianoMapListActivity extends BaseActivity<SharePianoMapListPresenter> implements SharePianoMapListView {
    protected XRecyclerView recyclerView;

    /**
     * The list is copied into an ArrayList because putExtra needs a Serializable and a plain List
     * is not guaranteed to be one; list must not be null, since the copy constructor reads it.
     */
    public static void startActivity(Context context, List<SharePianoEntity> list) {
        context.startActivity(new Intent(context, SharePianoMapListActivity.class).putExtra("list", new ArrayList<>(list)));
    }

    @Override
    protected SharePianoMapListPresenter createPresenter() {
        return new SharePianoMapListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share_piano_map_list;
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The cast is unchecked; startActivity puts only an ArrayList of SharePianoEntity under
        // "list".
        List<SharePianoEntity> list = (List<SharePianoEntity>) getIntent().getSerializableExtra("list");
        mPresenter.init(list == null ? new ArrayList<SharePianoEntity>() : list);
    }

    @Override
    public XRecyclerView getRecycleView() {
        return recyclerView;
    }
}

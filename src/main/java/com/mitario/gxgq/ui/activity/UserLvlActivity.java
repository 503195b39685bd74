/*
 * Lists rank levels for the key passed as "key_id", loaded through the presenter, and lets the
 * user pick one. A tap posts the chosen RankEntity on the default EventBus and closes the screen.
 * The result therefore reaches whichever subscriber is registered, rather than coming back as an
 * activity result.
 */
package com.mitario.gxgq.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.model.RankEntity;
import com.mitario.gxgq.presenter.UserLvRankPresenter;
import com.mitario.gxgq.presenter.view.UserLvRankView;
import com.mitario.gxgq.ui.adapter.UserLvlAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户等级
 */
public class UserLvlActivity extends BaseActivity<UserLvRankPresenter> implements UserLvRankView {
    private RecyclerView rv_sub;
    private UserLvlAdapter mAdapter;
    private List<RankEntity> mList;
    private String key_id;

    @Override
    protected UserLvRankPresenter createPresenter() {
        return new UserLvRankPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_lvl_layout;
    }

    @Override
    protected void initView() {
        key_id = getIntent().getStringExtra("key_id");
        mList = new ArrayList<>();
        rv_sub = (RecyclerView) findViewById(R.id.rv_sub);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter keeps this list instance, so later loads must change it in place.
        mList = new ArrayList<>();
        mAdapter = new UserLvlAdapter(this, mList);
        mAdapter.setOnViewClickListener(new UserLvlAdapter.OnViewClickListener() {
            @Override
            public void onClickView(RankEntity rentity, View view, int position) {
                EventBus.getDefault().post(rentity);
                finish();
            }
        });
        rv_sub.setLayoutManager(new LinearLayoutManager(this));
        rv_sub.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getRank(key_id);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(List<RankEntity> list) {
        // Clears and refills the shared list instead of assigning a new one; the adapter keeps the
        // instance it was given.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

/*
 * Search screen whose results are driven by the presenter. initData reads the "from" and "fid"
 * extras and passes them to the presenter's init. A tap on the search text sends the current query
 * to update. The presenter reaches the result list through getRecyclerView.
 */
package com.mitario.gxgq.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.LiveArtSearchPresenter;
import com.mitario.gxgq.presenter.view.LiveArtSearchView;

public class LiveArtSearchActivity extends BaseActivity<LiveArtSearchPresenter> implements LiveArtSearchView, View.OnClickListener {
    protected ImageView imgBack;
    protected EditText editSearch;
    protected TextView tvSearch;

    protected XRecyclerView recyclerView;
    protected LinearLayout layoutNotData;

    private String fid;
    private String from;

    @Override
    protected int getLayout() {
        return R.layout.activity_live_art_search_layout;
    }

    @Override
    protected LiveArtSearchPresenter createPresenter() {
        return new LiveArtSearchPresenter();
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_back);
        // initListener sets this same listener again; setOnClickListener replaces the previous
        // one, so each click is still handled once.
        imgBack.setOnClickListener(this);
        editSearch = findViewById(R.id.edit_search);
        tvSearch = findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        layoutNotData = findViewById(R.id.layout_not_data);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing extra, so init may receive nulls.
        from = getIntent().getStringExtra("from");
        fid = getIntent().getStringExtra("fid");
        mPresenter.init(from, fid);
    }

    @Override
    public void onClick(View view) {
        // Only the back image and the search text are handled; other ids do nothing.
        if (view.getId() != R.id.tv_search) {
            if (view.getId() == R.id.img_back) {
                finish();
            }
        } else {
            // The text is passed untrimmed, and an empty query is sent as is.
            String search = editSearch.getText().toString();
            mPresenter.update(search);
        }
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }
}

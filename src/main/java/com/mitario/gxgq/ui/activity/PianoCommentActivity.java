/*
 * Full comment list for one piano. initData reads the "id" extra and hands it to the presenter's
 * init. The presenter then drives the list through getRecyclerView and toggles the empty-state
 * layout through setNoDataTipViewVisibility.
 */
package com.mitario.gxgq.ui.activity;

import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.presenter.PianoCommentPresenter;
import com.mitario.gxgq.presenter.view.PianoCommentView;

public class PianoCommentActivity extends BaseActivity<PianoCommentPresenter> implements PianoCommentView {
    protected LinearLayout layoutNotData;
    protected XRecyclerView recyclerView;
    /**
     * Starts as an empty string but is replaced by the "id" extra, which is null when the starting
     * intent does not carry it.
     */
    private  String id = "";
    @Override
    protected PianoCommentPresenter createPresenter() {
        return new PianoCommentPresenter();
    }

    @Override
    protected void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        layoutNotData = (LinearLayout) findViewById(R.id.layout_not_data);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_piano_comment_layout;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        mPresenter.init(id);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setNoDataTipViewVisibility(int visibility) {
        // visibility is one of the View visibility constants chosen by the presenter.
        layoutNotData.setVisibility(visibility);
    }
}

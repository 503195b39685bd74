/*
 * Bare screen that inflates the comment layout and does nothing else: it has no presenter, binds
 * no views, sets no listeners and loads no data.
 */
package com.mitario.gxgq.ui.activity;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;

public class CommentActivity extends BaseActivity {

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comm_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}

/*
 * Base screen that hooks MyXBaseActivity's create steps. onStartMyCreate binds an ImmersionBar to
 * this activity. onMyCreate loads the saved user, runs the parent step, wires img_back, and
 * finally passes the launching Intent to a BasePresenter.
 */
package com.mitario.gxgq.base;

import android.os.Bundle;
import android.view.View;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.Toolbar;
import com.gyf.barlibrary.ImmersionBar;
import com.mitario.gxgq.R;
import com.mitario.gxgq.config.GConfig;
import com.mitario.gxgq.model.UserEntity;
import com.mitario.gxgq.utils.SPUtils;

/**
 * 应用的界面基类：当前用户、沉浸式状态栏、返回键 img_back 关闭界面
 */
public abstract class BaseActivity<T extends XBasePresenter> extends MyXBaseActivity<T> implements View.OnClickListener {
    protected UserEntity userEntity;
    protected ImmersionBar mImmersionBar;
    protected Toolbar toolbar;

    @Override
    protected boolean onStartMyCreate(Bundle savedInstanceState) {
        mImmersionBar = ImmersionBar.with(this);
        return super.onStartMyCreate(savedInstanceState);
    }

    @Override
    protected void onMyCreate() {
        // Read from preferences each time a screen is created, so it reflects the saved user at
        // that moment.
        userEntity = SPUtils.getBeanFromSp(this, GConfig.USERINFO, GConfig.USERINFOKEY);
        super.onMyCreate();
        View back = findViewById(R.id.img_back);
        //返回键用自己的监听关闭界面：子类的 onClick 未必调用 super
        if (back != null && !back.hasOnClickListeners()) {
            back.setOnClickListener(v -> finish());
        }
        // Presenter init runs last, after the back button is wired; presenters of other types are
        // skipped.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).init(getIntent());
        }
    }

    /** img_back 已有自己的监听；处理它的界面自己关闭，这里不再 finish，以免关闭两次 */
    @Override
    public void onClick(View v) {
    }
}

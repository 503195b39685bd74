/*
 * Base for pager tabs that pair a layout with an MVP presenter. The constructor takes the subclass
 * presenter from createPresenter, falls back to a plain XBasePresenter when that returns null,
 * then attaches this tab as its view and hands it the Activity. getView inflates the layout from
 * getLayout, then calls initView before initData, so widgets are bound before data starts loading.
 * onDestroy detaches the presenter.
 */
package com.mitario.gxgq.ui.tab.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.event.FollowEvent;

public abstract class BaseTab<T extends XBasePresenter> implements IBaseView {
    protected Activity mContext = null;//Tab页面获取所在Activity
    protected View view = null;//每个Tab显示内容
    protected T mPresenter;

    public BaseTab(Activity context){
        mContext = context;
        // createPresenter runs inside the superclass constructor, so subclass fields are not yet
        // initialised when it executes; implementations should only build and return the
        // presenter.
        mPresenter = createPresenter();
        if (mPresenter == null) {
            mPresenter = (T) new XBasePresenter<>();
        }
        mPresenter.attachView(this);
        mPresenter.setContext(mContext);
    }

    /**
     * 获取Tab显示的内容
     * @return 返回Tab显示的视图
     */
    public View getView(){
        //取得布局id
        int id = getLayout();
        //根据布局id实例化出对应的View
        view = LayoutInflater.from(mContext).inflate(id, null);
        initView(view);//根据自己业务实现UI初始化显示
        initData();
        return view;
    }

    protected abstract T createPresenter();

    public abstract int getLayout();

    /**
     * 初始化布局
     * @param view
     */
    public abstract void initView(View view);
    public abstract void initData();

    /**
     * 刷新布局
     */
    public void invalidateView() {
    }
    /**
     * Called by BaseOnPageChangeListener when this tab's page becomes the selected one.
     */
    public abstract void UpdateView();
    /**
     * 销毁时解绑Presenter并释放内存
     */
    public void onDestroy(){
        mPresenter.detachView();
            System.gc();
    };

    /**
     * Receives a follow-state change; LiveArtTab2 uses its position to patch a single list row.
     */
    public abstract void updataFollow(FollowEvent followEvent);


    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void showLoading(long l, long l1) {

    }
}

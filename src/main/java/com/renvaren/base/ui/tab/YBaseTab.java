/*
 * Abstract page that builds its own view from a layout resource and reacts to being shown, hidden
 * or destroyed. getView inflates the layout and then runs the subclass hooks initView,
 * initListener and initData in that order.
 */
package com.renvaren.base.ui.tab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

public abstract class YBaseTab {
    protected Activity mContext;
    protected View     view;

    public YBaseTab(Activity c) {
        mContext = c;
    }

    /**
     * Every call inflates a new view and replaces the stored one, so a repeat call rebuilds the
     * page and runs all three init hooks again.
     */
    public View getView() {
        // Inflated with no parent, so the caller must attach the returned view to a container.
        view = LayoutInflater.from(mContext).inflate(getLayout(), null);
        try {
            initView(view);
            initListener();
            initData();
        } catch (Exception e) {
            // An exception in one init hook skips the hooks after it, yet the partly set up view
            // is still returned.
            e.printStackTrace();
        }
        return view;
    }

    public abstract void UpdateView();

    public abstract int getLayout();

    public abstract void initView(View v);

    public abstract void initListener();

    public abstract void initData();

    public abstract void onHideView();//页面不可见时触发

    public abstract void onDestroy();
}

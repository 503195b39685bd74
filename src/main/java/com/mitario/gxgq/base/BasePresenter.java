/*
 * Presenter base whose init receives the Intent that started the screen; BaseActivity calls it
 * once in onMyCreate for presenters of this type.
 */
package com.mitario.gxgq.base;

import android.content.Intent;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.view.IBaseView;

/**
 * 应用的 presenter 基类：界面创建后用启动它的 Intent 调一次 init
 */
public abstract class BasePresenter<V extends IBaseView> extends XBasePresenter<V> {

    protected abstract void init(Intent intent);
}

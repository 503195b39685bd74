/*
 * Implements IBaseView with every callback empty, so finish, progress and error notifications are
 * ignored.
 */
package com.elvatra.mvpframework.model;

import com.elvatra.mvpframework.view.IBaseView;

public class XDataModel implements IBaseView {
    @Override
    public void onFinished() {

    }

    @Override
    public void showLoading(long total, long current) {

    }

    @Override
    public void onError(Throwable ex) {

    }
}

/*
 * View contract for progress updates, errors and the end of a request.
 */
package com.elvatra.mvpframework.view;

/**
 * MVP的View基类
 */
public interface IBaseView {

    void showLoading(long current, long total);

    void onError(Throwable e);

    void onFinished();
}

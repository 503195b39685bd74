/*
 * Callbacks a presenter uses to report progress, failure and completion to its view.
 */
package com.renvaren.base.ui.mvpview;

public interface YIBaseView {

    void showLoading(long total, long current);

    void onError(Throwable e);

    void onFinished();
}

package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

/**
 * Success carries no data; failure is reported only by a message string.
 */
public interface JobRetentionView  extends IBaseView {

    void onSuccess();
    void onError(String msg);
}

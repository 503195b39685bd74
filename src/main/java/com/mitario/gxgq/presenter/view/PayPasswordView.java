/*
 * Success passes a pwd String back and failure passes a message String.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;

public interface PayPasswordView  extends IBaseView {

    void onSuccess(String pwd);
    void onError(String msg);
}

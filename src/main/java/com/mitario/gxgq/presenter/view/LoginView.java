/*
 * Login result contract: a UserEntity on success, an error message, and a payload-free
 * onTxLoginSuccess notice.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserEntity;

public interface LoginView extends IBaseView {

    void onSuccess(UserEntity entity);
    void onError(String msg);
    void onTxLoginSuccess();

}

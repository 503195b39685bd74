/*
 * View callbacks that deliver either the loaded UserEntity or an error message string.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserEntity;

public interface MeView extends IBaseView {

    void onSuccess(UserEntity userEntity);//用户信息

    void onError(String errorMsg);
}

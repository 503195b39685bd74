/*
 * Reports a UserEntity on success, or an error message on failure.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.UserEntity;

public interface UpdatePersonalView extends IBaseView {

    void onSuccess(UserEntity entity);

    void onError(String msg);
}

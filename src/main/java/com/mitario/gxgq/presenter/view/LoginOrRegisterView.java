/*
 * Returns either an AboutEntity or an error message through two callbacks.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.AboutEntity;

public interface LoginOrRegisterView extends IBaseView {

    void onSuccess(AboutEntity entity);
    void onError(String msg);
}

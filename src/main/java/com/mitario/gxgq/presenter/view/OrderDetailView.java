/*
 * Declares a single success callback that carries an ExpressInfoEntity.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.ExpressInfoEntity;

public interface OrderDetailView  extends IBaseView {

    void onSuccess(ExpressInfoEntity entity);

}

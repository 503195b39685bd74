/*
 * Receives a ShopDetailEntity through its single method.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.ShopDetailEntity;

public interface ShopIntegralStoreDetailView extends IBaseView {
    void cbInfo(ShopDetailEntity entity);
}

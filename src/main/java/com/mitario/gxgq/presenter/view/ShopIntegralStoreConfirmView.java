/*
 * Receives a MyAddressListEntity through its single method.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.MyAddressListEntity;

public interface ShopIntegralStoreConfirmView extends IBaseView {
    void cbMyAddressListEntity(MyAddressListEntity entity);
}

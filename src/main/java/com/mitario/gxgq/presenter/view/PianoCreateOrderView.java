/*
 * Hands the screen an OrderEntity through its single result method, onOrderSuccess.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.OrderEntity;

public interface PianoCreateOrderView extends IBaseView {
    void onOrderSuccess(OrderEntity entity);

}

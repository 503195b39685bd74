/*
 * Payment outcome callbacks: a UserEntity, an error message, and the same OrderSuccessEntity type
 * for both successful and failed orders.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.OrderSuccessEntity;
import com.mitario.gxgq.model.UserEntity;

public interface PayPianoView extends IBaseView {

    void onSuccess(UserEntity userEntity);
    void onError(String msg);
    void onOrderSuccessEntity(OrderSuccessEntity order);
    void onPayFail(OrderSuccessEntity order);
}

/*
 * Declares exactly the methods PayPianoView does but as an unrelated type, so a class must
 * implement both to serve as either.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.OrderSuccessEntity;
import com.mitario.gxgq.model.UserEntity;

public interface PayView extends IBaseView {

    void onSuccess(UserEntity userEntity);
    void onError(String msg);
    void onOrderSuccessEntity(OrderSuccessEntity order);
    void onPayFail(OrderSuccessEntity order);
}

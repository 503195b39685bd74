/*
 * Payment callbacks: an order id as a String, a UserEntity and a CouponsEntity list, each through
 * its own method, with no error callback declared here.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.CouponsEntity;
import com.mitario.gxgq.model.UserEntity;

import java.util.List;

public interface OrderPayView extends IBaseView {

    void onOrderSuccessEntity(String order_id);

    void cbUserEntity(UserEntity entity);

    void onConpons(List<CouponsEntity> list);
}

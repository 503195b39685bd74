/*
 * Four String getters supply form values, the money amount as text rather than a number, and
 * onGetMoneySuccess returns a RoleMoneyEntity.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.RoleMoneyEntity;

public interface MyWalletPayBackView  extends IBaseView {

    String getMoney();

    String getType();

    String getRole();

    String getBankId();

    void onGetMoneySuccess(RoleMoneyEntity entity);
}

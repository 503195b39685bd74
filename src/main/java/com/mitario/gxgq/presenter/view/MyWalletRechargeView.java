/*
 * Receives a RechargePackageEntity list through cbPackages and declares nothing else beyond
 * IBaseView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.RechargePackageEntity;

import java.util.List;

/**
 * tools:充值
 */
public interface MyWalletRechargeView extends IBaseView {

    void cbPackages(List<RechargePackageEntity> list);
}

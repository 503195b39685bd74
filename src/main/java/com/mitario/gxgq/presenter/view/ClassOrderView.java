/*
 * Result contract with three separate callbacks: a ClassPackageEntity list, an OrderEntity, and an
 * error message String.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.ClassPackageEntity;
import com.mitario.gxgq.model.OrderEntity;

import java.util.List;

public interface ClassOrderView extends IBaseView {

    void onSuccess(List<ClassPackageEntity> list);

    void onOrderSuccess(OrderEntity entity);

    void onError(String msg);
}

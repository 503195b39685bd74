/*
 * Receives a ShopDetailEntity, an int count from cbCarNum, a follow-success signal and a
 * MyGoodsEntity list, each through its own method.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.MyGoodsEntity;
import com.mitario.gxgq.model.ShopDetailEntity;

import java.util.List;

public interface ShopDetailView extends IBaseView {
    void cbInfo(ShopDetailEntity entity);

    void cbCarNum(int num);

    void onFollowSuccess();

    void goodsList(List<MyGoodsEntity> list);
}

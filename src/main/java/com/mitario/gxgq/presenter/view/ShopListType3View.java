/*
 * Delivers a list of ShopClassifyEntity items to the screen.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.ShopClassifyEntity;

import java.util.List;

public interface ShopListType3View extends IBaseView {
    void cbGoodsTypes(List<ShopClassifyEntity> list);
}

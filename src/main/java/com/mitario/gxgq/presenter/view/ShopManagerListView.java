/*
 * Delivers a ShopClassifyEntity list through an overloaded cbGoodsTypes.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.mitario.gxgq.model.ShopClassifyEntity;

import java.util.List;

public interface ShopManagerListView extends IBaseView {
    void cbGoodsTypes(List<ShopClassifyEntity> list);

    /**
     * This overload also passes an int position along with the list.
     */
    void cbGoodsTypes(List<ShopClassifyEntity> list, int position);
}

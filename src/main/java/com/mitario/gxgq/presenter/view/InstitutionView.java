/*
 * The caller takes the XRecyclerView directly, while the ShopClassifyEntity list arrives
 * separately through cbTypes, so the list widget and the type data travel by different paths.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.model.ShopClassifyEntity;

import java.util.List;

public interface InstitutionView extends IBaseView {
    XRecyclerView getRecyclerView();

    void cbTypes(List<ShopClassifyEntity> types);//分类
}

/*
 * Exposes one XRecyclerView, through a getter spelled getRecycleView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface ShopManagerAddSelectTypeView extends IBaseView {
    public XRecyclerView getRecycleView();
}

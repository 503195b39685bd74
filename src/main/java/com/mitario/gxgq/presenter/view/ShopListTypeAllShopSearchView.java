/*
 * Exposes one XRecyclerView for the presenter to fill.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface ShopListTypeAllShopSearchView extends IBaseView {
    public XRecyclerView getRecyclerView();
}

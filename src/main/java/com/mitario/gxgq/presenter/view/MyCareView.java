/*
 * Three separate XRecyclerView getters let the caller fill each list independently of the others.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface MyCareView extends IBaseView {

    XRecyclerView getRecycleJgView();

    XRecyclerView getRecycleShopView();

    XRecyclerView getRecycleView();
}

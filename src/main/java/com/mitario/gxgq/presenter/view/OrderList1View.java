/*
 * Adds one getter to IBaseView, returning the screen's XRecyclerView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface OrderList1View extends IBaseView {

    XRecyclerView getRecycleView();
}

/*
 * Adds one method to IBaseView, which returns the XRecyclerView whose contents the caller drives.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface ExpressView  extends IBaseView {

    XRecyclerView getRecycleView();//快递公司
}

/*
 * Adds one method to IBaseView, which hands the screen's XRecyclerView to the caller.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface BankView extends IBaseView {

    XRecyclerView getRecycleView();//卡
}

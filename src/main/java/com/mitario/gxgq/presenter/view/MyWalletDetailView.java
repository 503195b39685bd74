/*
 * Adds getRecyclerView alone, so the implementer hands its list widget to the caller.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

/**
 * tools:明细
 */
public interface MyWalletDetailView extends IBaseView {

    XRecyclerView getRecyclerView();
}

/*
 * Exposes an XRecyclerView and a cbDel result method that takes no arguments.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface TeachingPlanListView extends IBaseView {
    public XRecyclerView getRecyclerView();

    void cbDel();
}

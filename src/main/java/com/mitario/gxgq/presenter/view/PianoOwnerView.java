/*
 * Exposes two separate XRecyclerView instances, so a presenter can fill two lists on the same
 * screen.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface PianoOwnerView extends IBaseView {
    public XRecyclerView getRecyclerView();

    public XRecyclerView getRecyclerView2();
}

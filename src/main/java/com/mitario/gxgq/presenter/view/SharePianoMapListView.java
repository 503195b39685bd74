/*
 * Exposes one XRecyclerView to the presenter, through a getter spelled getRecycleView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface SharePianoMapListView extends IBaseView {
    XRecyclerView getRecycleView();
}

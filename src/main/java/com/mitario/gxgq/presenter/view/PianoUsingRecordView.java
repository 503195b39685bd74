/*
 * Exposes the screen's single XRecyclerView to its presenter, through a getter spelled
 * getRecycleView.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface PianoUsingRecordView extends IBaseView {
    public XRecyclerView getRecycleView();
}

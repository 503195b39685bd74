/*
 * Lets a presenter reach the screen's XRecyclerView and set the visibility of its no-data tip as
 * an int.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface PianoCommentView extends IBaseView {
    public XRecyclerView getRecyclerView();

    void setNoDataTipViewVisibility(int visibility);
}

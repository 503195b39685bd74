/*
 * The caller reads two String inputs, getStudy_way and getName, pulls the XRecyclerView and sets
 * an empty-state view's visibility.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface MainSearchView extends IBaseView {

    XRecyclerView getRecyclerView();

    void setNoDataTipViewVisibility(int visibility);

    String getStudy_way();

    String getName();
}

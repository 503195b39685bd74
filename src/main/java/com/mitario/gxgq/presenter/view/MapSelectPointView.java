/*
 * Supplies an XRecyclerView and the current query text as a String, both pulled by the caller.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface MapSelectPointView extends IBaseView {


    XRecyclerView getRecyclerView();//list


    String getEditQueryKey();//搜索词


}

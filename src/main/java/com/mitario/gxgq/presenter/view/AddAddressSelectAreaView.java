/*
 * Adds one method to IBaseView, which returns the XRecyclerView the implementing screen displays.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface AddAddressSelectAreaView extends IBaseView {

    XRecyclerView getRecycleView();//地址

}

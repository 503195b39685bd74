/*
 * Single-getter contract: the implementer returns its XRecyclerView and gets no data callbacks
 * here.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

/**
 * 我的收货地址
 */
public interface MyAddressListView extends IBaseView {

    XRecyclerView getRecycleView();//地址

}

/*
 * Mixes a pulled widget with pushed data: the caller fetches the XRecyclerView, while cbMeun
 * pushes a ChildrenShopListEntity list and cbCarNum pushes a plain int.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.model.ChildrenShopListEntity;

import java.util.List;

public interface ChildrenShopFragmentView extends IBaseView {

    XRecyclerView getRecyclerView();

    void cbMeun(List<ChildrenShopListEntity> list);

    void cbCarNum(int num);
}

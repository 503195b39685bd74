/*
 * cbData pushes a MyShopCarEntity, cbDel signals a deletion without naming the item, and the
 * caller pulls the XRecyclerView directly.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.model.MyShopCarEntity;

public interface MyShopCarView extends IBaseView {

    void cbData(MyShopCarEntity entity);//回调获取对接数据
    void cbDel();//删除回调

    XRecyclerView getRecyclerView();
}

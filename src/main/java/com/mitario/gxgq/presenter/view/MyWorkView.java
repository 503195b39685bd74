package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;

public interface MyWorkView extends IBaseView {

    /**
     * The delete result carries no data, only the fact that it finished.
     */
    void cbDel();//删除回调

    XRecyclerView getRecyclerView();
}

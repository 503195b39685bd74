/*
 * Gives the caller two widgets, the XRecyclerView and the LinearLayout returned by
 * getlayoutNotData, and receives LiveTypeEntity lists through cbLiveType, so data arrives by push
 * while display is handled through the pulled widgets.
 */
package com.mitario.gxgq.presenter.view;

import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.model.LiveTypeEntity;

import java.util.List;

public interface LiveArtTab1View extends IBaseView {

    XRecyclerView getRecyclerView();


    LinearLayout getlayoutNotData();

    void cbLiveType(List<LiveTypeEntity> list);
}

/*
 * Declares the same three methods as LiveArtTab1View but as a separate type, so a screen
 * implementing one cannot be passed where the other is expected unless it implements both.
 */
package com.mitario.gxgq.presenter.view;

import android.widget.LinearLayout;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.model.LiveTypeEntity;

import java.util.List;

public interface LiveArtTab2View extends IBaseView {

    XRecyclerView getRecyclerView();


    LinearLayout getlayoutNotData();

    void cbLiveType(List<LiveTypeEntity> list);

}

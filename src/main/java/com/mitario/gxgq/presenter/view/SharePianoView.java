/*
 * The presenter reads the query text from getEditQueryKey and can reach the XRecyclerView
 * directly.
 */
package com.mitario.gxgq.presenter.view;

import com.elvatra.mvpframework.view.IBaseView;
import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.model.SharePianoEntity;

import java.util.List;

public interface SharePianoView extends IBaseView {
    public XRecyclerView getRecyclerView();

    /**
     * The presenter hands a list of SharePianoEntity items back to the screen here.
     */
    void onSharePianoSuccess(List<SharePianoEntity> sublist);

    String getEditQueryKey();
}

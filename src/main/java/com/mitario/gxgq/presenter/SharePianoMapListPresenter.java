/*
 * Fills a list screen with given piano entities. init binds SharePianoMapListHolder, gives the
 * inner RecyclerView a vertical linear layout and puts the entities into the adapter's type-0
 * slot. Nothing happens if the view has already detached.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.elvatra.mvpframework.view.recyclerView.XRecyclerView;
import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.model.SharePianoEntity;
import com.mitario.gxgq.presenter.view.SharePianoMapListView;
import com.mitario.gxgq.ui.holder.SharePianoMapListHolder;

import java.util.List;

public class SharePianoMapListPresenter extends BasePresenter<SharePianoMapListView> {

    @Override
    protected void init(Intent intent) {
    }

    private XRecyclerView xRecyclerView;

    public void init(List<SharePianoEntity> sharePianoEntityList) {
        if (getView() != null) {
            xRecyclerView = getView().getRecycleView();
            xRecyclerView.getAdapter().bindHolder(new SharePianoMapListHolder());
            xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));

            // The adapter is attached to the RecyclerView by hand after the layout manager is set
            // and before setData.
            xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
            xRecyclerView.getAdapter().setData(0, sharePianoEntityList);
        }
    }

}

/*
 * Exposes a plain support RecyclerView instead of an XRecyclerView, and adds a follow-success
 * signal.
 */
package com.mitario.gxgq.presenter.view;

import android.support.v7.widget.RecyclerView;

import com.elvatra.mvpframework.view.IBaseView;

public interface ShopListView extends IBaseView {
    void onFollowSuccess();

    RecyclerView getRecyclerView();
}

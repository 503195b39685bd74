/*
 * Presenter for the shop comment list view with no behaviour of its own; its init ignores the
 * intent.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.ShopDeailCommentListView;

public class ShopDeailCommentListPresenter extends BasePresenter<ShopDeailCommentListView> {

    @Override
    protected void init(Intent intent) {

    }
}

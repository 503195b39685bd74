/*
 * Presenter for the order list view whose init(Intent) does nothing.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.OrderListView;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    @Override
    protected void init(Intent intent) {

    }
}

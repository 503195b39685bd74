/*
 * Binds a PayGoodsView to BasePresenter; init ignores the intent, and the class adds no requests.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.PayGoodsView;

public class PayGoodsPresenter extends BasePresenter<PayGoodsView> {
    @Override
    protected void init(Intent intent) {

    }

}

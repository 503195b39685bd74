/*
 * Presenter for an address editing view; its init ignores the intent and no requests are made.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.EditAddressView;

public class EditAddressPresenter extends BasePresenter<EditAddressView> {

    @Override
    protected void init(Intent intent) {

    }


}

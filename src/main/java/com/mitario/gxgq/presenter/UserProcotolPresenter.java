/*
 * Presenter for the user protocol view, with no requests or state; init does nothing.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.UserProtocolView;

public class UserProcotolPresenter extends BasePresenter<UserProtocolView> {
    @Override
    protected void init(Intent intent) {

    }

}

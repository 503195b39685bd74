/*
 * Binds a PianoAreaView to BasePresenter; init ignores the intent, and the class adds no requests.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.PianoAreaView;

public class PianoAreaPresenter extends BasePresenter<PianoAreaView> {
    @Override
    protected void init(Intent intent) {

    }

}

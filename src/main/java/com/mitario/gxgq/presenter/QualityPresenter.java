/*
 * Presenter for QualityView with an empty init; it makes no requests and holds no state.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.QualityView;

public class QualityPresenter extends BasePresenter<QualityView> {
    @Override
    protected void init(Intent intent) {

    }
}

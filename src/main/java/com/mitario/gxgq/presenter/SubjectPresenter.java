/*
 * Presenter bound to SubjectsView whose init does nothing, adding no behaviour beyond
 * BasePresenter.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.SubjectsView;

public class SubjectPresenter extends BasePresenter<SubjectsView> {

    @Override
    protected void init(Intent intent) {

    }
}

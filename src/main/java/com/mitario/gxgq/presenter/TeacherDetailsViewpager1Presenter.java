/*
 * Presenter bound to TeacherDetailsViewpage1View with an empty init, so all behaviour comes from
 * BasePresenter.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.TeacherDetailsViewpage1View;

public class TeacherDetailsViewpager1Presenter extends BasePresenter<TeacherDetailsViewpage1View> {
    @Override
    protected void init(Intent intent) {

    }

}

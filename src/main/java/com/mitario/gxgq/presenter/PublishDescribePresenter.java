/*
 * Presenter for PublishDescribeView with an empty init(Intent); it issues no requests and holds no
 * state.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.PublishDescribeView;

public class PublishDescribePresenter extends BasePresenter<PublishDescribeView>{

    @Override
    protected void init(Intent intent) {

    }
}

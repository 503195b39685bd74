/*
 * Empty presenter tying LiveArtView to BasePresenter; it sends no requests and holds no state.
 */
package com.mitario.gxgq.presenter;

import android.content.Intent;

import com.mitario.gxgq.base.BasePresenter;
import com.mitario.gxgq.presenter.view.LiveArtView;

public class LiveArtPresenter extends BasePresenter<LiveArtView>{

    public LiveArtPresenter() {
    }

    @Override
    protected void init(Intent intent) {
    }
}

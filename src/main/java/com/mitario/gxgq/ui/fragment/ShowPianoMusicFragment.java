/*
 * A plain fragment with one ImageView that shows a picture loaded from a URL. onCreateView
 * inflates the layout and finds the view. After that, showImage can be called any number of times
 * to replace the picture.
 */
package com.mitario.gxgq.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvatra.mvpframework.X;
import com.mitario.gxgq.R;

public class ShowPianoMusicFragment extends Fragment {

    private View mView;

    private ImageView iv_pic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_show_music_layout, container, false);
        initView();
        return mView;
    }

    private void initView() {
        iv_pic = mView.findViewById(R.id.iv_pic);
    }

    /**
     * Loads the image through X.image() in centered mode; iv_pic is only set in onCreateView, so
     * this must be called after the view exists.
     */
    public void showImage(String url) {
        X.image().loadCenterImage(iv_pic.getContext(), url, iv_pic);
    }
}

/*
 * Plays one video from the "urlVideo" intent extra, showing a loading dialog until playback is
 * ready; the activity has no presenter. It closes itself when playback ends. A playback error
 * hides the dialog and shows a toast, and because the error handler returns false it also ends in
 * the completion handler and closes the screen. onDestroy suspends the view to release the player.
 */
package com.mitario.gxgq.ui.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elvatra.mvpframework.presenter.XBasePresenter;
import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseActivity;
import com.mitario.gxgq.utils.MyDialogUtils;

/**
 * 视频
 */

public class VideoActivity extends BaseActivity{

    VideoView video_view;
    String urlVideo;

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter; BaseActivity receives null here.
        return null;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_video_layout;
    }

    @Override
    protected void initView() {
        video_view = (VideoView) findViewById(R.id.video_view);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

        final Dialog load = MyDialogUtils.getLoad(mContext);
        load.show();

        urlVideo = getIntent().getStringExtra("urlVideo");

        Uri uri = Uri.parse(urlVideo);
        // Gives the video play, pause and seek controls.
        MediaController mc = new MediaController(this);
        video_view.setMediaController(mc);
        video_view.setVideoURI(uri);

        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Dismissed once the media is ready, which is also when the view begins the
                // playback requested below.
                load.dismiss();
            }
        });

        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                finish();
            }
        });

        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                load.dismiss();
                XToastUtil.showToast("播放失败");
                // Returning false lets MediaPlayer go on to call the completion listener, which
                // finishes the activity.
                return false;
            }
        });

        video_view.requestFocus();
        // start() may run before preparation; VideoView holds the request and begins once
        // prepared.
        video_view.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video_view != null) {
            video_view.suspend();
        }
    }
}

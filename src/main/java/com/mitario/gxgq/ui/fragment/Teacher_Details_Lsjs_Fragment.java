/*
 * Shows a teacher's text description and an intro video taken from a TeacherPublishInfoEntity.
 * setModle fills the text and sets up the VideoView with the entity's URL, but playback waits
 * until the play image is tapped. Tapping hides the play image and shows a loading label. When the
 * first video frame renders, the label is hidden and the view's background cleared. When playback
 * completes, a toast appears and the play image returns for a replay. setModle uses the views, so
 * it must run after initViews.
 */
package com.mitario.gxgq.ui.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elvatra.mvpframework.utils.XToastUtil;
import com.mitario.gxgq.R;
import com.mitario.gxgq.base.BaseV4Fragment;
import com.mitario.gxgq.model.TeacherPublishInfoEntity;
import com.mitario.gxgq.presenter.TeacherDetailsViewpager1Presenter;
import com.mitario.gxgq.presenter.view.TeacherDetailsViewpage1View;

public class Teacher_Details_Lsjs_Fragment extends BaseV4Fragment<TeacherDetailsViewpager1Presenter> implements TeacherDetailsViewpage1View {

    TextView tv_lsjs;
    VideoView teacher_lsjs_videoView;
    ImageView img_play;
    /**
     * Holds the content text from the most recent setModle call.
     */
    String str = "";
    TextView video_txt_loading;

    @Override
    protected TeacherDetailsViewpager1Presenter createPresenter() {
        return new TeacherDetailsViewpager1Presenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_teacher_details_pager_lsjs;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        tv_lsjs = view.findViewById(R.id.tv_lsjs);
        img_play = view.findViewById(R.id.img_play);
        video_txt_loading = view.findViewById(R.id.video_txt_loading);
        teacher_lsjs_videoView = view.findViewById(R.id.teacher_lsjs);

        // The play image works as a start button and gives way to the loading label until
        // rendering begins.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teacher_lsjs_videoView.start();
                img_play.setVisibility(View.GONE);
                video_txt_loading.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    public void setModle(TeacherPublishInfoEntity entity) {
        str = entity.getContent();
        tv_lsjs.setText(str);

        setVideo(entity.getVideo_url());
    }

    private void setVideo(String url) {
        Uri uri = Uri.parse(url);
        teacher_lsjs_videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The info listener is attached inside onPrepared because the MediaPlayer instance
                // is only available there.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The background set on the VideoView covers the video surface, so it is
                        // cleared once frames actually render.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            video_txt_loading.setVisibility(View.GONE);
                            teacher_lsjs_videoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Returning true marks every info code as handled, not only the
                        // render-start one.
                        return true;
                    }
                });
            }
        });
        // 设置视频结束监听
        teacher_lsjs_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放结束后
                XToastUtil.showToast("播放完了");
                // The loading label stays hidden after the first frame, so only the play button
                // needs restoring for a replay.
                img_play.setVisibility(View.VISIBLE);
            }
        });

        // Both listeners are installed before the URI is set, so they are in place when
        // preparation finishes.
        teacher_lsjs_videoView.setVideoURI(uri);
        teacher_lsjs_videoView.requestFocus();
    }

}

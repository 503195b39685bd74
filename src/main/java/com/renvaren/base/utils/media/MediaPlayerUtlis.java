/*
 * Plays one raw sound resource at a time through a single shared static MediaPlayer. play first
 * calls stop, which stops and releases the previous player only while it is still playing, then
 * creates a new player whose completion and error listeners release it. Both methods are static
 * synchronized, so they exclude each other on the class lock.
 */
package com.renvaren.base.utils.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.renvaren.base.utils.log.YLogUtils;

public class MediaPlayerUtlis {

    /**
     * Holds the most recently created player; the listeners release it but leave this field
     * pointing at the released instance.
     */
    private static MediaPlayer mediaPlayer;

    /**
     * 播放
     *
     * @param context
     * @param resurceId
     */
    public static synchronized boolean play(Context context, int resurceId) {
        // Stopping first keeps at most one player sounding from this class.
        stop();
        try {
            mediaPlayer = MediaPlayer.create(context, resurceId);
            if (mediaPlayer == null) {
                return false;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    YLogUtils.i("播放停止");
                    try {
                        mp.release();
                    } catch (Exception e) {
                        YLogUtils.i(e);
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    YLogUtils.i("播放错误");
                    try {
                        mp.release();
                    } catch (Exception e) {
                        YLogUtils.i(e);
                    }
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            mediaPlayer.start();
        } catch (Exception e) {
            YLogUtils.e(e);
            // Clearing the field after a failed setup keeps stop from acting on a partly
            // configured player.
            mediaPlayer = null;
            return false;
        }
        return true;
    }

    /**
     * 停止
     */
    public static synchronized boolean stop() {
        try {
            // Only a player that is still playing is stopped and released; any exception is only
            // logged, and stop always reports true.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            YLogUtils.i(e);
        }
        return true;
    }
}

/*
 * Plays one audio source at a time through a single static MediaPlayer. The first call creates the
 * player; later calls reset it, which stops the current sound, before the new path is loaded.
 * Preparation is asynchronous, and playback starts from the prepared callback.
 */
package com.syratia.zone.view;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放语音消息，同一时间只放一条；播放出错时也会走完成回调。
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    /**
     * 播放语音
     *
     * @param filePath             本地路径或网址
     * @param onCompletionListener 播放完成回调
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // reset returns the player to its idle state, the only state in which setDataSource
            // may be called again.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Drives a MediaRecorder from touch events. A press calls startRecord, which opens the output
 * stream and records AAC in an MPEG-4 file. A release or cancel calls finishRecord, which stops,
 * frees resources through release, and either reports the file or deletes it. mRecorder, mOutput,
 * mFile and mStartTime carry one recording from press to release; a null mRecorder means nothing
 * is recording.
 */
package com.syratia.zone.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按住录音、松开发送的按钮：录到缓存目录的文件里，松开后把秒数和文件路径交给监听。
 */
public class AudioRecorderButton extends Button {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private FileOutputStream mOutput;
    private File mFile;
    private long mStartTime;

    public AudioRecorderButton(Context context) {
        super(context);
        setText(TEXT_NORMAL);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves and other actions are ignored. ACTION_CANCEL, as when a parent takes over the
        // gesture, discards the recording.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                finishRecord(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                finishRecord(false);
                break;
        }
        super.onTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture, so the UP or CANCEL
        // that ends recording arrives here.
        return true;
    }

    private void startRecord() {
        mFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            mOutput = new FileOutputStream(mFile);
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder writes through this stream's descriptor, so the stream must stay open
            // until the recorder is released.
            mRecorder.setOutputFile(mOutput.getFD());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
            setText(TEXT_RECORDING);
        } catch (IOException | RuntimeException e) {
            // 没有麦克风或没有录音权限
            e.printStackTrace();
            // After a failure mRecorder is null and mFile is removed, so the following
            // finishRecord returns early.
            release();
            mFile.delete();
            mFile = null;
        }
    }

    /**
     * 结束录音
     *
     * @param send true 交给监听发送，false 丢弃
     */
    private void finishRecord(boolean send) {
        setText(TEXT_NORMAL);
        if (mRecorder == null) {
            return;
        }
        // Rounded to the nearest second: 2600 ms → (2600+500)/1000 = 3, and 1400 ms → 1.
        int seconds = (int) ((SystemClock.elapsedRealtime() - mStartTime + 500) / 1000);
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 按得太短，没录到声音
            recorded = false;
        }
        // Resources are freed before the listener runs, so the file is complete and closed by the
        // time it gets the path.
        release();
        if (send && recorded) {
            if (mListener != null) {
                // A very short hold rounds to 0, so at least 1 is reported.
                mListener.onFinish(Math.max(1, seconds), mFile.getAbsolutePath());
            }
        } else {
            mFile.delete();
        }
        mFile = null;
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOutput = null;
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinish(int seconds, String filePath);
    }
}

package com.syratia.zone.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a video from the album. The caller forwards its onActivityResult, which gives back the
 * path of a copy of the video in the cache directory.
 */
public class SelectMediaUtil {

    private static final int REQUEST_VIDEO = 1001;

    public enum SelectType {
        video
    }

    private Activity mActivity;

    public void select(Activity activity, SelectType type) {
        mActivity = activity;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, REQUEST_VIDEO);
    }

    /**
     * 返回所选视频的文件路径，不是本类的请求或没有选中时返回 null
     */
    public String onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_VIDEO || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || mActivity == null) {
            return null;
        }
        File file = ProcessImageUtil.copyToCache(mActivity, data.getData(), ".mp4");
        return file != null ? file.getAbsolutePath() : null;
    }
}

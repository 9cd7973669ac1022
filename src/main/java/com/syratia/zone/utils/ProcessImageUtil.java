/*
 * Control loops through one instance. The constructor attaches a ResultFragment. A getImageBy
 * method builds an intent and calls start, which makes sure the fragment is attached before
 * launching. The result reaches the fragment's onActivityResult, then onResult, which turns it
 * into a file and calls onSuccess or onFailure. mCameraFile remembers the camera's target between
 * launch and result. Set the callback before launching: a result with no callback is dropped.
 */
package com.syratia.zone.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import com.syratia.zone.interfaces.ImageResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture with the camera, or picks a picture or a video from the album, and hands the
 * file to the ImageResultCallback. The activity results come back to a headless fragment that
 * this class adds to the activity, so callers need not forward onActivityResult. It is a framework
 * fragment: its results do not pass through the activity's own onActivityResult, as a support
 * fragment's would.
 */
public class ProcessImageUtil {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALUMB = 2;
    private static final int REQUEST_VIDEO = 3;

    private final FragmentActivity mActivity;
    private final ResultFragment mFragment;
    private ImageResultCallback mResultCallback;
    private File mCameraFile;

    public ProcessImageUtil(FragmentActivity activity) {
        mActivity = activity;
        mFragment = new ResultFragment();
        mFragment.mUtil = this;
        // The transaction is only queued here, so the fragment may not be attached yet; start()
        // handles that. Allowing state loss lets this run even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(mFragment, null).commitAllowingStateLoss();
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mResultCallback = callback;
    }

    /**
     * 拍照，照片写入缓存目录的文件（经 FileProvider 交给相机）
     */
    public void getImageByCamera() {
        if (mResultCallback != null) {
            mResultCallback.beforeCamera();
        }
        mCameraFile = new File(cacheDir(mActivity), "camera_" + System.currentTimeMillis() + ".png");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // content:// Uri from the app's FileProvider (authority "<package>.fileprovider")
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCameraFile);
        // With EXTRA_OUTPUT the camera writes into the file and may return no data, so onResult
        // judges success by the file's length, not by the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        start(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选择图片
     */
    public void getImageByAlumb() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_ALUMB);
    }

    /**
     * 从相册选择视频
     */
    public void getImageByVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        start(intent, REQUEST_VIDEO);
    }

    private void start(Intent intent, int requestCode) {
        // A fragment that is not yet attached cannot start an activity. Executing the pending
        // transactions first completes the add queued by the constructor.
        if (!mFragment.isAdded()) {
            FragmentManager fm = mActivity.getFragmentManager();
            fm.executePendingTransactions();
        }
        mFragment.startActivityForResult(intent, requestCode);
    }

    private void onResult(int requestCode, int resultCode, Intent data) {
        if (mResultCallback == null) {
            return;
        }
        File file = null;
        // Any result other than RESULT_OK, such as a cancel, ends in onFailure.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // length() is 0 for a file that was never written, so a shot that saved nothing is
                // also a failure.
                if (mCameraFile != null && mCameraFile.length() > 0) {
                    file = mCameraFile;
                }
            } else if (data != null && data.getData() != null) {
                // Album results are copied into the cache. The request code picks the suffix: .mp4
                // for video, .png otherwise.
                file = copyToCache(mActivity, data.getData(), requestCode == REQUEST_VIDEO ? ".mp4" : ".png");
            }
        }
        if (file != null) {
            mResultCallback.onSuccess(file);
        } else {
            mResultCallback.onFailure();
        }
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * 把相册返回的 Uri 内容复制到缓存目录的文件，失败时返回 null
     */
    static File copyToCache(Context context, Uri uri, String suffix) {
        // The file name carries the current time in milliseconds. Package-level access lets
        // SelectMediaUtil reuse this copy for videos.
        File file = new File(cacheDir(context), "pick_" + System.currentTimeMillis() + suffix);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        return file.length() > 0 ? file : null;
    }

    /**
     * Receives the activity results of the camera and the album.
     */
    public static class ResultFragment extends Fragment {

        /**
         * Set by the ProcessImageUtil constructor. A fragment the system re-creates on its own
         * starts with it null, and its results are then ignored.
         */
        ProcessImageUtil mUtil;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (mUtil != null) {
                mUtil.onResult(requestCode, resultCode, data);
            }
        }
    }
}

package com.syratia.zone.interfaces;

import java.io.File;

/**
 * Result of ProcessImageUtil: a picture (or video) taken by the camera or picked from the album.
 */
public interface ImageResultCallback {

    //打开相机之前
    void beforeCamera();

    void onSuccess(File file);

    void onFailure();
}

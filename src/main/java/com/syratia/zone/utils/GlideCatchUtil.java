/*
 * Measures and empties Glide's disk cache. getCacheSize walks the default cache folder under the
 * app cache directory with sizeOf and formats the byte total in 1024-based units.
 * clearCacheDiskSelf asks Glide to delete that cache and returns once deletion ends. The lazily
 * created singleton carries no state.
 */
package com.syratia.zone.utils;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.syratia.zone.CApplication;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of Glide's disk cache (the settings screen's cache row).
 */
public class GlideCatchUtil {

    private static GlideCatchUtil sInstance;

    public static synchronized GlideCatchUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCatchUtil();
        }
        return sInstance;
    }

    //缓存大小，如 "1.25MB"
    public String getCacheSize() {
        long size = sizeOf(new File(CApplication.sInstance.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR));
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: 1,310,720 bytes is at least 1024*1024 but under 1024^3, so it prints
        // 1310720/1048576 = "1.25MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    //清除磁盘缓存，Glide 要求在子线程执行；等它清完再返回，之后读到的大小就是清除后的
    public boolean clearCacheDiskSelf() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread clearing = new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(CApplication.sInstance).clearDiskCache();
                }
            });
            clearing.start();
            try {
                // If the waiting thread is interrupted, it sets its interrupt flag again and
                // reports false; the worker may still finish the deletion.
                clearing.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } else {
            Glide.get(CApplication.sInstance).clearDiskCache();
        }
        return true;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing folder, so an absent cache counts as 0 and prints
        // "0B".
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}

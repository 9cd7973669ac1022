/*
 * Provides an identifier that stays the same across app starts. getDeviceId first reads the saved
 * file. Only when that yields nothing does it take ANDROID_ID, or a dash-free random UUID if that
 * is empty too, and write the value back for later reads. The file sits in internal files storage
 * when external storage is unavailable.
 */
package com.syratia.zone.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The device id lives in a file on the external storage of the app ("device_id"), so it is read
 * back the same on every start.
 */
public class GetDeviceId {

    private static final String FILE_NAME = "device_id";

    /**
     * 读取已保存的设备ID，没有时生成并保存
     */
    public static String getDeviceId(Context context) {
        String id = readDeviceID(context);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            // A failed save is only logged, so the next call derives the id again, which for a
            // random UUID means a different value.
            saveDeviceID(id, context);
        }
        return id;
    }

    /**
     * 读取保存在SDCard的设备ID，没有时返回 null
     */
    public static String readDeviceID(Context context) {
        File file = getFile(context);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int n = in.read(bytes);
            in.close();
            // Whitespace is trimmed and an empty file counts as absent, so getDeviceId regenerates
            // instead of returning "".
            String id = n > 0 ? new String(bytes, 0, n, "UTF-8").trim() : "";
            return id.isEmpty() ? null : id;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 保存设备ID到SDCard
     */
    public static void saveDeviceID(String id, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(getFile(context));
            out.write(id.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File getFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, FILE_NAME);
    }
}

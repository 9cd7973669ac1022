/*
 * Shows short toasts via CApplication.sInstance, which must be set before the first call; the
 * Toast is made lazily, then kept.
 */
package com.syratia.zone.utils;

import android.widget.Toast;

import com.syratia.zone.CApplication;

public class ToastUtil {

    private static Toast sToast;

    //复用同一个 Toast，连续调用时替换文字
    public static void show(String text) {
        if (sToast == null) {
            sToast = Toast.makeText(CApplication.sInstance, text, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(text);
        }
        sToast.show();
    }
}

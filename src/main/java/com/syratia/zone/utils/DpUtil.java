/*
 * Same rounded dp-to-pixel conversion, with density taken from CApplication.sInstance.
 */
package com.syratia.zone.utils;

import com.syratia.zone.CApplication;

public class DpUtil {

    public static int dp2px(int dp) {
        float scale = CApplication.sInstance.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

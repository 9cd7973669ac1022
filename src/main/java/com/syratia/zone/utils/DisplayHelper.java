/*
 * Converts dp to whole pixels with the context's screen density, rounded to nearest.
 */
package com.syratia.zone.utils;

import android.content.Context;

public class DisplayHelper {

    public static int dp2px(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}

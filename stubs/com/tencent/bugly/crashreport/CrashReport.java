// Stand-in for the Bugly crash-report SDK: reports nothing, as no traffic may leave the machine.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}

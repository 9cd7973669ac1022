// Stand-in for MobSDK: hands out the application context, which the SDK keeps from its own start.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}

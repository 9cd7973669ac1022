// Stand-in for the Baidu map SDK's SDKInitializer: nothing to start for the local map and search stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        // The stand-ins need no key check or native library.
    }

    /** The map and search stand-ins work in BD-09 latitude/longitude, the only type there is. */
    public static void setCoordType(CoordType type) {
    }
}

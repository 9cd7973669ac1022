// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the own-position layer is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    /** A null mode means NORMAL. */
    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;
    public int accuracyCircleFillColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}

// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre or zoom for a map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** New centre, or null to keep it. */
    final LatLng target;
    /** New zoom, or null to keep it. */
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

// Stand-in for the Baidu map SDK's BaiduMap: keeps the map's centre, zoom, overlays and own-position layer.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * No tiles are drawn; the state the app sets is kept, so a test reads the centre from
 * getMapStatus().target and the markers from getOverlays().
 */
public class BaiduMap {

    private final MapView view;
    /** A new map opens on the centre of Beijing at zoom 12. */
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, new Point(view.getWidth() / 2, view.getHeight() / 2), zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    /** Without tiles there is nothing to animate: the change applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    public List<OverlayOptions> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The device position the own-position layer shows; kept only while the layer is enabled. */
    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            myLocationData = data;
            view.invalidate();
        }
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }
}

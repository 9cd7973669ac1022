// Stand-in for the Baidu map SDK's MapView: a plain view that holds its map state, drawing no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /** Frees the map; with no tiles or native renderer here there is nothing to free. */
    public void onDestroy() {
    }
}

// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the places around a point, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(ERRORNO error, List<PoiInfo> poiList) {
        this.error = error;
        this.poiList = poiList;
    }

    /** Places near the point, nearest first; the first one's address is the point's. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}

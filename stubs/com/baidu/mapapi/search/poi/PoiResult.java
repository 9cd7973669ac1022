// Stand-in for the Baidu search SDK's PoiResult: the places a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;
    private final List<CityInfo> suggestCityList;

    PoiResult(ERRORNO error, List<PoiInfo> allPoi, List<CityInfo> suggestCityList) {
        this.error = error;
        this.allPoi = allPoi;
        this.suggestCityList = suggestCityList;
    }

    /** The found places (null unless error is NO_ERROR). */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    /** With AMBIGUOUS_KEYWORD: the other cities where the keyword has matches. */
    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}

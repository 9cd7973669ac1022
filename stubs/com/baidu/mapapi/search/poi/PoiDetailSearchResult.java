// Stand-in for the Baidu search SDK's PoiDetailSearchResult: details of places (no search here asks for them).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}

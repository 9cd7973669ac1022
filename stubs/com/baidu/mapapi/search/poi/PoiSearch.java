// Stand-in for the Baidu search SDK's PoiSearch: answers from the places in places.json, filtered for real.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Nearby: places within the radius of the centre whose name, address or kind contain the keyword,
 * nearest first when asked. In a city: the city's places that match the keyword; with none there
 * but matches elsewhere, AMBIGUOUS_KEYWORD with those cities. Answers arrive on the main looper,
 * one page (pageNum, from 0) of pageCapacity places; a page past the end is RESULT_NOT_FOUND.
 */
public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option.location == null) {
            return false;
        }
        List<PlaceBook.Place> found = new ArrayList<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (place.matches(option.keyword)
                    && PlaceBook.distance(option.location, place.location) <= option.radius) {
                found.add(place);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            Collections.sort(found, new Comparator<PlaceBook.Place>() {
                @Override
                public int compare(PlaceBook.Place a, PlaceBook.Place b) {
                    return Double.compare(PlaceBook.distance(option.location, a.location),
                            PlaceBook.distance(option.location, b.location));
                }
            });
        }
        deliver(answer(found, option.pageNum, option.pageCapacity, null));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.city == null) {
            return false;
        }
        List<PlaceBook.Place> found = new ArrayList<>();
        Set<String> otherCities = new LinkedHashSet<>();
        for (PlaceBook.Place place : PlaceBook.all()) {
            if (place.matches(option.keyword)) {
                if (place.city.equals(option.city)) {
                    found.add(place);
                } else {
                    otherCities.add(place.city);
                }
            }
        }
        // City searches always answer page 0 here, because this stub's PoiCitySearchOption has no
        // page number; the real option can ask for later pages.
        deliver(answer(found, 0, option.pageCapacity, otherCities));
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static PoiResult answer(List<PlaceBook.Place> found, int pageNum, int pageCapacity, Set<String> otherCities) {
        if (found.isEmpty() && otherCities != null && !otherCities.isEmpty()) {
            List<CityInfo> suggest = new ArrayList<>();
            for (String city : otherCities) {
                CityInfo info = new CityInfo();
                info.city = city;
                suggest.add(info);
            }
            return new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD, null, suggest);
        }
        List<PoiInfo> page = new ArrayList<>();
        for (int i = pageNum * pageCapacity; i < found.size() && i < (pageNum + 1) * pageCapacity; i++) {
            page.add(found.get(i).toPoiInfo());
        }
        if (page.isEmpty()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, null);
    }

    private void deliver(final PoiResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}

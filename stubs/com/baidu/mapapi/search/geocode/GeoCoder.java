// Stand-in for the Baidu search SDK's GeoCoder: reverse-geocodes from the places in places.json.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceBook;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A point's place list starts with the nearest known place (whose address is the point's) and
 * goes on with the others within 1 km, nearest first. Answers arrive on the main looper.
 */
public class GeoCoder {

    private static final double NEARBY_METRES = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        // The SDK sends the point to Baidu's online geocoding service; here the answer is worked
        // out at once, with no network or key, and only its delivery waits for the main looper.
        List<PlaceBook.Place> places = new ArrayList<>(PlaceBook.all());
        Collections.sort(places, new Comparator<PlaceBook.Place>() {
            @Override
            public int compare(PlaceBook.Place a, PlaceBook.Place b) {
                return Double.compare(PlaceBook.distance(option.location, a.location),
                        PlaceBook.distance(option.location, b.location));
            }
        });
        final ReverseGeoCodeResult result;
        if (places.isEmpty()) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            List<PoiInfo> near = new ArrayList<>();
            near.add(places.get(0).toPoiInfo());
            for (int i = 1; i < places.size()
                    && PlaceBook.distance(option.location, places.get(i).location) <= NEARBY_METRES; i++) {
                near.add(places.get(i).toPoiInfo());
            }
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, near);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

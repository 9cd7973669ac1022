// Part of the Baidu search stand-in (no SDK class): the places it answers from, read from places.json.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * places.json (a class-path resource) lists places with name, address, city, tag (the kinds of
 * place it is, which a keyword may name) and BD-09 lat/lng.
 */
public final class PlaceBook {

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String tag;
        public final LatLng location;

        Place(String name, String address, String city, String tag, LatLng location) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.tag = tag;
            this.location = location;
        }

        /** Whether name, address or tag contain the keyword; an empty keyword matches all. */
        public boolean matches(String keyword) {
            return keyword == null || keyword.isEmpty() || name.contains(keyword)
                    || address.contains(keyword) || tag.contains(keyword);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static List<Place> places;

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = PlaceBook.class.getClassLoader().getResourceAsStream("places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                JSONArray array = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new Place(o.getString("name"), o.getString("address"), o.getString("city"),
                            o.getString("tag"), new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
                }
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("places.json unreadable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}

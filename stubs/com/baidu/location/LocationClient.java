// Stand-in for the Baidu location SDK's LocationClient: reports a position and address from a setting.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's position comes from the system property "location.fix",
 * "latitude,longitude,province,city[,district]" in BD-09 (Baidu) coordinates. start() reports it
 * to the registered listeners on the main looper, converted to the coordinate type the option
 * asks for; with a scan span of 1000 ms or more it reports again every span until stop().
 */
public class LocationClient {

    private static final String DEFAULT_FIX = "39.9087,116.3975,北京市,北京市,东城区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation readFix() {
        String[] parts = System.getProperty("location.fix", DEFAULT_FIX).split(",");
        double lat = Double.parseDouble(parts[0].trim());
        double lng = Double.parseDouble(parts[1].trim());
        String province = parts.length > 2 ? parts[2].trim() : null;
        String city = parts.length > 3 ? parts[3].trim() : null;
        String coorType = option.coorType;
        if ("gcj02".equalsIgnoreCase(coorType)) {
            // BD-09 to GCJ-02: the published inverse of Baidu's offset.
            double x = lng - 0.0065;
            double y = lat - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            lng = z * Math.cos(theta);
            lat = z * Math.sin(theta);
        }
        Address address = option.isNeedAddress ? new Address(province, city) : new Address(null, null);
        return new BDLocation(lat, lng, 40.0f, coorType, address);
    }
}

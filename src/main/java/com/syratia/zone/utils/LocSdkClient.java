/*
 * Wraps one Baidu LocationClient per application. getInstance returns the cached object while the
 * application context is unchanged. getLocationStart builds and hooks up the client on its first
 * call, then starts it on every call. Each accepted fix writes CApplication.sInstance.center and,
 * when a province is present, the city via setCity.
 */
package com.syratia.zone.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.syratia.zone.CApplication;

/**
 * Starts the Baidu location once for the whole app and keeps CApplication.center and the city
 * ("province-city") up to date.
 */
public class LocSdkClient {

    private static LocSdkClient sInstance;

    private final Context mContext;
    private LocationClient mLocationClient;

    private LocSdkClient(Context context) {
        // Keeping the application context means the singleton never holds an activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized LocSdkClient getInstance(Context context) {
        // one per application (a new application, as each Robolectric test makes, starts afresh)
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new LocSdkClient(context);
        }
        return sInstance;
    }

    public void getLocationStart() {
        // The client and listener are created once, so repeated calls do not stack duplicate
        // listeners; start() below still runs each time.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mContext);
            LocationClientOption option = new LocationClientOption();
            option.setCoorType("bd09ll");
            // Address lookup is requested because the listener reads province and city from
            // getAddress().
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // 61 GPS, 66 离线, 161 网络定位成功
                    int type = location.getLocType();
                    if (type != 61 && type != 66 && type != 161) {
                        // Other result types leave center and city untouched, so they keep the
                        // last accepted values.
                        return;
                    }
                    CApplication.sInstance.center = new LatLng(location.getLatitude(), location.getLongitude());
                    String province = location.getAddress().province;
                    if (province != null) {
                        // Example: province "P" and city "C" give "P-C".
                        CApplication.sInstance.setCity(province + "-" + location.getAddress().city);
                    }
                }
            });
        }
        mLocationClient.start();
    }
}

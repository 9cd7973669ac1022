/*
 * Shows a location passed in through the intent on a Baidu map: it centers the camera there, drops
 * a marker and asks the geocoder for the address, while a location client feeds the device's own
 * position to the map's location layer. onCreate binds the views, then runs initView, initEvent
 * and initDatas in that order, and the order matters because initDatas reads the coordinates and
 * the geocoder that initView sets up. GeoListener keeps the first point of interest from each
 * successful reverse-geocode result in mCurentInfo. onDestroy stops and releases the location
 * client, the geocoder and the map.
 */
package com.syratia.zone.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.R;

import java.util.ArrayList;
import java.util.List;

public class MapCheckActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;  // 返回
    @BindView(R.id.tv_title)
    TextView tv_title;       //标题
    @BindView(R.id.tv_setting)
    TextView tv_setting;

    MapView mMapView;
    BaiduMap mBaiduMap;

    LocationClient mLocationClient = null;
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * Set once in initView to the map's target before any camera move, so turnBack returns to that
     * initial center and not to a location fix.
     */
    LatLng mLoactionLatLng;

    /**
     * Holds the points of interest from the latest successful reverse-geocode result; it is
     * cleared and refilled on each one.
     */
    List<PoiInfo> mInfoList;
    /**
     * Created up front so GeoListener can write into it without a null check; only the first
     * point's address, location and name are copied in.
     */
    PoiInfo mCurentInfo = new PoiInfo();

    Point mCenterPoint = null;
    double mLongtitude;
    double mLantitude;

    GeoCoder mGeoCoder = null;  //地址反编译

    ImageView mSelectImg;   //定位图标

    String name;
    String address;
    String latitude;
    String longitude;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mapcheck;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("查看位置");
        mMapView = (MapView) findViewById(R.id.chooseplace_bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Zoom level 17 is applied before the status is read below, so the captured center belongs
        // to the zoomed-in map.
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(17);

        mBaiduMap.setMapStatus(u);

        mInfoList = new ArrayList<>();

        // Both values reflect the map status at this moment, before initDatas animates the camera
        // to the intent's coordinates.
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        mLoactionLatLng = mBaiduMap.getMapStatus().target;

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocationClient = new LocationClient(this);
        // Each fix is shown on the location layer enabled above.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
                        .latitude(location.getLatitude()).longitude(location.getLongitude()).build());
            }
        });

        // 设置定位的相关配置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 1000 ms for as long as the client runs, which lasts until
        // onDestroy stops it.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);

        // 开启定位
        mLocationClient.start();

        mGeoCoder = GeoCoder.newInstance();
        //创建地址信息搜索监听者
        mGeoCoder.setOnGetGeoCodeResultListener(GeoListener);

        // Precondition: the intent must carry both extras as decimal strings, for example "39.9"
        // and "116.4"; a missing extra or non-numeric text makes parseDouble throw and onCreate
        // fails.
        mLantitude = Double.parseDouble(getIntent().getStringExtra("mLantitude"));
        mLongtitude = Double.parseDouble(getIntent().getStringExtra("mLongtitude"));


        mSelectImg = new ImageView(this);


    }

    @Override
    public void initEvent() {

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public void initDatas() {
        // Only the accuracy circle fill colour is changed here; the blue circle is drawn around
        // each fix the location listener reports.
        MyLocationConfiguration myLCon = new MyLocationConfiguration(null, true, null);
        myLCon.accuracyCircleFillColor = Color.BLUE;
        mBaiduMap.setMyLocationConfigeration(myLCon);
        // The intent's coordinates drive all three steps that follow: the camera animation, the
        // marker and the address lookup.
        LatLng lantitude_longtitude = new LatLng(mLantitude, mLongtitude);
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(lantitude_longtitude);
        mBaiduMap.animateMapStatus(u1);
        //定义Maker坐标点
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_mapaddress);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(lantitude_longtitude).icon(descriptor);
        // The marker is added as an overlay, so the clear() in turnBack removes it.
        mMapView.getMap().addOverlay(option);
        // 反向地理编码，查询标记位置的地址
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(lantitude_longtitude));
    }

    /*
    * 移动到中心点
    * */
    public void turnBack(View view) {
        // Moves the camera back to the center captured in initView, then clear() removes every
        // overlay including the marker from initDatas, and a new reverse geocode for that center
        // replaces mInfoList and mCurentInfo if it succeeds.
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
        mBaiduMap.animateMapStatus(u1);
        mBaiduMap.clear();
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLoactionLatLng));

    }
  /*
  * 根据地址取坐标，根据坐标取地址
  * */

    OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult arg0) {
            if (arg0 != null && arg0.error == SearchResult.ERRORNO.NO_ERROR) {
            }

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
            // A null result or any error code leaves mInfoList and mCurentInfo as they were after
            // the last success.
            if (arg0 != null) {
                if (arg0.error == SearchResult.ERRORNO.NO_ERROR) {
                    // 获取反向地址编码结果
                    mInfoList.clear();

                    if (arg0.getPoiList() != null) {
                        mInfoList.addAll(arg0.getPoiList());
                    }

                    // An empty or null point list leaves mCurentInfo unchanged; otherwise the
                    // point at index 0 is the one copied.
                    if (mInfoList.size() > 0) {
                        // 详细地址
                        mCurentInfo.address = mInfoList.get(0).getAddress();
                        mCurentInfo.location = mInfoList.get(0).getLocation();
                        mCurentInfo.name = mInfoList.get(0).getName();

                    }

                }
            }

        }
    };



    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; location updates are then stopped before the map they write
        // into is destroyed.
        super.onDestroy();
        // All of these are created in initView, so they are non-null once onCreate has completed.
        mLocationClient.stop();
        mGeoCoder.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }


}

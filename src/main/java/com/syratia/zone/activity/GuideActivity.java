/*
 * First-launch guide with three swipeable pages and dot indicators; it also requests storage,
 * location and phone-state permissions and starts a location lookup. When the application's first
 * flag is already set, initView sends the user on to MainTabActivity if logged in, or to
 * MainActivity if not. The back button and the start button on the last page do the same routing
 * and set that flag, which is what makes later launches skip the guide. The location listener
 * writes the province-city text and the coordinates into CApplication, where FabuActivity reads
 * the city as its fallback place.
 */
package com.syratia.zone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.MainActivity;
import com.syratia.zone.MainTabActivity;
import com.syratia.zone.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three page views, inflated once and reused by GuideAdapter for the whole life of the
     * screen.
     */
    private List<View> mList = new ArrayList<>();
    private ViewPager mViewPager;
    private View view1;
    private View view2;
    private View view3;
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private Button btn_back;
    CApplication cApplication;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        initView();
        initDatas();
    }

    @Override
    public void initView() {

        // onClick sets isFirst to true once the guide is finished, so true here means the guide
        // was already shown.
        if (cApplication.isFirst()) {
            if (cApplication.isLogin()) {
                startActivity(new Intent(this, MainTabActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // finish() does not return from this method, so the view setup below and initDatas
            // still run before the screen closes.
            finish();
        }

        point1 = (ImageView) findViewById(R.id.point1);
        point2 = (ImageView) findViewById(R.id.point2);
        point3 = (ImageView) findViewById(R.id.point3);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        // Page 0 is shown first, so its dot starts active.
        setPointImg(true, false, false, false);

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        view1 = View.inflate(this, R.layout.activity_guide1, null);
        view2 = View.inflate(this, R.layout.activity_guide2, null);
        view3 = View.inflate(this, R.layout.activity_guide3, null);
        // Only the third page has a start button; its click goes to onClick together with the back
        // button.
        view3.findViewById(R.id.btn_start).setOnClickListener(this);
        mList.add(view1);
        mList.add(view2);
        mList.add(view3);
        GuideAdapter mAdapter = new GuideAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the active dot with the page; the back button is hidden on the last page,
                // where the start button takes over.
                switch (position) {
                    case 0:
                        setPointImg(true, false, false, false);
                        btn_back.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        setPointImg(false, true, false, false);
                        btn_back.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        setPointImg(false, false, true, false);
                        btn_back.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Requested together under code 111.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Override
    public void initDatas() {
        //这里需要动态申请权限了
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            // Only write storage is tested, and only on API levels above LOLLIPOP; when it is
            // granted nothing is requested.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 111);
            }
        }


        // Location setup runs right after the request, without waiting for the user's answer.
        initLocationOption();
    }

    private void initLocationOption() {

        //定位服务的客户端，目前只支持在主线程中启动
        LocationClient locationClient = new LocationClient(getApplicationContext());
        //声明LocationClientOption类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        // Each location result is delivered to this listener, which stores it on CApplication.
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //需要地址信息
        locationOption.setIsNeedAddress(true);
        //需要位置描述信息
        locationOption.setIsNeedLocationDescribe(true);
        //使用gps
        locationOption.setOpenGps(true);
        //高精度定位模式
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //返回的定位结果坐标系，配合百度地图使用，设置为bd09ll
        locationOption.setCoorType("bd09ll");
        locationOption.setNeedDeviceDirect(false);
        locationOption.setLocationNotify(false);
        locationOption.setIgnoreKillProcess(true);
        locationOption.setIsNeedLocationDescribe(true);
        //需要POI结果，可以在BDLocation.getPoiList里得到
        locationOption.setIsNeedLocationPoiList(true);
        locationOption.SetIgnoreCacheException(false);
        //将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(locationOption);
        //开启定位
        locationClient.start();
    }

    /**
     * Runs for each location result and writes into the shared CApplication instance rather than
     * this activity, so the data outlives the guide.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

            String city = location.getAddress().city;
            String province = location.getAddress().province;
            // The city is stored only when a province is present, as province-city: Guangdong and
            // Shenzhen give "Guangdong-Shenzhen".
            if (province != null) {
                CApplication.sInstance.setCity(province + "-" + city);
            }

            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            double radius = location.getRadius();        //获取定位精度，默认值为0.0f
            // The center is replaced on every result, using the bd09ll coordinates asked for in
            // the options.
            CApplication.sInstance.center = new LatLng(latitude, longitude);
            //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准
            String coorType = location.getCoorType();
            //获取定位类型、定位错误返回码
            int errorCode = location.getLocType();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_start:
                // Both buttons route by login state, then set the first flag so initView skips the
                // guide next time.
                if (cApplication.isLogin()) {
                    startActivity(new Intent(this, MainTabActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                cApplication.setFirst(true);
                finish();
                break;
        }
    }

    /**
     * Each of the first three flags gives its dot the active background when true and the grey one
     * otherwise; every caller here passes exactly one of them as true.
     */
    private void setPointImg(boolean b1, boolean b2, boolean b3, boolean b4) {
        if (b1) {
            point1.setBackgroundResource(R.drawable.circle_bg_zi_20);
        } else {
            point1.setBackgroundResource(R.drawable.circle_hui);
        }
        if (b2) {
            point2.setBackgroundResource(R.drawable.circle_bg_zi_20);
        } else {
            point2.setBackgroundResource(R.drawable.circle_hui);
        }
        if (b3) {
            point3.setBackgroundResource(R.drawable.circle_bg_zi_20);
        } else {
            point3.setBackgroundResource(R.drawable.circle_hui);
        }
    }


    /**
     * The pages are the pre-inflated views themselves: instantiateItem adds a view and returns it
     * as the key, isViewFromObject matches by identity, and destroyItem removes the same view, so
     * the pager can add and drop pages repeatedly without inflating them again.
     */
    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mList.get(position));
            return mList.get(position);
        }

        //Destroy item
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        //判断是否有view对应object
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

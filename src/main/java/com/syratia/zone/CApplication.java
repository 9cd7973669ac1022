/*
 * Sets up app-wide services when the process starts and holds state that screens reach through the
 * static sInstance. That state is a list of open activities, the last map point reported by a
 * location listener, the WeChat API handle, and values kept in default SharedPreferences. Android
 * runs Application.onCreate before any activity is created, so sInstance and oList are set before
 * screens call addActivity or the preference accessors. Each setter writes its key with commit(),
 * and the matching getter reads the same key back with a fixed default.
 */
package com.syratia.zone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.LocSdkClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class CApplication extends Application {

    /**
     * Activities registered through addActivity, in registration order; it is created in onCreate,
     * so it must not be used before onCreate has run.
     */
    private List<Activity> oList;
    /**
     * Assigned this in onCreate and static, so any code can reach the application without a
     * Context. The static sInstance() method returns the same object.
     */
    public static CApplication sInstance;

    /**
     * Starts at (0, 0). In this class only MyLocationListener replaces it, so
     * MainActivity.getInformation sends 0 and 0 until a fix has arrived.
     */
    public LatLng center = new LatLng(0, 0);

    /**
     * Created and registered in onCreate; MainActivity recreates it if it is null before sending a
     * WeChat auth request.
     */
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initializes xUtils, whose RequestParams the screens build for their server calls.
        x.Ext.init(this);
        // The third argument turns on the crash SDK's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        sInstance = this;
        oList = new ArrayList<Activity>();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        //微信注册
        api = WXAPIFactory.createWXAPI(this, Config.APP_ID, false);
        // The false passed to createWXAPI turns off app signature checking; registerApp links
        // Config.APP_ID so that sendReq calls from MainActivity go to WeChat.
        api.registerApp(Config.APP_ID);


        LocSdkClient mLocSdkClient = LocSdkClient.getInstance(this);
        mLocSdkClient.getLocationStart();

        //初始化百度地图
        SDKInitializer.initialize(this);
        //设置坐标类型BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);


        // setDebugMode comes before init, so logging also covers the push SDK's own start-up.
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);
    }


    /**
     * Builds a Baidu LocationClient that asks for high-accuracy fixes in BD09LL coordinates with
     * address, description and POI list, sends them to MyLocationListener, and starts it. Each
     * call makes a new client with its own listener. BD09LL matches the coordinate type set on
     * SDKInitializer in onCreate, so center and map points use one system.
     */
    private void initLocationOption() {
        LocationClient locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();

        //注册监听器
        locationClient.registerLocationListener(new MyLocationListener());
        //设置定位模式：高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型：百度经纬度坐标
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);    //打开定位中的地址
        option.setIsNeedLocationDescribe(true);    //打开位置描述
        option.setNeedDeviceDirect(false);    //不需要设备方向
        option.setLocationNotify(false);    //GPS有效时不按1S/1次频率输出结果
        option.setIgnoreKillProcess(true);    //stop时不杀死定位进程
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);

        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient.setLocOption(option);
        // start() comes after setLocOption, so the client runs with the options above.
        locationClient.start();
    }



    /**
     * Inner (non-static) so it can write the enclosing application's center field. Each fix
     * replaces center with a new LatLng rather than changing the old one, so a reader that holds
     * the previous object still sees a matching latitude and longitude pair.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Example: a fix at latitude 39.9 and longitude 116.4 makes center LatLng(39.9,
            // 116.4), latitude first.
            double mlatitude = location.getLatitude();
            double mlogginitude = location.getLongitude();
            center = new LatLng(mlatitude, mlogginitude);
            location.getRadius();
            location.getCoorType();
            location.getLocType();
        }

    }

    /**
     * Returns the same object as the sInstance field, typed as Context; it is null until onCreate
     * has run.
     */
    public static Context sInstance() {
        return sInstance;
    }

    /*收集每个Activity,关闭所有Activity*/
    public void addActivity(Activity activity) {
        // The contains check keeps each activity in the list once, so removeALLActivity_ calls
        // finish() once per activity. The check is a linear scan of the list.
        if (!oList.contains(activity)) {
            oList.add(activity);
        }
    }

    /**
     * Drops an activity collected by addActivity; BaseActivity calls it when the activity is
     * destroyed.
     */
    public void removeActivity(Activity activity) {
        // Removing an activity that was never added leaves the list unchanged.
        oList.remove(activity);
    }

    /**
     * Calls finish() on every activity collected by addActivity and not yet destroyed.
     */
    public void removeALLActivity_() {
        // finish() does not run onDestroy before it returns, so the removeActivity calls it leads
        // to happen after this loop ends. The list is not cleared here; entries leave it only
        // through removeActivity.
        for (Activity a : oList) {
            a.finish();
        }
    }


    /**
     * preference:
     */
    public boolean isLogin() {
        // Every getter in this class reads default SharedPreferences. A missing key gives false
        // for the booleans, "" for SEX and null for every other string, so callers of getToken and
        // the other string getters must handle null.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("USER_ISLOGIN", false);
    }

    public void setLogin(boolean l) {
        // commit() writes synchronously. Each setter blocks its caller until the value is stored,
        // and a getter called afterwards sees it.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("USER_ISLOGIN", l).commit();
    }

    public boolean isFirst() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("FIRST", false);
    }

    public void setFirst(boolean l) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("FIRST", l).commit();
    }

    public String getSex(){
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("SEX", "");
    }

    public void setSex(String s) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("SEX", s).commit();
    }

    public String getToken() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("TOKEN", null);
    }

    public void setToken(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("TOKEN", t).commit();
    }

    public String getHeadImg() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("HEADIMG", null);
    }

    public void setHeadImg(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("HEADIMG", t).commit();
    }

    public String getCity() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("CITY", null);
    }

    public void setCity(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("CITY", t).commit();
    }

    public String getWs() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("WS", null);
    }

    public void setWs(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("WS", t).commit();
    }

    public String getAuthorization() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Authorization", null);
    }

    public void setAuthorization(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("Authorization", t).commit();
    }

    public String getDeviceID() {
        // The device ID is kept under the key "ORDERID". MainActivity compares this stored value
        // with the one GetDeviceId reads, and saves the result back.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ORDERID", null);
    }

    public void setDeviceID(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ORDERID", t).commit();
    }

    public String getName() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("NAME", null);
    }

    public void setName(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("NAME", t).commit();
    }

    public String getMsgList() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("KEYLIST", null);
    }

    public void setMsgList(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("KEYLIST", t).commit();
    }


    public String getHomeList() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("HOMELIST", null);
    }

    public void setHomeList(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("HOMELIST", t).commit();
    }

    public String getPhone() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PHONE", null);
    }

    public void setPhone(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("PHONE", t).commit();
    }

    public String getCId() {
        // Kept under "AuthId"; MainActivity fills it from the cid in the login reply.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("AuthId", null);
    }

    public void setCId(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("AuthId", t).commit();
    }

    public boolean isVioce() {
        // Like the other boolean settings, this reports false until its setter has stored true.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("VIOCE", false);
    }

    public void setVioce(boolean l) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("VIOCE", l).commit();
    }

    public boolean isShock() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("Shock", false);
    }

    public void setShock(boolean l) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("Shock", l).commit();
    }

    public boolean isHomeSex() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("HOMESEX", false);
    }

    public void setHomeSex(boolean l) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("HOMESEX", l).commit();
    }

    public String getGuangGao() {
        // Kept under "GUANGGAO"; null until setGuangGao has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("GUANGGAO", null);
    }

    public void setGuangGao(String t) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("GUANGGAO", t).commit();
    }
}

/*
 * Collects a new user's profile on one screen and posts it, after locating the device and loading
 * three option lists. onCreate binds the views, applies the nickname, avatar and sex passed in the
 * Intent, sends every clickable view to one click listener, then starts location and three GET
 * requests that fill qiWangBeans, jieMuBeans and the zhiyebean lists. The listener opens pickers
 * and dialogs that write text into the views, the id strings hopes, datings and profession, and
 * file1 for a new avatar. bindDetails reads all of that back, stops with a toast while a required
 * value is empty, and on status "200" marks the application as logged in and opens
 * MainTabActivity.
 */
package com.syratia.zone.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.MainTabActivity;
import com.syratia.zone.R;
import com.syratia.zone.bean.LocBean;
import com.syratia.zone.bean.QiWangBean;
import com.syratia.zone.bean.ZhiyeBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.utils.ProcessImageUtil;
import com.syratia.zone.utils.SnCal;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * mContext, showTextToast and setCode are used below without being declared here, so they come
 * from BaseActivity. The view fields are not private because Login2Activity$$ViewBinder, in the
 * same package, assigns them directly.
 */
public class Login2Activity extends BaseActivity {
    /**
     * These permissions are requested with code 111. onRequestPermissionsResult starts location
     * once when the user grants coarse location.
     */
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Set in onCreate from getApplication(); the location code writes through the static
     * CApplication.sInstance instead, while bindDetails uses this field to record login state and
     * sex.
     */
    CApplication cApplication;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_duixiang)
    TextView tv_duixiang;
    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tv_tizhong)
    TextView tv_tizhong;
    @BindView(R.id.tv_jieshao)
    TextView tv_jieshao;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;
    @BindView(R.id.tv_jiemu)
    TextView tv_jiemu;
    @BindView(R.id.tv_bind)
    TextView tv_bind;

    /**
     * Filled by gethopes and shown in the tv_duixiang dialog; the confirm callback reads each
     * entry's checked flag from this list to build hopes.
     */
    List<QiWangBean.DataBean> qiWangBeans=new ArrayList<>();
    /**
     * Filled by getdatings and shown in the tv_jiemu dialog; its checked entries become datings.
     */
    List<QiWangBean.DataBean> jieMuBeans=new ArrayList<>();
    /**
     * Entries of the profession list whose pid is "0", rebuilt on each successful getprofession
     * response.
     */
    List<ZhiyeBean.DataBean> zhiyebean=new ArrayList<>();
    /**
     * Entries whose pid equals the id of the first entry of the profession response; getprofession
     * adds to this list.
     */
    List<ZhiyeBean.DataBean> zhiyebean1=new ArrayList<>();
    /**
     * The whole profession list as returned; all three lists are passed to showZhiyeDialog
     * together.
     */
    List<ZhiyeBean.DataBean> zhiyebeanall=new ArrayList<>();

    /**
     * Avatar picked from camera or album through mImageUtil's onSuccess; it stays null until a
     * picture is chosen, and bindDetails adds it as header_img.
     */
    public File file1 = null;
    /**
     * The default "1" is replaced in initView by the "sex" Intent extra, which is null when the
     * extra is missing; bindDetails sends sex only when it is non-null.
     */
    String sex = "1";

    /**
     * profession, datings and hopes hold ids of the user's picks, "" meaning nothing picked;
     * datings and hopes join several ids with "/", e.g. "2/5". bindDetails refuses to send while
     * any of the three is empty.
     */
    String profession = "";
    String datings = "";
    String hopes = "";
    @BindView(R.id.sw_info1)
    Switch sw_info1;
    /**
     * Created in initView; its callback shows the chosen picture in img_head and stores it in
     * file1.
     */
    private ProcessImageUtil mImageUtil;

    @BindView(R.id.tv_qq)
    EditText tv_qq;
    @BindView(R.id.tv_wx)
    EditText tv_wx;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and initEvent, which read the bound view fields; initDatas
        // comes last so location and the list requests start only after the listeners are in
        // place.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        // getStringExtra gives null for a missing extra; the nickname and avatar are applied only
        // when the "city" extra is present, even though city itself is not shown here.
        String cities = getIntent().getStringExtra("city");
        String headimg = getIntent().getStringExtra("img_head");
        String nickname = getIntent().getStringExtra("name");
        // Overwrites the default "1" even when the extra is absent, leaving sex null.
        sex = getIntent().getStringExtra("sex");
        if (cities!=null){
            name.setText(nickname);
            ImgLoader.display(mContext,headimg,img_head);
        }
        // beforeCamera and onFailure do nothing, so a cancelled or failed pick keeps the previous
        // avatar and file1.
        mImageUtil=new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
                
            }

            @Override
            public void onSuccess(File file) {
                // A null file is ignored, so file1 is only ever replaced by a real picture.
                if(file!=null) {
                    ImgLoader.display(mContext,file,img_head);
                    file1=file;
                }
            }

            @Override
            public void onFailure() {
                
            }
        });

    }

    @Override
    public void initEvent() {
        // Every clickable view shares one listener, which tells them apart by view id.
        ll_back.setOnClickListener(listener);
        ll_up.setOnClickListener(listener);
        tv_birth.setOnClickListener(listener);
        tv_duixiang.setOnClickListener(listener);
        tv_shengao.setOnClickListener(listener);
        tv_tizhong.setOnClickListener(listener);
        tv_jieshao.setOnClickListener(listener);
        tv_zhiye.setOnClickListener(listener);
        tv_jiemu.setOnClickListener(listener);
        tv_city.setOnClickListener(listener);
        tv_bind.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        // Location starts here at once when SDK <= 21 (granted at install) or when
        // ACCESS_COARSE_LOCATION is already granted. Otherwise PERMISSIONS_LOCATION is requested
        // and location starts from the result.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP) {
           // Only coarse location is checked; if it is missing, all of PERMISSIONS_LOCATION are
           // requested together.
           int permission = ActivityCompat.checkSelfPermission(Login2Activity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);

           if (permission != PackageManager.PERMISSION_GRANTED) {
               ActivityCompat.requestPermissions(Login2Activity.this, PERMISSIONS_LOCATION,111);
           }else {
               initLocationOption();
           }
       }else {
           initLocationOption();
       }
        // The three list requests start whatever the permission outcome and run independently, so
        // their responses may arrive in any order.
        gethopes();
        getdatings() ;
        getprofession();
    }

    /**
     * Each call creates and starts its own LocationClient with its own listener. After one
     * permission dialog, at most one client starts.
     */
    private void initLocationOption() {
        // The client is held only in this local variable and its listener is a fresh
        // MyLocationListener; address output is switched on because the listener reads province
        // and city from getAddress().
        LocationClient locationClient = new LocationClient(getApplicationContext());
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //注册监听函数
        locationClient.registerLocationListener(new MyLocationListener());
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //设置返回经纬度坐标类型：bd09ll 百度经纬度坐标
        option.setCoorType("bd09ll");

        //需要地址信息
        option.setIsNeedAddress(true);
        //需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //不按照GPS频率输出GPS结果
        option.setLocationNotify(false);
        //stop的时候不杀死定位进程
        option.setIgnoreKillProcess(true);
        // Repeats the location-describe setting made a few lines above.
        option.setIsNeedLocationDescribe(true);
        // Device direction is not requested, since only position and address are read from the
        // result.
        option.setNeedDeviceDirect(false);
        //需要POI结果
        option.setIsNeedLocationPoiList(true);
        //收集Crash信息
        option.SetIgnoreCacheException(false);

        //使用gps
        option.setOpenGps(true);

        //将配置好的LocationClientOption对象传递给LocationClient对象使用
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 111 is handled; any other code falls to default and does nothing here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
                // initLocationOption runs once, for the coarse location entry when it is granted
                // (a granted fine location always comes with it).
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        initLocationOption();
                    }
                    // Each entry is logged with its raw result, 0 for
                    // PackageManager.PERMISSION_GRANTED and -1 for PERMISSION_DENIED.
                    Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                }
                break;
            default:
                break;

        }

    }
    /**
     * Handles each location result on a LocationClient started by initLocationOption. With a
     * province it stores "province-city" and the coordinates in CApplication.sInstance and, when
     * the city is known too, reports the position through setLoc; without a province it falls back
     * to an IP lookup via getIpLoc.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的结果

            String city = location.getAddress().city;//城市
            // The province decides between device location and the IP fallback.
            String proince  = location.getAddress().province;//省份
            if (proince != null){
                // Province and city are joined by "-", e.g. "江苏省" and "苏州市" give "江苏省-苏州市"; a null
                // city is concatenated as the text "null", and then setLoc below is skipped.
                CApplication.sInstance.setCity(proince+"-"+city);
                double latitude = location.getLatitude();    //获取纬度信息
                double longitude = location.getLongitude();    //获取经度信息
                float radius = location.getRadius();    //获取定位精度
                // setLoc reads this shared center, so it has to be stored before setLoc runs.
                CApplication.sInstance.center = new LatLng(latitude, longitude);
                String coorType = location.getCoorType();
                //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

                int errorCode = location.getLocType();
                //获取定位类型、定位错误返回码
                if(city != null){
                    setLoc();
                }
            }else {
                //IP定位
                String sn = SnCal.main();
                // sn is passed unchanged as the last query parameter of the IP lookup.
                getIpLoc(sn);
            }


        }
    }

    /**
     * Asks the Baidu IP location service for the device's position and, on success, stores it the
     * same way as MyLocationListener does. Only a JSON status of "0" is used; the body is then
     * parsed into LocBean, and province, city and point must be present before setCity, center and
     * setLoc are applied. Errors and cancellations are ignored and a malformed body only prints
     * its stack trace.
     */
    public void getIpLoc(String sn){
        RequestParams params = new RequestParams("http://api.map.baidu.com/location/ip?ak=YOUR_BAIDU_AK&coor=bd09ll&sn="+sn);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")){
                        Gson gson = new Gson();
                        LocBean locBean = gson.fromJson(s, LocBean.class);
                        // Each level is null-checked before getAddress_detail() is dereferenced,
                        // so a partial response is skipped.
                        if (locBean != null && locBean.getContent()!= null && locBean.getContent().getAddress_detail() != null){
                            String city = locBean.getContent().getAddress_detail().getCity();//城市
                            String proince  = locBean.getContent().getAddress_detail().getProvince();//省份
                            if (proince != null){
                                CApplication.sInstance.setCity(proince+"-"+city);
                                // The point's y is the latitude and x the longitude, matching
                                // LatLng's (latitude, longitude) order.
                                double latitude = locBean.getContent().getPoint().getY();    //获取纬度信息
                                double longitude = locBean.getContent().getPoint().getX();    //获取经度信息
                                CApplication.sInstance.center = new LatLng(latitude, longitude);

                                setLoc();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Reports the shared center to the server at Config.coordinate. The same coordinates go into
     * params as body fields and into the sorted map passed with it to xUtilsPostRequest, together
     * with request_url. When center is null only request_url is sent. The reply's status is read
     * but nothing depends on it; a malformed reply only prints its stack trace.
     */
    public void setLoc(){

        RequestParams params = new RequestParams(Config.coordinate);
        if (CApplication.sInstance.center != null){
            // coordinate_x is the longitude and coordinate_y the latitude, e.g. center (31.3,
            // 120.6) sends coordinate_x "120.6" and coordinate_y "31.3".
            params.addBodyParameter("coordinate_x", CApplication.sInstance.center.longitude+"");
            params.addBodyParameter("coordinate_y", CApplication.sInstance.center.latitude+"");
        }

        // A TreeMap orders its String keys alphabetically: coordinate_x, coordinate_y,
        // request_url.
        SortedMap<Object,Object> parameters = new TreeMap<>();
        parameters.put("request_url",Config.coordinate);
        if (CApplication.sInstance.center != null){
            parameters.put("coordinate_x", CApplication.sInstance.center.longitude+"");
            parameters.put("coordinate_y", CApplication.sInstance.center.latitude+"");
        }
        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    jsonObject.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Loads the profession list from Config.getprofession and splits it for the profession dialog.
     * On status "200" with data, zhiyebeanall gets the full list, zhiyebean is rebuilt from
     * entries with pid "0", and entries whose pid equals the first entry's id are added to
     * zhiyebean1. Any other status is passed to setCode with the reply's msg.
     */
    public void getprofession(){

        RequestParams params = new RequestParams(Config.getprofession);
        SortedMap<Object,Object> parameters = new TreeMap<>();
        parameters.put("request_url",Config.getprofession);
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson=new Gson();
                        ZhiyeBean zhiyeBean = gson.fromJson(json, ZhiyeBean.class);
                        if (zhiyeBean!=null&&zhiyeBean.getData()!=null){
                            zhiyebeanall.clear();
                            zhiyebeanall.addAll(zhiyeBean.getData());

                            zhiyebean.clear();

                            // E.g. data [{id "1", pid "0"}, {id "2", pid "1"}, {id "3", pid "0"}]
                            // puts ids 1 and 3 in zhiyebean and id 2 in zhiyebean1; empty data
                            // skips the loop, so get(0) is never reached.
                            for (int i = 0; i < zhiyeBean.getData().size(); i++) {
                                if (zhiyeBean.getData().get(i).getPid().equals("0")){
                                    zhiyebean.add(zhiyeBean.getData().get(i));
                                }
                                if (zhiyeBean.getData().get(i).getPid().equals(zhiyeBean.getData().get(0).getId())){
                                    zhiyebean1.add(zhiyeBean.getData().get(i));
                                }

                            }
                        }

                    } else {
                        String msg =""+ jsonObject.getString("msg");
                        setCode(status,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Loads the options for tv_duixiang from Config.gethopes; qiWangBeans is replaced only on
     * status "200" with non-null data, otherwise the previous contents stay and other statuses go
     * to setCode.
     */
    public void gethopes(){

        RequestParams params = new RequestParams(Config.gethopes);
        SortedMap<Object,Object> parameters = new TreeMap<>();
        parameters.put("request_url",Config.gethopes);
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson=new Gson();
                        QiWangBean qiWangBean = gson.fromJson(json, QiWangBean.class);
                        if (qiWangBean!=null&&qiWangBean.getData()!=null){

                            qiWangBeans.clear();
                            qiWangBeans.addAll(qiWangBean.getData());
                        }

                    } else {
                        String msg =""+ jsonObject.getString("msg");
                        setCode(status,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Same flow as gethopes against Config.getdatings, also parsed as QiWangBean, but the list
     * replaced is jieMuBeans, used by the tv_jiemu dialog.
     */
    public void getdatings(){

        RequestParams params = new RequestParams(Config.getdatings);
        SortedMap<Object,Object> parameters = new TreeMap<>();
        parameters.put("request_url",Config.getdatings);
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson=new Gson();
                        QiWangBean qiWangBean = gson.fromJson(json, QiWangBean.class);
                        if (qiWangBean!=null&&qiWangBean.getData()!=null){
                            jieMuBeans.clear();
                            jieMuBeans.addAll(qiWangBean.getData());
                        }

                    } else {
                        String msg =""+ jsonObject.getString("msg");
                        setCode(status,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * One listener for all clickable views: each case opens a picker or dialog whose callback
     * writes its result into the matching view and, for list choices, into profession, datings or
     * hopes, which bindDetails reads later.
     */
    View.OnClickListener listener =new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_up:
                    //上传头像
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{
                            R.string.camera,R.string.alumb},
                            new DialogUitl.StringArrayDialogCallback() {
                                @Override
                                public void onItemClick(String msg, int index) {
                                    // index is compared with the resource id R.string.camera, so
                                    // any other value, the album entry included, opens the album.
                                    if(index== R.string.camera) {
                                        mImageUtil.getImageByCamera();
                                    } else {
                                        mImageUtil.getImageByAlumb();
                                    }
                                }
                            });
                   break;
                // bindDetails later parses this text with the pattern "yyyy年MM月dd日", so the date
                // picker's text has to come in that form.
                case R.id.tv_birth:
                    DialogUitl.showDatePickerDialog(mContext, new DialogUitl.DataPickerCallback() {
                        @Override
                        public void onConfirmClick(String date) {
                            tv_birth.setText(date);

                        }
                    });
                    break;
                case R.id.tv_city:
                    String provices ="江苏省";
                    String citys ="苏州市";
                    // tv_city holds "province city" with one space, as written by onSelected
                    // below; e.g. "江苏省 苏州市" starts the picker at 江苏省 and 苏州市. An empty view keeps
                    // the defaults above.
                    if (tv_city.getText().toString()!= null && tv_city.getText().toString().length()>0 ){
                        String[] split = tv_city.getText().toString().split(" ");
                        provices = split[0];
                        citys = split[1];
                    }

                    CityPicker cityPicker = new CityPicker.Builder(mContext)
                            .province(provices)
                            .city(citys)
                            .itemPadding(20)
                            .visibleItemsCount(7)
                            .cancelTextColor("#7D7F9A")
                            .confirTextColor("#9C21FF")
                            .onlyShowProvinceAndCity(true)
                            .build();
                    cityPicker.show();

                    cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                        @Override
                        public void onSelected(String... citySelected) {
                            //省份 citySelected[0]  城市 citySelected[1]
                            if (citySelected[0] != null&& citySelected[1] != null){
                                // Province and city are joined by one space; both this picker and
                                // bindDetails split the text on that space.
                                tv_city.setText(citySelected[0]+" "+citySelected[1]);
                            }
                        }
                    });
                    break;
                // The dialog is shown with qiWangBeans itself; the confirm callback ignores its
                // dataBeans argument and reads each entry's checked flag from qiWangBeans. An
                // empty list leaves the text and hopes unchanged.
                case R.id.tv_duixiang:

                    DialogUitl.showStringArrayDialog(mContext,  qiWangBeans,
                            new DialogUitl.QiwangCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, List<QiWangBean.DataBean> dataBeans) {
                                    if (qiWangBeans.size()>0){
                                        StringBuffer names=new StringBuffer();
                                        StringBuffer ids=new StringBuffer();
                                        for (int i = 0; i < qiWangBeans.size(); i++) {
                                            if (qiWangBeans.get(i).isChecked()){
                                                names.append(qiWangBeans.get((i))
                                                        .getName()+"/");
                                                ids.append(qiWangBeans.get(i).getId()+"/");
                                            }

                                        }
                                        if (names.toString().length() > 0){
                                            // Names and ids are built with a "/" after each
                                            // checked item, then the last character is cut, e.g.
                                            // ids 2 and 5 give "2/5/" and then "2/5"; with nothing
                                            // checked, the text and hopes are cleared.
                                            tv_duixiang.setText(names.toString().substring(0, names.toString().length()-1));
                                        }else {
                                            tv_duixiang.setText("");
                                        }
                                        if (ids.toString().length() > 0){
                                            hopes = ids.toString().substring(0, ids.toString().length()-1);
                                        }else {
                                            hopes = "";
                                        }


                                    }

                                }
                            });
                   break;
                case R.id.tv_shengao:
                    List<String> lists =new ArrayList<>();

                    // Builds 51 entries for i from 149 to 199: "149CM及以下", "150CM" to "198CM",
                    // then "199CM及以上"; bindDetails keeps only the text before "CM".
                    for (int i = 149; i <200 ; i++) {
                        if (i==149){
                            lists.add(i+"CM及以下");
                        }else if (i == 199){
                            lists.add(i+"CM及以上");
                        }else {
                            lists.add(i+"CM");
                        }

                    }

                    DialogUitl.showSelectDialog1(mContext, lists,"", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String text) {
                            tv_shengao.setText(text);
                        }
                    });
                   break;
                case R.id.tv_tizhong:
                    List<String> list =new ArrayList<>();

                    // Builds 70 entries for i from 30 to 99: "30KG及以下", "31KG" to "98KG", then
                    // "99KG及以上"; bindDetails keeps only the text before "KG".
                    for (int i = 30; i <100 ; i++) {
                        if (i==30){
                            list.add(i+"KG及以下");
                        }else if (i == 99){
                            list.add(i+"KG及以上");
                        }else {
                            list.add(i+"KG");
                        }

                    }

                    DialogUitl.showSelectDialog(mContext, list,"", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String text) {
                            tv_tizhong.setText(text);
                        }
                    });

                    break;
                case R.id.tv_jieshao:
                    //个人介绍
                    DialogUitl.showSimpleInputDialog(mContext, "请填写个人介绍", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String text) {
                            // This callback dismisses the input dialog itself before showing the
                            // entered text.
                            dialog.dismiss();
                            tv_jieshao.setText(text);
                        }
                    });
                    break;


                case R.id.tv_zhiye:

                    DialogUitl.showZhiyeDialog(mContext, zhiyebean,zhiyebean1,zhiyebeanall,
                            new DialogUitl.ZhiyeCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, ZhiyeBean.DataBean dataBean) {
                            // Only a non-null pick dismisses the dialog here and sets profession
                            // to the chosen entry's id.
                            if (dataBean!=null) {
                                dialog.dismiss();
                                tv_zhiye.setText(dataBean.getName());
                                profession = dataBean.getId();
                            }


                         }
                    });
                    break;
                // Same flow as tv_duixiang, but over jieMuBeans, writing tv_jiemu and datings.
                case R.id.tv_jiemu:
                    DialogUitl.showStringArrayDialog(mContext,  jieMuBeans,
                            new DialogUitl.QiwangCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, List<QiWangBean.DataBean> dataBeans) {
                                    if (jieMuBeans.size()>0){
                                       StringBuffer names=new StringBuffer();
                                        StringBuffer ids=new StringBuffer();
                                        for (int i = 0; i < jieMuBeans.size(); i++) {
                                            if (jieMuBeans.get(i).isChecked()){
                                                names.append(jieMuBeans.get((i))
                                                        .getName()+"/");
                                                ids.append(jieMuBeans.get(i).getId()+"/");
                                            }

                                        }
                                        if (names.toString().length() > 0){
                                            tv_jiemu.setText(names.toString().substring(0, names.toString().length()-1));
                                        }else {
                                            tv_jiemu.setText("");
                                        }
                                        if (ids.toString().length() > 0){
                                            datings = ids.toString().substring(0, ids.toString().length()-1);
                                        }else {
                                            datings = "";
                                        }

                                    }

                                }
                            });
                   break;
                case R.id.tv_bind:
                    bindDetails();
                    break;
            }
        }
    };
    /**
     * Validates the form and posts it to Config.bindDetails as two parallel sets: params is the
     * request body and parameters is a sorted map with request_url, passed together to
     * xUtilsPostRequest1. Checks run in the order nickname, city, birth, profession, datings,
     * hopes; the first empty one shows a toast and returns before anything is sent. Empty wx, qq,
     * height, weight and introduction are simply left out.
     */
    public void bindDetails(){

        RequestParams params = new RequestParams(Config.bindDetails);
        params.addBodyParameter("header_img", file1);
        if (sex != null){
            params.addBodyParameter("sex",sex);
        }
        if (name.getText().toString().length() <= 0){
            showTextToast("请输入昵称");
            return;
        }else{
            params.addBodyParameter("nickname",name.getText().toString());
        }
        String city = null;
        if (tv_city.getText().toString().length()<=0){
            showTextToast("请选择城市");
            return;

        }else {
            // Only the part after the space is sent, e.g. "江苏省 苏州市" sends "苏州市"; the same value is
            // reused for parameters through city.
            String split = tv_city.getText().toString().split(" ")[1];
            if (split != null){
                params.addBodyParameter("city",split);
                city = split;
            }

        }
        if (tv_birth.getText().toString().length()<=0){
            showTextToast("请选择生日");
            return;
        }
        // The wx and qq fields are optional and sent only when non-empty.
        if (tv_wx.getText().toString().length()>0){
            String wx_account = tv_wx.getText().toString();
            if (wx_account != null){
                params.addBodyParameter("wx_account",wx_account);
            }

        }
        if (tv_qq.getText().toString().length()>0){
            String qq_account = tv_qq.getText().toString();
            if (qq_account != null){
                params.addBodyParameter("qq_account",qq_account);
            }

        }
        // The birth text is turned into a timestamp by DateFormatUtil with the pattern the date
        // picker's text uses; the same string goes into both params and parameters.
        String birth = DateFormatUtil.date2TimeStamp(tv_birth.getText().toString(), "yyyy年MM月dd日");
        params.addBodyParameter("birth", birth);
        if (tv_shengao.getText().toString().length()>0){
            // Sends the number before the unit, e.g. "170CM" and "149CM及以下" as "170" and "149".
            String shengao =  tv_shengao.getText().toString().substring(
                            0, tv_shengao.getText().toString().indexOf("CM"));
            if (shengao != null){
                params.addBodyParameter("height",shengao);
            }

        }

        if (tv_tizhong.getText().toString().length()>0){
            // Same rule, e.g. "55KG" is sent as "55" and "99KG及以上" as "99".
            String tizhong =  tv_tizhong.getText().toString().substring(
                            0, tv_tizhong.getText().toString().indexOf("KG"));
            if (tizhong != null){
                params.addBodyParameter("weight",tizhong);
            }

        }
        if (tv_jieshao.getText().toString().length()>0){
            params.addBodyParameter("introduction",tv_jieshao.getText().toString());
        }
        // profession, datings and hopes are checked in this nested order, so the toast shows only
        // the first one missing.
        if (profession == null || profession.length()<=0 ){
            showTextToast("请选择职业");
            return;
        }else {
            params.addBodyParameter("profession", profession);
            if (datings == null || datings.length() <= 0) {
                showTextToast("请选择交友节目");
                return;
            } else {
                params.addBodyParameter("datings", datings);
                if (hopes == null || hopes.length() <= 0) {
                    showTextToast("请选择期望对象");
                    return;
                } else {
                    params.addBodyParameter("hopes", hopes);
                }
            }
        }

        // Built after params has passed every check, from the same values, so both sets carry the
        // same fields except header_img and, when the switch is off, social.
        SortedMap<Object,Object> parameters = new TreeMap<>();
        parameters.put("request_url",Config.bindDetails);
        if (sex != null){
            parameters.put("sex",sex);
        }
        if (name.getText().toString().length() <= 0){
            showTextToast("请输入昵称");
            return;
        }else{
            parameters.put("nickname",name.getText().toString());
        }

        if (tv_city.getText().toString().length()<=0){
            showTextToast("请选择城市");
            return;

        }else {
            if (city != null){
                parameters.put("city",city);
            }

        }
        if (tv_birth.getText().toString().length()<=0){
            showTextToast("请选择生日");
            return;
        }
        if (tv_wx.getText().toString().length()>0){
            String wx_account = tv_wx.getText().toString();
            if (wx_account != null){
                parameters.put("wx_account",wx_account);
            }

        }
        if (tv_qq.getText().toString().length()>0){
            String qq_account = tv_qq.getText().toString();
            if (qq_account != null){
                parameters.put("qq_account",qq_account);
            }

        }
        // The body carries social as "1" when sw_info1 is checked and "0" otherwise, while the
        // sorted map receives social only further down, and only as "1".
        if (sw_info1.isChecked()) {
            params.addBodyParameter("social","1");
        }else {
            params.addBodyParameter("social","0");
        }
        parameters.put("birth", birth);
        if (tv_shengao.getText().toString().length()>0){
            String shengao =  tv_shengao.getText().toString().substring(
                    0, tv_shengao.getText().toString().indexOf("CM"));
            if (shengao != null){
                parameters.put("height",shengao);
            }

        }

        if (tv_tizhong.getText().toString().length()>0){
            String tizhong =  tv_tizhong.getText().toString().substring(
                    0, tv_tizhong.getText().toString().indexOf("KG"));
            if (tizhong != null){
                parameters.put("weight",tizhong);
            }

        }
        if (tv_jieshao.getText().toString().length()>0){
            parameters.put("introduction",tv_jieshao.getText().toString());
        }
      if (profession == null || profession.length()<=0 ){
            showTextToast("请选择职业");
            return;
        }else {
            parameters.put("profession", profession);
            if (datings == null || datings.length() <= 0) {
                showTextToast("请选择交友节目");
                return;
            } else {
                parameters.put("datings", datings);
                if (hopes == null || hopes.length() <= 0) {
                    showTextToast("请选择期望对象");
                    return;
                } else {
                    parameters.put("hopes", hopes);
                    if (sw_info1.isChecked()) {
                        parameters.put("social","1");
                    }
                    // The button is made unclickable before posting and made clickable again in
                    // onFinish, so a second tap cannot send the form twice while a request is
                    // running.
                    tv_bind.setClickable(false);
                    xHttpUrl.xUtilsPostRequest1(params, parameters, new xHttpUrl.FromNetDataBack1() {
                        @Override
                        public void onNetSuccess(String json) {
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    // On "200" login state and sex are saved, MainTabActivity is
                                    // started, LoginActivity is finished when its static instance
                                    // is set, then this activity finishes and removeALLActivity_
                                    // runs; other statuses go to setCode with the reply's msg.
                                    cApplication.setLogin(true);
                                    cApplication.setSex(sex);
                                    startActivity(new Intent(mContext, MainTabActivity.class));
                                    if (LoginActivity.instance != null){
                                        LoginActivity.instance.finish();
                                    }
                                    finish();
                                    cApplication.removeALLActivity_();

                                } else {
                                    String msg =""+ jsonObject.getString("msg");
                                    setCode(status,msg);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            tv_bind.setClickable(true);
                        }
                    });
                }
            }
        }

    }
}

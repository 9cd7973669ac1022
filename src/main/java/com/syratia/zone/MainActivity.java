/*
 * Runs the start screen. With the stored login flag set it goes straight to MainTabActivity;
 * otherwise it offers a login screen, WeChat login and two web pages over a slowly scrolling
 * background. WeChat login takes two steps: a click sends an OAuth request through
 * CApplication.api, and a later "authlogin" broadcast makes the receiver read the stored code and
 * call wxLogin. wxLogin exchanges the code for a token and then calls getInformation. The replies
 * lead to BindPhoneActivity, Login1Activity or MainTabActivity. onCreate binds views before
 * initView, which registers the receiver that onDestroy unregisters, and initDatas has getWs store
 * the chat socket address.
 */
package com.syratia.zone;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.syratia.zone.activity.BindPhoneActivity;
import com.syratia.zone.activity.Login1Activity;
import com.syratia.zone.activity.LoginActivity;
import com.syratia.zone.activity.WebX5Activity;
import com.syratia.zone.bean.InformationBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.GetDeviceId;
import com.syratia.zone.view.RatioImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 登录
 */
public class MainActivity extends BaseActivity {
    /**
     * Query parameter names that initView reads from a launch link's data URI.
     */
    public static final String TYPE_INTENT = "type";
    public static final String NAME_INTENT = "name";
    public static final String URL_INTENT = "url";

    /**
     * Points at the latest MainActivity; set in onCreate and cleared in its onDestroy.
     */
    public static MainActivity instance = null;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be read before it runs.
     */
    @BindView(R.id.root)
    View mRoot;
    @BindView(R.id.bg)
    RatioImageView bg;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.img_wx)
    ImageView img_wx;

    @BindView(R.id.tv_fuwuxieyi)
    TextView tv_fuwuxieyi;
    @BindView(R.id.tv_yinsi)
    TextView tv_yinsi;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    /**
     * Created and registered in initView, unregistered in onDestroy.
     */
    ReceiveBroadCast receiveBroadCast;//注册广播
    /**
     * Background scroll animation; it stays null when the image is not taller than the root, and
     * onDestroy cancels it.
     */
    private ObjectAnimator mAnimator;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run before initView and initEvent, which read the bound views.
        ButterKnife.bind(this);
        instance = this;

        initView();
        initEvent();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView registers the receiver on every run, even when it finishes at once for a
        // logged-in user, so there is always a receiver to remove here.
        unregisterReceiver(receiveBroadCast);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Clears instance only if it still points here, so a newer MainActivity created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void initView() {

        // setAlpha takes 0 to 255, so 80 leaves the background about 31% opaque.
        ll_bg.getBackground().setAlpha(80);
        // finish() does not return from initView, so the rest of the setup below still runs for
        // this activity before it is destroyed.
        if(cApplication.isLogin()){
            startActivity(new Intent(MainActivity.this, MainTabActivity.class));
            finish();
        }

        // post runs the code after layout, when getHeight returns measured sizes; the null check
        // covers the fields being cleared before the runnable runs.
        bg.post(new Runnable() {
            @Override
            public void run() {
                if (bg == null || mRoot == null) {
                    return;
                }
                // Example: a 2400 px image in a 1920 px root gives an offset of 480, so the image
                // moves from 0 to -480 over 200 seconds, then back, with no end. With an offset of
                // 0 or less no animator is made.
                int offset = bg.getHeight() - mRoot.getHeight();
                if (offset > 0) {
                    mAnimator = ObjectAnimator.ofFloat(bg, "translationY", 0, -offset);
                    mAnimator.setInterpolator(new LinearInterpolator());
                    mAnimator.setDuration(200000);
                    mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    mAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    mAnimator.start();
                }
            }
        });

        //解析启动链接中的参数
        Intent intent = getIntent();
        // Of the link's values only name goes into a variable. A non-empty name is URL-decoded as
        // UTF-8, and a decode exception leaves the raw value.
        if (intent.getData() != null) {
            Uri uri = intent.getData();

            uri.getScheme();
            uri.getHost();

            uri.getAuthority();
            uri.getQueryParameter(TYPE_INTENT);
            uri.getQueryParameter(URL_INTENT);
            String name = uri.getQueryParameter(NAME_INTENT);
            if (!TextUtils.isEmpty(name)) {
                try {
                    name = URLDecoder.decode(name, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }


        //获取登录用户唯一标识
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // Only senders holding the JPUSH_MESSAGE permission can deliver this broadcast. It is
        // unregistered in onDestroy.
        intentFilter.addAction("authlogin");
        if (receiveBroadCast != null) {
            registerReceiver(receiveBroadCast, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
        }

        // The device ID work runs on a separate thread, so the preference may be written after
        // onCreate returns. If both IDs exist and differ, the SD-card ID is saved again. If the
        // SD-card ID is missing, a fresh one is made. Either way that value is stored, and any
        // exception is printed with the preference left as it was.
        new Thread(new Runnable() {//新线程读取设备ID
            @Override
            public void run() {
                try {

                    String mac = GetDeviceId.readDeviceID(MainActivity.this);//保存在SDCard的
                    String Imei = cApplication.getDeviceID();//保存在手机内部存储Preference里的
                    if((Imei!=null)&&(mac!=null)&&(!Imei.equals(mac))){//检测到不一致，重新保存
                        GetDeviceId.saveDeviceID(mac,MainActivity.this);
                    }
                    if(mac==null){//mac为空，重新获取设备ID
                        mac = GetDeviceId.getDeviceId(MainActivity.this);
                    }
                    cApplication.setDeviceID(mac);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Posts the WeChat code to Config.weChatLogin, both as a body field and, with request_url, in
     * the sorted map given to xUtilsPostRequest. Status 200 stores the token and chains to
     * getInformation. Status 204 shows a toast asking the user to bind a phone number and opens
     * BindPhoneActivity with the unionid from data.weChat. Any other status goes to setCode with
     * the server's msg.
     */
    public void wxLogin(String code, String unionid) {
        //从新获取access_token
        final RequestParams params = new RequestParams(Config.weChatLogin);
        params.addBodyParameter("code", code);

        SortedMap<Object, Object> stringParameters = new TreeMap<>();
        stringParameters.put("request_url", Config.weChatLogin);
        stringParameters.put("code", code);

        xHttpUrl.xUtilsPostRequest(params, stringParameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");

                    if (status.equals("200")) {
                        //用户存在---获取access_token----从新获取用户信息
                        String data = jsonObject.getString("data");
                        JSONObject jObject = new JSONObject(data);
                        final String token = jObject.getString("token");//access_token

                        cApplication.setToken(token);
                        getInformation(token);
                    } else if (status.equals("204")) {
                        showTextToast("请绑定手机号");
                        String data = jsonObject.getString("data");
                        JSONObject wcJson = new JSONObject(data);
                        final String weChat = wcJson.getString("weChat");
                        // data and weChat are read as strings and parsed again, which works
                        // whether the server nests them as objects or as JSON text.
                        JSONObject unionjsonObject = new JSONObject(weChat);
                        final String unionid = unionjsonObject.getString("unionid");
                        Intent in = new Intent(MainActivity.this, BindPhoneActivity.class);
                        in.putExtra("unionid", unionid);
                        startActivity(in);
                    } else {
                        String msg1 = "" + jsonObject.getString("msg");
                        setCode(status, msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls Config.loginByAccessToken, putting location, push registration id and device id into
     * both the request body and the sorted map so the two always match. A null value, or an empty
     * device id, is left out of both.
     */
    public void getInformation(final String access_token) {
        final RequestParams params = new RequestParams(Config.loginByAccessToken);

        if(cApplication.sInstance.center!=null) {
            // coordinate_x is longitude and coordinate_y latitude, so a fix at 39.9 N, 116.4 E
            // sends x=116.4 and y=39.9.
            params.addBodyParameter("coordinate_x", "" + cApplication.sInstance.center.longitude);
            params.addBodyParameter("coordinate_y", "" + cApplication.sInstance.center.latitude);
        }

        String registerId = JPushInterface.getRegistrationID(getApplicationContext());
        if (registerId != null) {
            params.addBodyParameter("registration_id", registerId);
        }
        // Taken from GetDeviceId.getDeviceId, not from the preference that the thread in initView
        // writes.
        String deviceId = GetDeviceId.getDeviceId(mContext);
        if ((deviceId != null) && (deviceId.length() > 0)) {
            params.addBodyParameter("device_id", deviceId);
        }

        SortedMap<Object, Object> stringObjectSortedMap = new TreeMap<>();
        if((deviceId!=null)&&(deviceId.length()>0)) {
            stringObjectSortedMap.put("device_id", deviceId);
        }
        stringObjectSortedMap.put("request_url", Config.loginByAccessToken);
        if(cApplication.sInstance.center!=null) {
            stringObjectSortedMap.put("coordinate_x", "" + cApplication.sInstance.center.longitude);
            stringObjectSortedMap.put("coordinate_y", "" + cApplication.sInstance.center.latitude);
        }
        if (registerId != null) {
            stringObjectSortedMap.put("registration_id", registerId);
        }

        xHttpUrl.xUtilsPostRequest(params, stringObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {

                        // On status 200 the same reply is parsed a second time with Gson. cid and
                        // phone are stored before the branch on need_sex.
                        InformationBean informationBean = new Gson().fromJson(result, InformationBean.class);
                        if (informationBean != null && informationBean.getData() != null) {
                            cApplication.setCId(informationBean.getData().getCid());
                            cApplication.setPhone(informationBean.getData().getPhone());


                            // need_sex "1" opens Login1Activity with city, avatar and nickname and
                            // leaves the login flag unset. Any other or missing value marks the
                            // user logged in, stores sex and opens MainTabActivity. Both paths
                            // finish this screen.
                            if (informationBean.getData().getNeed_sex() != null && informationBean.getData().getNeed_sex().equals("1")) {
                                Intent in = new Intent(MainActivity.this, Login1Activity.class);
                                in.putExtra("city", informationBean.getData().getCity());
                                in.putExtra("img_head", informationBean.getData().getHeader_img());
                                in.putExtra("name", informationBean.getData().getNickname());
                                startActivity(in);
                                finish();
                            } else {
                                cApplication.setLogin(true);
                                cApplication.setSex(informationBean.getData().getSex());
                                Intent intent = new Intent(MainActivity.this, MainTabActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    } else {
                        String msg1 = "" + jsonObject.getString("msg");
                        setCode(status, msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        btn_login.setOnClickListener(listener);
        img_wx.setOnClickListener(listener);
        tv_fuwuxieyi.setOnClickListener(listener);
        tv_yinsi.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getWs();
    }

    /**
     * One listener serves the four clickable views and branches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    break;
                case R.id.img_wx:
                    // api is static and set in CApplication.onCreate; it is created again here
                    // only when it is null.
                    if (cApplication.api == null) {
                        cApplication.api = WXAPIFactory.createWXAPI(MainActivity.this, Config.APP_ID, false);
                    }
                    // send oauth request
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The OAuth state is sent with the request and comes back in WeChat's reply.
                    req.state = "wx_login_duzun";
                    cApplication.api.sendReq(req);
                    break;
                case R.id.tv_yinsi:
                    // Both pages open in WebX5Activity at a path added to the end of Config.url.
                    startActivity(new Intent(mContext, WebX5Activity.class).putExtra("url", Config.url + "h5/privacyPolicy"));
                    break;
                case R.id.tv_fuwuxieyi:
                    startActivity(new Intent(mContext, WebX5Activity.class).putExtra("url", Config.url + "h5/userAgreement"));
                    break;
            }
        }
    };

    /**
     * 获取websock地址
     */
    public void getWs() {
        final RequestParams requestParamsClient = new RequestParams(Config.client);
        SortedMap<Object, Object> ws = new TreeMap<Object, Object>();
        ws.put("request_url", Config.client);
        xHttpUrl.xUtilsGetRequest(requestParamsClient, ws, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String host = jsonObject1.getString("host");
                        String port = jsonObject1.getString("port");
                        cApplication.setWs("ws://" + host + ":" + port + "/chat");
                    } else {
                        String msg1 = "" + jsonObject.getString("msg");
                        setCode(status, msg1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //收到微信授权广播后取出code去登录
    class ReceiveBroadCast extends BroadcastReceiver {

        /**
         * The code comes from the "Syratia" preferences under "hanxun", not from the intent; the
         * broadcast only signals it. Login runs only when no LoginActivity instance is set.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                SharedPreferences sp = getApplicationContext().getSharedPreferences("Syratia", Context.MODE_PRIVATE);
                String handxun = sp.getString("hanxun", "");
                if (LoginActivity.instance == null) {//没有登录界面
                    wxLogin(handxun, "");
                }

            }
        }
    }
}

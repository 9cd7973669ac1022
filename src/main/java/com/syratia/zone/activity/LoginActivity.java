/*
 * Phone-and-code and WeChat sign-in screen. Tapping send posts an SMS request and starts a
 * 60-second countdown on the send label. Login posts the phone and code, and a 200 reply gives a
 * token that getInformation exchanges for the profile before routing to MainTabActivity or, when a
 * sex choice is needed, to Login1Activity. A 203 login reply stores the returned phone in
 * loginphone and shows ll_bg1; an authlogin broadcast then calls wxLogin with the saved code and
 * that phone. Meanwhile the background image pans slowly up and down until the screen is
 * destroyed.
 */
package com.syratia.zone.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.MainActivity;
import com.syratia.zone.MainTabActivity;
import com.syratia.zone.R;
import com.syratia.zone.bean.InformationBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.GetDeviceId;
import com.syratia.zone.view.RatioImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.bg)
    RatioImageView bg;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    /**
     * Built in initView, started only after a 200 reply to sendSms, and cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    CApplication cApplication;
    @BindView(R.id.ll_bg1)
    LinearLayout ll_bg1;
    @BindView(R.id.tv_bind)
    TextView tv_bind;
    /**
     * Stays null when the background is no taller than the root, which is why onDestroy checks it
     * before cancelling.
     */
    private ObjectAnimator mAnimator;
    @BindView(R.id.root)
    View mRoot;//根布局
    /**
     * Set in onCreate and cleared in onDestroy, so it points at this screen only between those two
     * calls.
     */
    public static LoginActivity instance;
    @BindView(R.id.btn_tip)
    TextView btn_tip;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initEvent, because both dereference the bound
        // views at once.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        instance = this;
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        // Alpha runs from 0 to 255, so 100 leaves this panel's background about 39% opaque; ll_bg
        // below at 150 is about 59%.
        ll_bg1.getBackground().setAlpha(100);

        //大div
        bg.post(new Runnable() {
            @Override
            public void run() {
                if (bg == null || mRoot == null) {
                    return;
                }
                //只有明确知道根布局一定比大div小，才去开启动画执行代码下面
                int distance = bg.getHeight() - mRoot.getHeight();
                if (distance <= 0) {
                    return;
                }

                //属性动画4步走：
                //第一步：确定属性在X轴还是Y轴上
                mAnimator = ObjectAnimator.ofFloat(bg, "translationY", 0, -distance);
                //第二步：设置插值器,插值器一旦设置，不能经常改变。
                mAnimator.setInterpolator(new LinearInterpolator());
                //第三步：确定运动速度快慢的感觉，数值越大，时间越长,速度感觉越慢
                mAnimator.setDuration(200000);//设置时间
                //第四步：设置重复次数和重复模式
                mAnimator.setRepeatCount(ObjectAnimator.INFINITE);//INFINITE是无限次
                mAnimator.setRepeatMode(ObjectAnimator.REVERSE);//REVERSE是重复的时候，有来有回的，比如0-distance分之后从distance-0  如果是RESTART，则会是0-distance  0-distance

                //开启动画！！
                mAnimator.start();
            }
        });
        ll_bg.getBackground().setAlpha(150);
        // 60000 ms in total, with a tick every 1000 ms; onTick truncates to whole seconds, so
        // 59990 ms left shows 59. onFinish makes the label tappable again after sendSms disabled
        // it.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //每隔countDownInterval秒会回调一次onTick()方法
                long seconds = millisUntilFinished / 1000;
                tv_send.setText(seconds + "秒");
            }

            @Override
            public void onFinish() {
                tv_send.setText("重新发送");
                tv_send.setClickable(true);
            }
        };

        // Registered here and unregistered in onDestroy; the field stays non-null until then.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("authlogin");//权限准许的兑换码
        registerReceiver(receiveBroadCast, filter);//注册广播
    }

    public void sendSms(String phone) {
        // The body and signMap carry the same phone and type; signMap also adds request_url, and
        // TreeMap keeps its keys in sorted order.
        RequestParams params = new RequestParams(Config.sendSMS);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", "register");
        SortedMap<Object, Object> signMap = new TreeMap<Object, Object>();
        signMap.put("phone", phone);
        signMap.put("type", "register");
        signMap.put("request_url", Config.sendSMS);

        xHttpUrl.xUtilsPostRequest(params, signMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // getString turns a numeric status into text as well, so a reply with 200 or
                    // "200" both match.
                    if (status.equals("200")) {
                        showTextToast("验证码已发送");
                        // The countdown starts and the label stops taking taps only on success;
                        // any other status goes to setCode with the server message and leaves the
                        // label tappable.
                        countDownTimer.start();
                        tv_send.setClickable(false);
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void initEvent() {
        // All five clickable views share one listener, which tells them apart by view id.
        ll_back.setOnClickListener(listener);
        btn_login.setOnClickListener(listener);
        tv_send.setOnClickListener(listener);
        tv_bind.setOnClickListener(listener);
        btn_tip.setOnClickListener(listener);
    }

    /**
     * Created as a field initializer, so it already exists when initEvent runs from onCreate.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_login:
                    String phone_s = edit_phone.getText().toString();
                    // Only emptiness is checked; any non-empty phone or code is sent exactly as
                    // typed.
                    if (phone_s.length() <= 0) {
                        showTextToast("请输入手机号");
                        return;
                    }
                    String pwd = edit_pwd.getText().toString();
                    if (pwd.length() <= 0) {
                        showTextToast("请输入验证码");
                        return;
                    }
                    login(phone_s, pwd);
                    break;
                case R.id.tv_send:
                    String phone = edit_phone.getText().toString();
                    if (phone.length() <= 0) {
                        showTextToast("请输入手机号");
                        return;
                    }
                    sendSms(phone);
                    break;
                case R.id.tv_bind:
                    // The WeChat API object is held in a static on CApplication, created on first
                    // use and reused on later taps.
                    if (CApplication.api == null) {
                        CApplication.api = WXAPIFactory.createWXAPI(LoginActivity.this, Config.APP_ID, false);
                    }
                    final SendAuth.Req req = new SendAuth.Req();
                    // Nothing here waits for the reply to this request; sign-in continues only
                    // when an authlogin broadcast reaches ReceiveBroadCast.
                    req.scope = "snsapi_userinfo";
                    req.state = "wx_login_duzun";
                    CApplication.api.sendReq(req);
                    break;
                case R.id.btn_tip:
                    // Opens the user agreement page in WebX5Activity, passing Config.url with the
                    // page path appended as the url extra.
                    startActivity(new Intent(mContext,WebX5Activity.class).putExtra("url", Config.url+"h5/userAgreement"));
                    break;
            }
        }
    };

    @Override
    public void initDatas() {
    }

    ReceiveBroadCast receiveBroadCast;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the same receiver twice throws, so the field is nulled once it has been
        // unregistered.
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
        // The endless background pan and the code countdown would otherwise outlive the screen.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Created unconditionally in initView during onCreate, so it needs no null check here.
        countDownTimer.cancel();
        instance = null;
    }

    /**
     * Any "authlogin" broadcast starts WeChat login with the code saved in prefs "Syratia" under
     * "hanxun". The code is an empty string when nothing is saved.
     */
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Syratia", Activity.MODE_PRIVATE);
                String code = sharedPreferences.getString("hanxun", "");
                // loginphone stays null until a login reply with status 203 has been handled.
                wxLogin(code, loginphone);
            }
        }
    }

    //微信登录
    public void wxLogin(String code, String phone) {
        // code and phone go into both the body and signMap; phone may be null if no 203 login
        // reply has arrived.
        RequestParams params = new RequestParams(Config.weChatLogin);
        params.addBodyParameter("code", code);
        params.addBodyParameter("phone", phone);
        SortedMap<Object, Object> signMap = new TreeMap<Object, Object>();
        signMap.put("request_url", Config.weChatLogin);
        signMap.put("code", code);
        signMap.put("phone", phone);

        xHttpUrl.xUtilsPostRequest(params, signMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // 200 means the account is ready: the token is stored on the application
                    // before getInformation uses it for the profile request.
                    if (status.equals("200")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String token = jsonObject1.getString("token");
                        cApplication.setToken(token);
                        getInformation(token);
                    } else if (status.equals("203")) {
                        // On 203 the weChat value is read as text and parsed again, so data such
                        // as {"weChat":{"unionid":"u1"}} yields u1 for BindPhoneActivity; this
                        // screen stays open behind it.
                        String data = jsonObject.getString("data");
                        JSONObject jsonObj = new JSONObject(data);
                        String weChat = jsonObj.getString("weChat");
                        JSONObject js = new JSONObject(weChat);
                        String unionid = js.getString("unionid");
                        startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("unionid", unionid));
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Filled only by the 203 branch of login and read by ReceiveBroadCast when it calls wxLogin.
     */
    String loginphone;

    //登录
    public void login(final String phone, String pwd) {
        // Same pattern as sendSms: the code typed into edit_pwd is sent as verifyCode in both the
        // body and signMap.
        RequestParams params = new RequestParams(Config.phoneLogin);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("verifyCode", pwd);
        SortedMap<Object, Object> signMap = new TreeMap<Object, Object>();
        signMap.put("phone", phone);
        signMap.put("verifyCode", pwd);
        signMap.put("request_url", Config.phoneLogin);

        xHttpUrl.xUtilsPostRequest(params, signMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String token = jsonObject1.getString("token");
                        cApplication.setToken(token);
                        getInformation(token);
                    } else if (status.equals("203")) {
                        // 203 here asks the user to bind WeChat: the phone the server returns is
                        // kept for wxLogin, and the ll_bg1 panel is shown.
                        showTextToast("请绑定微信");
                        String data = jsonObject.getString("data");
                        JSONObject jsonObj = new JSONObject(data);
                        loginphone = jsonObj.getString("phone");
                        ll_bg1.setVisibility(View.VISIBLE);
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void getInformation(String token) {
        // Each optional value is added to the body and to signMap together, so both carry the same
        // keys: coordinates only when the application has a center, registration_id when JPush
        // returns a value, and device_id only when it is non-empty.
        RequestParams params = new RequestParams(Config.loginByAccessToken);
        if (CApplication.sInstance.center != null) {
            // longitude is sent as coordinate_x and latitude as coordinate_y, both turned into
            // text.
            params.addBodyParameter("coordinate_x", CApplication.sInstance.center.longitude + "");
            params.addBodyParameter("coordinate_y", CApplication.sInstance.center.latitude + "");
        }
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        // rid is checked only for null, so an empty registration id is still sent; device_id must
        // also be non-empty.
        if (rid != null) {
            params.addBodyParameter("registration_id", rid);
        }
        String device_id = GetDeviceId.getDeviceId(mContext);
        if (device_id != null && device_id.length() > 0) {
            params.addBodyParameter("device_id", device_id);
        }
        SortedMap signMap = new TreeMap();
        if (device_id != null && device_id.length() > 0) {
            signMap.put("device_id", device_id);
        }
        signMap.put("request_url", Config.loginByAccessToken);
        if (CApplication.sInstance.center != null) {
            signMap.put("coordinate_x", CApplication.sInstance.center.longitude + "");
            signMap.put("coordinate_y", CApplication.sInstance.center.latitude + "");
        }
        if (rid != null) {
            signMap.put("registration_id", rid);
        }

        xHttpUrl.xUtilsPostRequest(params, signMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        // Gson parses the whole reply again into InformationBean; if the bean or
                        // its data is null, the user stays on this screen with no message.
                        InformationBean bean = gson.fromJson(result, InformationBean.class);
                        if (bean != null && bean.getData() != null) {
                            cApplication.setCId(bean.getData().getCid());
                            cApplication.setPhone(bean.getData().getPhone());
                            //判断是否需要选择性别
                            if (bean.getData().getNeed_sex() != null && bean.getData().getNeed_sex().equals("1")) {
                                startActivity(new Intent(LoginActivity.this, Login1Activity.class).putExtra("city", bean.getData().getCity()).putExtra("img_head", bean.getData().getHeader_img()).putExtra("name", bean.getData().getNickname()));
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                            } else {
                                // Otherwise login is marked complete and sex is stored before
                                // MainTabActivity starts; any MainActivity is then closed, and so
                                // is this screen.
                                cApplication.setLogin(true);
                                cApplication.setSex(bean.getData().getSex());
                                startActivity(new Intent(LoginActivity.this, MainTabActivity.class));
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.finish();
                                }
                                finish();
                            }
                        }
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}

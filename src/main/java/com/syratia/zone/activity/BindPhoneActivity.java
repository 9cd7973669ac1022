/*
 * Phone login screen reached with a unionid extra: the user requests a registration SMS code, then
 * submits phone, code and unionid. A successful login stores the returned token and immediately
 * calls getInformation, which posts location, push and device details and reads the user profile.
 * From the profile, the cid and phone are saved on the application object. The screen then goes
 * either to Login1Activity, when need_sex is "1", or to MainTabActivity after marking the user
 * logged in. Both routes finish MainActivity.instance if set, then this screen. Every request
 * reads a status field from the JSON reply, and any status other than "200" goes to setCode.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_get)
    TextView tv_send;
    @BindView(R.id.et_phone)
    EditText edit_phone;
    @BindView(R.id.et_number)
    EditText edit_pwd;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    CountDownTimer countDownTimer;

    CApplication cApplication;

    String unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and initEvent use them.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loginbind;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating this closed screen.
        countDownTimer.cancel();
    }

    @Override
    public void initView() {
        // If the launching Intent lacks "unionid", this stays null and is still put into both
        // login parameter sets.
        unionid=getIntent().getStringExtra("unionid");
        // The countdown lasts 60 s and ticks each second, showing whole seconds left, e.g. 42 800
        // ms gives "42秒". When it ends, the button becomes clickable again.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                tv_send.setText(time + "秒");
            }

            @Override
            public void onFinish() {
                tv_send.setText("重新发送");
                tv_send.setClickable(true);
            }
        };
    }

    public void sendSms(String phone) {

        RequestParams params = new RequestParams(Config.sendSMS);
        params.addBodyParameter("phone", phone);
        // Requests the code with type "register", unlike the change-phone screen.
        params.addBodyParameter("type", "register");

        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("phone", phone);
        parameters.put("type", "register");
        parameters.put("request_url", Config.sendSMS);


        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    // The timer starts and the button locks only after the server accepts, so a
                    // rejected number can be retried at once.
                    if (status.equals("200")) {
                        showTextToast("验证码已发送");
                        countDownTimer.start();
                        tv_send.setClickable(false);

                    }else{
                        String message = "" + json.getString("msg");
                        setCode(status,message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
        tv_send.setOnClickListener(listener);
    }

    /**
     * One listener serves the back, send and submit views, chosen by id. Only empty input is
     * refused, with a toast; nothing is trimmed or format-checked.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ll_back:
                    finish();
                    break;

                case R.id.tv_get:
                    String phone = edit_phone.getText().toString();
                    if (phone.length() <= 0) {
                        showTextToast("请输入手机号");
                        return;
                    }
                    sendSms(phone);
                    break;

                case R.id.tv_submit:
                    String phone1 = edit_phone.getText().toString();
                    if (phone1.length() <= 0) {
                        showTextToast("请输入手机号");
                        return;
                    }
                    String pass = edit_pwd.getText().toString();
                    if (pass.length() <= 0) {
                        showTextToast("请输入验证码");
                        return;
                    }

                    login(phone1, pass);

                    break;
            }
        }
    };

    /**
     * Posts phone, the typed code as verifyCode and unionid to the phone-login endpoint. The same
     * pairs, plus request_url, also go into the sorted map for xHttpUrl.
     */
    public void login(String phone, String pass) {

        RequestParams params = new RequestParams(Config.phoneLogin);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("verifyCode", pass);
        params.addBodyParameter("unionid", unionid);

        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("phone", phone);
        parameters.put("verifyCode", pass);
        parameters.put("unionid", unionid);
        parameters.put("request_url", Config.phoneLogin);

        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        // The token sits inside a nested data object. If data or token is missing,
                        // the JSONException branch runs and the user stays on this screen.
                        String data = json.getString("data");
                        JSONObject josnd = new JSONObject(data);
                        String token = josnd.getString("token");
                        cApplication.setToken(token);

                        // The token is saved before getInformation runs, and getInformation itself
                        // does not add it to its parameters.
                        getInformation();
                    } else {
                        String message = "" + json.getString("msg");
                        setCode(status, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Each optional value below is added to the request body and to the sorted map under the same
     * condition, so the two always carry the same keys.
     */
    public void getInformation() {
        RequestParams params = new RequestParams(Config.loginByAccessToken);
        // With no known center, both coordinates are left out. coordinate_x carries the longitude
        // and coordinate_y the latitude.
        if (CApplication.sInstance.center != null) {
            params.addBodyParameter("coordinate_x", CApplication.sInstance.center.longitude + "");
            params.addBodyParameter("coordinate_y", CApplication.sInstance.center.latitude + "");
        }

        // Only a null registration id is skipped; an empty string is still sent.
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        if (registrationId != null) {
            params.addBodyParameter("registration_id", registrationId);
        }

        // The device id is sent only when it is non-null and non-empty.
        String deviceId = GetDeviceId.getDeviceId(mContext);
        if (deviceId != null && deviceId.length() > 0) {
            params.addBodyParameter("device_id", deviceId);
        }

        SortedMap<Object, Object> parameters = new TreeMap<>();
        if (deviceId != null && deviceId.length() > 0) {
            parameters.put("device_id", deviceId);
        }
        parameters.put("request_url", Config.loginByAccessToken);
        if (CApplication.sInstance.center != null) {
            parameters.put("coordinate_x", CApplication.sInstance.center.longitude + "");
            parameters.put("coordinate_y", CApplication.sInstance.center.latitude + "");
        }

        if (registrationId != null) {
            parameters.put("registration_id", registrationId);
        }

        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject js = new JSONObject(result);
                    String status = js.getString("status");
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        // The whole reply is parsed a second time with Gson into InformationBean
                        // to reach the profile fields.
                        InformationBean sbc = gson.fromJson(result, InformationBean.class);

                        // If the bean or its data is null, nothing happens and the user stays on
                        // this screen with no message.
                        if (sbc != null) {
                            if (sbc.getData() != null) {
                                cApplication.setCId(sbc.getData().getCid());
                                cApplication.setPhone(sbc.getData().getPhone());
                                // Only a need_sex of exactly "1" leads to Login1Activity, carrying
                                // city, header image and nickname. Null or any other value takes
                                // the main-tab branch.
                                if (sbc.getData().getNeed_sex()!=null&&sbc.getData().getNeed_sex().equals("1")){
                                    startActivity(new Intent(BindPhoneActivity.this, Login1Activity.class)
                                            .putExtra("city",sbc.getData().getCity())
                                            .putExtra("img_head",sbc.getData().getHeader_img())
                                            .putExtra("name",sbc.getData().getNickname()));
                                    // Finishing the static MainActivity instance, when one exists,
                                    // takes it out of the back stack along with this screen.
                                    if (MainActivity.instance != null) {
                                        MainActivity.instance.finish();
                                    }
                                    finish();
                                }else{
                                    // The logged-in flag and sex are set only on this branch; the
                                    // Login1Activity route leaves both untouched.
                                    cApplication.setLogin(true);
                                    cApplication.setSex(sbc.getData().getSex());
                                    startActivity(new Intent(BindPhoneActivity.this, MainTabActivity.class));
                                    if (MainActivity.instance != null) {
                                        MainActivity.instance.finish();
                                    }
                                    finish();
                                }

                            }
                        }
                    } else {
                        String message = "" + js.getString("msg");
                        setCode(status, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

}

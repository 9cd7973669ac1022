/*
 * Screen for changing a user's phone number: the user requests an SMS code for a number, then
 * submits the number and code along with a ticket taken from the launching Intent. onCreate binds
 * the views, then initView reads the ticket and builds a 60-second countdown, and initEvent routes
 * all three clickable views to one listener. sendSms and login each post their values through
 * xHttpUrl and read a status field from the JSON reply. Status "200" counts as success, and any
 * other status goes to setCode with the server's msg. After a successful change the typed number
 * is stored on the application object and the screen closes.
 */
package com.syratia.zone.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BindPhone2Activity extends BaseActivity {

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

    String ticket;

    CApplication cApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initView and initEvent, since both use tv_send and the other
        // bound fields, which are null until then.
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
        // Without a "ticket" extra this stays null, and login still puts it into both parameter
        // sets.
        ticket=getIntent().getStringExtra("ticket");

        // The countdown runs 60 000 ms and ticks every 1 000 ms. Integer division turns 59 400 ms
        // left into "59秒". onFinish restores the resend label and makes the button clickable
        // again.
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
        params.addBodyParameter("type", "change_phone");

        // The same pairs go both into the request body and into a TreeMap, which keeps the keys
        // sorted and also carries the endpoint under request_url for xHttpUrl.
        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("phone", phone);
        parameters.put("type", "change_phone");
        parameters.put("request_url", Config.sendSMS);


        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        showTextToast("验证码已发送");
                        // The countdown starts and the button locks only on success. After a
                        // failed request the button stays usable for another try.
                        countDownTimer.start();
                        tv_send.setClickable(false);

                    }else{
                        String message = "" + json.getString("msg");
                        setCode(status,message);
                    }

                } catch (JSONException e) {
                    // A reply without status or msg ends here, and the user sees nothing.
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
     * Dispatches on the clicked view's id. Only empty fields are rejected, with a toast before any
     * request; any non-empty text is sent exactly as typed.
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
     * Despite its name, this posts the new phone, the typed code as verifyCode and the ticket to
     * the change-phone endpoint. phone is final because the success callback stores it.
     */
    public void login(final String phone, String pass) {

        RequestParams params = new RequestParams(Config.changePhone);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("verifyCode", pass);
        params.addBodyParameter("ticket", ticket);

        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("phone", phone);
        parameters.put("verifyCode", pass);
        parameters.put("ticket", ticket);
        parameters.put("request_url", Config.changePhone);

        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        // Stores the number the user typed, not a value read from the reply.
                        cApplication.setPhone(phone);
                        showTextToast("修改成功");
                        finish();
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
}

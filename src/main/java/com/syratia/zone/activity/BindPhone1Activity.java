/*
 * Runs the first step of changing the account phone. It sends a verification code to the entered
 * phone, then submits the phone and code and, on success, opens the second step with the returned
 * ticket. Each server call posts form fields plus a sorted copy of them that adds request_url. The
 * reply is parsed as JSON, where the status string 200 means success and any other status goes to
 * setCode with the server's msg. A shared 60-second timer locks the send button between sends.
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

public class BindPhone1Activity extends BaseActivity{

    @BindView(R.id.et_phone)
    EditText edit_phone;
    @BindView(R.id.et_number)
    EditText edit_pwd;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_get)
    TextView tv_send;
    String ticket;
    CApplication cApplication;
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        // Prefilled from the application's stored phone. String concatenation turns a null value
        // into the text null.
        edit_phone.setText(""+cApplication.getPhone());
        tv_submit.setText("下一步");
        // Counts 60 s in 1 s ticks. onTick shows whole seconds left by integer division, so 59400
        // ms remaining shows 59秒, and onFinish re-enables the send button.
        countDownTimer=new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                long num=l/1000;
                tv_send.setText(num+"秒");
            }

            @Override
            public void onFinish() {
                tv_send.setText("重新发送");
                tv_send.setClickable(true);
            }
        };
    }

    @Override
    public void initDatas() {

    }

    public void sendSms(String phone){
        RequestParams params = new RequestParams(Config.sendSMS);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("type", "change_phone");
        // TreeMap keeps these entries ordered by key, so the map is handed over with phone,
        // request_url and type in that order.
        SortedMap<Object, Object> mapp = new TreeMap<Object, Object>();
        mapp.put("phone", phone);
        mapp.put("type", "change_phone");
        mapp.put("request_url", Config.sendSMS);
        xHttpUrl.xUtilsPostRequest(params, mapp, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String str) {
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    // Only a successful send starts the countdown and blocks the button. A JSON
                    // parse error is printed and the user sees nothing.
                    if (status.equals("200")) {
                        showTextToast("验证码已发送");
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
    public void initEvent(){
        ll_back.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
        tv_send.setOnClickListener(listener);
    }

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    BindPhone1Activity.this.finish();
                    break;
                case R.id.tv_get:
                    String phone = edit_phone.getText().toString();
                    // Only emptiness is checked before sending; no format check is made here.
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
                    String pwd = edit_pwd.getText().toString();
                    if (pwd.length() <= 0) {
                        showTextToast("请输入验证码");
                        return;
                    }
                    // Both fields must be non-empty before login submits them.
                    login(phone1, pwd);
                    break;
            }
        }
    };

    /**
     * 第一步：校验原手机号验证码，成功后携带ticket进入下一步
     * @param phone
     * @param verifycode
     */
    public void login(String phone,String verifycode){
        RequestParams params = new RequestParams(Config.changePhone);
        params.addBodyParameter("steps", "1");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("verifyCode", verifycode);
        SortedMap<Object, Object> mapp = new TreeMap<Object, Object>();
        mapp.put("steps", "1");
        mapp.put("phone", phone);
        mapp.put("verifyCode", verifycode);
        mapp.put("request_url", Config.changePhone);
        xHttpUrl.xUtilsPostRequest(params, mapp, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String str) {
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    if (status.equals("200")) {
                        // data is read as a string and parsed again, so the reply must carry data
                        // as JSON text or as an object holding ticket. A missing ticket throws,
                        // and the error is only printed.
                        String data= jsonObject.getString("data");
                        JSONObject jsonObject1=new JSONObject(data);
                        ticket=jsonObject1.getString("ticket");
                        // This screen is not finished, so it stays on the back stack beneath the
                        // second step.
                        startActivity(new Intent(mContext, BindPhone2Activity.class).putExtra("ticket",ticket));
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
    protected int getLayoutResId() {
        return R.layout.activity_loginbind1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating this closed screen.
        countDownTimer.cancel();
    }
}

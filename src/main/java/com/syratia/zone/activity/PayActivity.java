/*
 * Reads an amount, a purchase method and a target id from the launching intent. It lets the user
 * choose one of two payment channels and asks the server to create an order for that channel.
 * initView reads the extras and wires the two option rows: tapping a row ticks its box and clears
 * the other. It also wires the confirm button, which calls pay with "alipay" when the first box is
 * ticked and "wechatpay" otherwise. When the server replies with status 200, pay either runs the
 * Alipay PayTask on a worker thread and reports its result back through mHandler, or builds a
 * WeChat PayReq and sends it through the application's shared api.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.bean.PayResult;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PayActivity extends BaseActivity {

    /**
     * Id from the "Cid" extra; pay sends it as both to_cid and unlock_uid, and only for the two
     * unlock methods.
     */
    String Cid;
    String amount;
    /**
     * Message.what tag that routes the Alipay result from the worker thread to mHandler;
     * handleMessage acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Value of the "method" extra, sent as factory_method; pay calls equals on it, so the
     * launching intent must supply it.
     */
    String factory_method;


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_zhifu;
    }

    /**
     * Cast from getApplication in onCreate; pay appends its getCId() value to the order URL.
     */
    CApplication cApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        // initView must run before any pay call, because it stores the intent extras that pay
        // reads.
        initView();
        initEvent();
        initDatas();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_back) {
                finish();
            }
        }

    };

    @SuppressLint("NewApi")
    public void initView() {
        // All three extras are read once here, and pay later uses these stored values rather than
        // re-reading the intent.
        factory_method = getIntent().getStringExtra("method");
        amount = getIntent().getStringExtra("pay");
        Cid = getIntent().getStringExtra("Cid");
        LinearLayout ll_zhifub = findViewById(R.id.ll_zhifub);
        LinearLayout ll_wx = findViewById(R.id.ll_wx);
        CheckBox ckb_zhifub = findViewById(R.id.ckb_zhifub);
        CheckBox ckb_wx = findViewById(R.id.ckb_wx);
        TextView tv_price=findViewById(R.id.tv_price);
        tv_price.setText("￥"+amount);
        // One listener serves both option rows and the confirm button, branching on the view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_confirm) {
                    // WeChat is the fallback channel: if neither box is ticked, confirm still pays
                    // with "wechatpay".
                    if (ckb_zhifub.isChecked()) {
                        pay("alipay");
                    } else {
                        pay("wechatpay");
                    }
                } else if (v.getId() == R.id.ll_zhifub) {
                    ckb_zhifub.setChecked(true);
                    ckb_wx.setChecked(false);
                } else if (v.getId() == R.id.ll_wx) {
                    ckb_zhifub.setChecked(false);
                    ckb_wx.setChecked(true);
                }
            }
        };
        ll_zhifub.setOnClickListener(onClickListener);
        ll_wx.setOnClickListener(onClickListener);
        findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
    }
    /**
     * Requests an order for one channel; state is "alipay" or "wechatpay". The URL is Config.pay +
     * "/" + the CId. The body carries factory_method, state and amount. For unlockPhotoWall or
     * unlockPrivateChat it also carries to_cid and unlock_uid, both equal to Cid.
     */
    public void pay(String state) {
        RequestParams params = new RequestParams(Config.pay +"/"+ cApplication.getCId());
        params.addBodyParameter("factory_method", factory_method);
        if (factory_method.equals("unlockPhotoWall")|| factory_method.equals("unlockPrivateChat")){
            params.addBodyParameter("to_cid", Cid);
            params.addBodyParameter("unlock_uid", Cid);
        }
        params.addBodyParameter("state", state);
        params.addBodyParameter("amount", amount);
        // Mirrors the body fields plus request_url, key-sorted by the TreeMap, and goes to
        // xUtilsGetRequest beside params, so a field added to the request belongs in both.
        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("request_url", Config.pay +"/"+ cApplication.getCId());
        parameters.put("factory_method", factory_method);
        parameters.put("state", state);
        parameters.put("amount", amount);
        // Same condition as for the body, keeping the map in step with params.
        if (factory_method.equals("unlockPhotoWall")|| factory_method.equals("unlockPrivateChat")){
            parameters.put("to_cid", Cid);
            parameters.put("unlock_uid", Cid);
        }
        xHttpUrl.xUtilsGetRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    if (code.equals("200")) {
                        // data is re-parsed from its string form; its pay_code entry holds the
                        // channel-specific payload.
                        String string = object.getString("data");
                        JSONObject object1 = new JSONObject(string);
                        if (state.equals("alipay")) {

                            // For Alipay, pay_code is passed unchanged to payV2 as the order
                            // string.
                            final String orderInfo = object1.getString("pay_code");   // 订单信息
                            // payV2 waits for the payment UI to finish, so it runs on a new thread
                            // and returns its result map to mHandler instead of touching views
                            // from that thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            // A retcode key marks an error reply, whose retmsg is logged and
                            // toasted instead of starting payment.
                            if (object1 != null && !object1.has("retcode")) {
                                PayReq req = new PayReq();
                                String weChatPay = object1.getString("pay_code");
                                // For WeChat, pay_code is itself a JSON string whose fields fill
                                // the PayReq; a missing key throws JSONException, which is caught
                                // below, and no request is sent.
                                JSONObject object2 = new JSONObject(weChatPay);
                                req.appId = object2.getString("appid");
                                req.partnerId = object2.getString("partnerid");
                                req.prepayId = object2.getString("prepayid");
                                req.nonceStr = object2.getString("noncestr");
                                req.timeStamp = object2.getString("timestamp");
                                req.packageValue = object2.getString("package");
                                req.sign = object2.getString("sign");
                                req.extData = "app data"; // optional

                                Toast.makeText(PayActivity.this, "正在发起支付", Toast.LENGTH_SHORT).show();
                                // Sends through the static api held by CApplication.
                                CApplication.api.sendReq(req);
                            } else {
                                Log.d("PAY_GET", "返回错误" + object1.getString("retmsg"));
                                Toast.makeText(PayActivity.this, "返回错误" + object1.getString("retmsg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A status other than 200 goes to setCode together with the server's msg
                        // text.
                        String msg = "" + object.getString("msg");
                        setCode(code, msg);
                    }

                } catch (JSONException e) {
                    // A parse failure at any step is only printed, and the callback ends without a
                    // toast.
                    e.printStackTrace();
                }

            }

        });

    }
    /**
     * Created with no looper argument while the activity is constructed, so it handles messages on
     * the main thread, where toasts may be shown.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast matches the Map<String, String> that payV2 returned on the worker
                    // thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showTextToast("支付成功");
                    } else {
                        // Every other status, including a user cancel, shows the failure toast.
                        showTextToast("支付失败");
                    }
                    break;
                }
            }
        }
    };
    /**
     * Nothing to load here, since initView takes all its data from the intent.
     */
    @Override
    public void initDatas() {

    }

    @Override
    public void initEvent() {

    }

}

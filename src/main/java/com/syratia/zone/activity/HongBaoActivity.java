/*
 * Lets the user send a red packet to the contact whose cid arrives in the "to_cid" extra. The
 * amount typed into et_content is checked, a payment dialog returns the chosen method, and pay
 * asks the server for payment data for that method. For Alipay, the returned order string is paid
 * on a worker thread and the result goes back to mHandler, which on status "9000" calls RedPacket
 * to post the packet, broadcast the reply and finish. The amount and to_cid fields are shared by
 * these steps, so amount holds the value read at submit time.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.bean.PayResult;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.RedEditInputFilter;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class HongBaoActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * to_cid is set from the intent in initView; amount is written only when submit passes
     * validation and is then reused by pay and RedPacket.
     */
    String to_cid,amount;
    CApplication cApplication;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_hongbao;
    }

    /**
     * Submit rejects an empty field first, then any value whose float parse is not above zero,
     * such as "0" or "0.00". Only a positive amount such as "12.5" opens the payment dialog, whose
     * confirm callback passes the chosen method string straight to pay.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_submit:
                    amount = et_content.getText().toString();
                    if (amount.length()<=0){
                        showTextToast("请先输入金额");
                        return;
                    }
                    if (Float.parseFloat(amount)<=0){
                        showTextToast("金额不能小于0");
                        return;
                    }
                    DialogUitl.showZhifu(mContext, amount, new DialogUitl.DataPickerCallback() {
                        @Override
                        public void onConfirmClick(String state) {
                            pay(state);
                        }
                    });
                    break;


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initEvent, which use the bound fields directly;
        // cApplication is needed later by pay for the current user's cid.
        ButterKnife.bind(this);
        cApplication = ((CApplication) getApplication());
        initView();
        initEvent();
        initDatas();
    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        tv_title.setText("发红包");
        to_cid = getIntent().getStringExtra("to_cid");
        //设置文本过滤器
        InputFilter[] filters = {new RedEditInputFilter()};
        et_content.setFilters(filters);
        // Each change to the amount field is copied as-is into tv_money, so the shown total
        // mirrors the input after the filter has run.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_money.setText(editable.toString());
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
    }

    /**
     * Posts the red packet to Config.RedPacket plus the recipient cid, with type "6", the stored
     * amount and the remark, which falls back to a fixed greeting when empty. The same values go
     * into a TreeMap so they are handed over sorted by key. On status "200" the response's data
     * string is broadcast with action com.syratia.zone.contentmsg under the "message" extra and
     * the screen closes; any other status goes to setCode with the server's msg.
     */
    public void RedPacket() {
        String remarks = et_remark.getText().toString();
        if (remarks.length()<=0){
            remarks = "小小意思，不成敬意";
        }
        RequestParams params = new RequestParams(Config.RedPacket+"/"+to_cid);
        params.addBodyParameter("type","6");
        params.addBodyParameter("amount",amount);
        params.addBodyParameter("remarks",remarks);
        SortedMap<String, String> packageParams = new TreeMap<String, String>();
        packageParams.put("request_url", Config.RedPacket+"/"+to_cid);
        packageParams.put("amount", amount);
        packageParams.put("remarks", remarks);
        packageParams.put("type", "6");
        xHttpUrl.xUtilsPostRequest(params, packageParams, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when status is missing, which lands in the
                    // catch and leaves the screen open.
                    String status = jsonObject.getString("status");
                    if (status.equals("200")){
                        String data = jsonObject.getString("data");
                        Intent intent = new Intent();
                        intent.setAction("com.syratia.zone.contentmsg");
                        intent.putExtra("message",data);
                        sendBroadcast(intent);
                        finish();
                    }else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests payment data from Config.pay plus the current user's cid, sending factory_method
     * "redpacket", the method, the amount and the recipient. A "200" response carries data as a
     * JSON string that is parsed again. For Alipay its pay_code is the order string itself; for
     * any other method pay_code is a further JSON string holding the fields of a WeChat PayReq.
     */
    public void pay(final String state) {
        RequestParams params = new RequestParams(Config.pay+"/"+cApplication.getCId());
        params.addBodyParameter("factory_method","redpacket");
        params.addBodyParameter("state",state);
        params.addBodyParameter("amount",amount);
        params.addBodyParameter("to_cid",to_cid);
        SortedMap<String, String> packageParams = new TreeMap<String, String>();
        packageParams.put("request_url", Config.pay+"/"+cApplication.getCId());
        packageParams.put("factory_method", "redpacket");
        packageParams.put("state", state);
        packageParams.put("amount", amount);
        packageParams.put("to_cid", to_cid);

        xHttpUrl.xUtilsGetRequest(params, packageParams, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")){
                        String data = jsonObject.getString("data");
                        final JSONObject jsonObject1 = new JSONObject(data);
                        if(state.equals("alipay")){
                            final String orderInfo = jsonObject1.getString("pay_code");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 returns the Alipay result map when the flow ends, and
                                    // the map is wrapped in a message with what = 1 so mHandler
                                    // can read it on the main thread.
                                    PayTask alipay = new PayTask(HongBaoActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }else {
                            // A retcode key in the data marks an error answer, in which case
                            // retmsg is logged and shown instead of starting WeChat payment.
                            if (jsonObject1 != null && !jsonObject1.has("retcode")) {
                                PayReq req = new PayReq();
                                String pay_code = jsonObject1.getString("pay_code");
                                JSONObject jsonObject2 = new JSONObject(pay_code);
                                req.appId = jsonObject2.getString("appid");
                                req.partnerId = jsonObject2.getString("partnerid");
                                req.prepayId = jsonObject2.getString("prepayid");
                                req.nonceStr = jsonObject2.getString("noncestr");
                                req.timeStamp = jsonObject2.getString("timestamp");
                                req.packageValue = jsonObject2.getString("package");
                                req.sign = jsonObject2.getString("sign");
                                req.extData = "app data";
                                Toast.makeText(HongBaoActivity.this, "正在发起支付", Toast.LENGTH_SHORT).show();
                                // The request is handed to WeChat through the API object shared on
                                // CApplication.
                                CApplication.api.sendReq(req);
                            } else {
                                Log.d("PAY_GET", "返回错误" + jsonObject1.getString("retmsg"));
                                Toast.makeText(HongBaoActivity.this, "返回错误" + jsonObject1.getString("retmsg"), Toast.LENGTH_SHORT).show();

                            }
                        }
                    }else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Created as a field while the activity is constructed, so it runs messages on the main
     * thread; this lets the result from the payment thread show toasts and call RedPacket on the
     * UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what = 1 is handled, carrying the Alipay result map; a result status of
                    // exactly "9000" counts as success and triggers RedPacket, and any other
                    // status only shows a failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showTextToast("支付成功");
                        RedPacket();
                    } else {
                        showTextToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

}

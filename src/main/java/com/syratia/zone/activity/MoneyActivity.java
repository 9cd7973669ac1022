/*
 * Shows the wallet screen. It fetches the account and displays the balance, the withdrawable
 * balance and the linked Alipay account, and it lets the user withdraw, bind an account or open
 * the history list. getCenter stores the withdrawable balance, rounded down, in amount; the submit
 * click checks it and withdrawal sends it. withdrawal and bind both call initDatas on success so
 * the figures reload, and one shared listener dispatches every click by view id.
 */
package com.syratia.zone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.R;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MoneyActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_histoy)
    TextView tv_histoy;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_ktmoney)
    TextView tv_ktmoney;
    @BindView(R.id.tv_gzh)
    TextView tv_gzh;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("钱包");

    }

    @Override
    public void initEvent() {
        // All four views share the listener below, which switches on the view id.
        ll_back.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
        tv_histoy.setOnClickListener(listener);
        tv_gzh.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getCenter();
    }

    public void getCenter() {
        final RequestParams params = new RequestParams(Config.account);
        SortedMap<Object, Object> tss = new TreeMap<>();
        tss.put("request_url", Config.account);
        xHttpUrl.xUtilsGetRequest(params, tss, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    String code = jb.getString("status");
                    // Only status "200" updates the views; otherwise code and msg go to setCode,
                    // and a JSON error is only printed, leaving the earlier values on screen.
                    if (code.equals("200")) {
                        // The nested data object is read back as text and parsed a second time.
                        String s = jb.getString("data");
                        JSONObject j = new JSONObject(s);
                        String balance = j.getString("balance");
                        tv_money.setText(balance);
                        String valid_balance = j.getString("valid_balance");
                        // Withdrawals are whole units, so the available balance is rounded down:
                        // "12.50" becomes 12. The displayed text stays unrounded.
                        amount = (int) Math.floor(Float.parseFloat(valid_balance));
                        tv_ktmoney.setText(valid_balance);
                        String alipay_account = j.getString("alipay_account");
                        // The account text is replaced only when the server sends a non-empty
                        // value; otherwise tv_gzh keeps whatever it showed before.
                        if (alipay_account != null && !alipay_account.isEmpty()) {
                            tv_gzh.setText(alipay_account);
                        }
                        String real_name = j.getString("real_name");
                    } else {
                        String msg = jb.getString("msg") + "";
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Whole-unit withdrawable balance from the last getCenter reply; it is 0 until that reply
     * arrives, so an early tap on submit takes the below-10 branch.
     */
    int amount;

    /**
     * 提现
     */
    public void withdrawal() {
        final RequestParams params = new RequestParams(Config.withdrawal);
        // The amount sent is the rounded-down value, never more than the shown balance.
        params.addBodyParameter("amount", amount + "");
        // The same amount and type go into both the body and the sorted map that is passed to
        // xHttpUrl.
        params.addBodyParameter("type", "1");
        SortedMap<Object, Object> tss = new TreeMap<>();
        tss.put("request_url", Config.withdrawal);
        tss.put("amount", amount + "");
        tss.put("type", "1");
        xHttpUrl.xUtilsPostRequest(params, tss, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    String code = jb.getString("status");
                    if (code.equals("200")) {
                        // Refetches the account so that the balance, the available figure and
                        // amount reflect the withdrawal.
                        initDatas();
                    } else {
                        String msg = jb.getString("msg") + "";
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts the real name and account from the dialog callback; on success initDatas refetches, so
     * tv_gzh can show the new account.
     */
    public void bind(String alipay_account, String real_name) {
        final RequestParams params = new RequestParams(Config.bind);
        params.addBodyParameter("real_name", real_name);
        params.addBodyParameter("alipay_account", alipay_account);
        SortedMap<Object, Object> tss = new TreeMap<>();
        tss.put("request_url", Config.bind);
        tss.put("real_name", real_name);
        tss.put("alipay_account", alipay_account);
        xHttpUrl.xUtilsPostRequest(params, tss, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    String code = jb.getString("status");
                    if (code.equals("200")) {
                        initDatas();
                    } else {
                        String msg = jb.getString("msg") + "";
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gzh:
                    // The callback supplies the account and the real name; position is not used.
                    DialogUitl.showZFB(mContext, new DialogUitl.StringArrayDialogCallback1() {
                        @Override
                        public void onItemClick(String alipay_account, String real_name, int position) {
                            bind(alipay_account, real_name);
                        }
                    });

                    break;
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_histoy:
                    startActivity(new Intent(mContext, MoneyListActivity.class));
                    break;
                case R.id.tv_submit:
                    // Example: a withdrawable balance of "9.99" floors to 9 and shows the
                    // minimum-amount toast, while "10.00" gives 10 and opens the confirm dialog
                    // showing that amount.
                    if (amount < 10) {
                        showTextToast("提现最低10元起");
                    } else {
                        DialogUitl.showSimpleDialog(mContext, null, "你的账户余额本次可提现" + amount + "元，确定申请提现吗？？", true, new DialogUitl.SimpleCallback() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String content) {
                                // The withdrawal request is sent only from the dialog's confirm
                                // callback, never straight from the click.
                                withdrawal();
                            }
                        });
                    }
                    break;
            }
        }
    };
}

/*
 * Loads the membership plans, lets the user check exactly one, and hands the chosen plan's price
 * to PayActivity. initDatas fetches Config.vip and refills beanList. The grid adapter was built
 * over that same list, so each refill or check change only needs notifyDataSetChanged. The pay
 * button searches beanList for the checked plan and starts the payment screen with method "vip",
 * the plan's price as a string and the customer id. The adapter must exist before the first reply
 * arrives, so initView runs before initDatas.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.VipMoneyList_Adapter;
import com.syratia.zone.bean.VipBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Membership plans from the server; one plan is chosen at a time and paid through PayActivity
 * (factory_method "vip").
 */
public class VipActivity extends BaseActivity {

    CApplication cApplication;
    GridView gv_vip;
    VipMoneyList_Adapter adapter;
    /**
     * The list is cleared and refilled in place rather than replaced, so the object handed to the
     * adapter's constructor is always the one that changes.
     */
    List<VipBean.DataBean> beanList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        // initView must come first: the reply callback in initDatas calls
        // adapter.notifyDataSetChanged, and adapter is still null until initView builds it.
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        gv_vip = (GridView) findViewById(R.id.gv_vip);
        adapter = new VipMoneyList_Adapter(mContext, beanList);
        gv_vip.setAdapter(adapter);
        gv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one plan is checked at a time.
                for (int i = 0; i < beanList.size(); i++) {
                    // Clicking position 2 of four plans sets item 2 to true and items 0, 1 and 3
                    // to false, which also clears any plan checked earlier.
                    beanList.get(i).setChecked(i == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initEvent() {
        findViewById(R.id.ll_back).setOnClickListener(listener);
        findViewById(R.id.btn_pay).setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.btn_pay:
                    // The first checked plan wins, and return skips the toast. If nothing is
                    // checked, or the list is still empty because the reply has not arrived, the
                    // loop ends and the toast below shows.
                    for (VipBean.DataBean bean : beanList) {
                        if (bean.isChecked()) {
                            // The price is passed as text made from the int that price() returns,
                            // for example "80".
                            startActivity(new Intent(mContext, PayActivity.class)
                                    .putExtra("method", "vip")
                                    .putExtra("pay", "" + price(bean))
                                    .putExtra("Cid", cApplication.getCId()));
                            return;
                        }
                    }
                    showTextToast("请选择会员套餐");
                    break;
            }
        }
    };

    /**
     * The price the adapter shows: discount is in tenths, below 10 it applies.
     */
    int price(VipBean.DataBean bean) {
        // A discount below 10 scales the unit price by tenths, using integer math. Multiplying
        // before dividing keeps the result exact except for truncation: unit price 100 with
        // discount 8 gives 800 / 10 = 80, and 99 with discount 8 gives 792 / 10 = 79. A discount
        // of 10 or more returns the full unit price.
        if (bean.getDiscount() < 10) {
            return bean.getUnit_price() * bean.getDiscount() / 10;
        }
        return bean.getUnit_price();
    }

    @Override
    public void initDatas() {
        RequestParams params = new RequestParams(Config.vip);
        SortedMap<Object, Object> map = new TreeMap<>();
        map.put("request_url", Config.vip);
        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // status is compared as the string "200". Any other status, with its msg, goes
                    // to setCode instead of touching the list.
                    if (status.equals("200")) {
                        VipBean bean = new Gson().fromJson(result, VipBean.class);
                        // The list is cleared before the null checks, so a "200" reply with no
                        // data empties the grid. A reload also drops whatever plan was checked.
                        beanList.clear();
                        if (bean != null && bean.getData() != null) {
                            beanList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or has no status, is only logged; the grid keeps
                    // its previous plans.
                    e.printStackTrace();
                }
            }
        });
    }
}

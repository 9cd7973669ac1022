/*
 * Shows a paged list of sign-ups for one date, whose id arrives as the "date_id" intent extra,
 * with two actions on each row. onCreate calls initView, which reads date_id and builds the
 * adapter over the shared list, then initEvent and initDatas, which requests the first page
 * through getindex. getindex fetches the current page for that date and clears the list for page 1
 * or appends to it otherwise. A row callback with state false opens JubaoActivity for the row's
 * cid. With state true it calls jiesuo, which posts an unlock for the cid and opens
 * MessageChatActivity on success.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.BmList_Adapter;
import com.syratia.zone.bean.YHBMBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class BmListActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.list_view)
    XListView xListView;
    @BindView(R.id.tv_title)
    TextView tv_title;

    BmList_Adapter adapter;

    List<YHBMBean.DataBeanX.DataBean> list = new ArrayList<>();
    int page = 1;
    CApplication cApplication;
    /**
     * Path segment for every list request; it is null if the extra is absent.
     */
    String date_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        cApplication = (CApplication) getApplication();


        initView();
        initEvent();
        initDatas();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_title.setText("报名");

        // This must run before initDatas, because getindex builds its URL from date_id; onCreate
        // calls initView first.
        date_id = getIntent().getStringExtra("date_id");

        adapter = new BmList_Adapter(mContext, list);
        adapter.setClickListener(new BmList_Adapter.SetClickLis() {
            @Override
            public void setClick(int position, boolean state) {
                // State false reports the user by cid; state true unlocks the chat, passing the
                // row's cid, nickname and header image.
                if (!state) {
                    startActivity(new Intent(mContext, JubaoActivity.class).putExtra("cid", list.get(position).getCid()));
                } else {
                    jiesuo(list.get(position).getCid(), list.get(position).getNickname(), list.get(position).getHeader_img());
                }
            }
        });
        xListView.setAdapter(adapter);
        // 设置可以上拉加载
        xListView.setPullLoadEnable(true);
        // 设置可以下拉刷新
        xListView.setPullRefreshEnable(true);
        // Xlistview的监听事件
        xListView.setXListViewListener(this);

        // Row clicks do nothing; both actions come only through the adapter callback.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bmlist;
    }


    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
    }


    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.ll_back:

                    finish();

                    break;

            }
        }
    };


    @Override
    public void initDatas() {


        getindex();

    }


    public void getindex() {
        // The date id is appended as a path segment, and the page goes in the body and in the
        // sorted map.
        RequestParams params = new RequestParams(Config.datessign + "/" + date_id);
        params.addBodyParameter("page", page + "");

        SortedMap<String, String> map = new TreeMap<>();
        map.put("request_url", Config.datessign + "/" + date_id);
        map.put("page", page + "");

        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        YHBMBean bean = new Gson().fromJson(result, YHBMBean.class);
                        // The adapter is notified whenever the outer data exists. But the list is
                        // cleared only when the inner list is present, so on page 1 with no inner
                        // data the old rows remain.
                        if (bean != null && bean.getData() != null) {
                            if (bean.getData().getData() != null) {
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(bean.getData().getData());
                            }
                            adapter.notifyDataSetChanged();

                        }
                    } else {

                        String msg = "" + json.getString("msg");

                        setCode(status, msg);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * The parameters are final so the response callback can put them into the chat intent.
     */
    public void jiesuo(final String cid, final String nickname, final String img) {

        RequestParams params = new RequestParams(Config.unlock + "/" + cid);

        SortedMap<String, String> map = new TreeMap<>();
        map.put("request_url", Config.unlock + "/" + cid);


        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        // The chat screen receives the cid, image and nickname as the extras
                        // "cid", "headimg" and "name".
                        startActivity(new Intent(mContext, MessageChatActivity.class).putExtra("cid", cid).putExtra("headimg", img).putExtra("name", nickname));


                    } else {

                        String msg = "" + json.getString("msg");
                        // Status 401 goes to setCode. Any other failure also reads "data" and
                        // passes it with the cid to setCode1. If "data" is missing, getString
                        // throws and neither handler runs.
                        if (status.equals("401")) {
                            setCode(status, msg);
                        } else {
                            String data = "" + json.getString("data");
                            setCode1(status, msg, data, cid);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();


    }


    @Override
    public void onRefresh() {
        page = 1;
        // Refresh goes through initDatas, which only calls getindex, with page reset to 1 so the
        // list is replaced.
        initDatas();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();

            }
        }, 1500);

    }

    @Override
    public void onLoadMore() {
        // Example: after page 1, page becomes 2 and its sign-ups are appended.
        page += 1;
        initDatas();
        // The indicators stop after a fixed 1500 ms, whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                onLoad();

            }
        }, 1500);
    }
}

/*
 * Lists IndexBean entries fetched page by page from Config.visitor in a pull-to-refresh XListView.
 * onCreate binds views, then runs initView, initEvent and initDatas in that order; initView titles
 * the screen and connects an adapter that shares the list field, and initDatas requests page 1. A
 * response with status "200" replaces list on page 1 or appends to it otherwise, then notifies the
 * adapter; any other status goes to setCode with the server's msg. Refresh and load-more move
 * page, refetch, and clear the indicators through a delayed onLoad.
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
import com.syratia.zone.adapter.HistoryList_Adapter;
import com.syratia.zone.bean.IndexBean;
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

public class HistoryListActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    XListView xListView;

    HistoryList_Adapter adapter;
    CApplication cApplication;

    /**
     * One-based page. onRefresh resets it to 1 and onLoadMore advances it.
     */
    int page = 1;

    /**
     * Shared by reference with HistoryList_Adapter, so rows added here appear once
     * notifyDataSetChanged runs.
     */
    List<IndexBean.DataBeanX.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView, which calls methods on tv_title and xListView at
        // once.
        ButterKnife.bind(HistoryListActivity.this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_title.setText("访客");
        adapter = new HistoryList_Adapter(mContext,list);
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row from the adapter view and opens the detail screen with its
                // cid.
                IndexBean.DataBeanX.DataBean msg =
                        (IndexBean.DataBeanX.DataBean) parent.getItemAtPosition(position);
                startActivity(new Intent(mContext,InfomationDetailActivity.class)
                        .putExtra("cid",msg.getCid()));
            }
        });
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getindex();
    }

    public void getindex(){
        // The same URL is the request target and the request_url entry in treeMaps, and page is
        // sent in both places.
        RequestParams params = new RequestParams(Config.visitor);
        params.addBodyParameter("page", page+"");
        SortedMap<Object, Object> treeMaps = new TreeMap<>();
        treeMaps.put("request_url", Config.visitor);
        treeMaps.put("page", page+"");
        xHttpUrl.xUtilsGetRequest(params, treeMaps, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws if status is missing; the catch only logs, so list and the
                    // adapter stay as they were.
                    String status = object.getString("status");
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        IndexBean suanliBean = gson.fromJson(result, IndexBean.class);
                        // If data or its inner data is null, nothing changes, not even the page-1
                        // clear, so a refresh with an empty payload keeps the old rows.
                        if (suanliBean!=null&&suanliBean.getData()!=null&&suanliBean.getData().getData()!=null) {
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(suanliBean.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String msg = "" + object.getString("msg");
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs from both delayed runnables, so it stops whichever indicator the gesture started.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    /**
     * Reloads page 1; the indicators stop after 1500 ms.
     */
    @Override
    public void onRefresh() {
        page=1;
        getindex();
        // new Handler() binds to the calling thread's looper, so onLoad runs there 1500 ms later
        // whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Fetches the next page; the indicators stop after 1500 ms.
        page++;
        getindex();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        // The layout must contain ll_back, tv_title and list_view, or the required bindings fail.
        return R.layout.activity_blacklist;
    }
}

/*
 * Shows search results from a paged index request in a pull-to-refresh list, and opens a detail
 * screen when an item is tapped. Tapping search stores the typed text in content and asks for page
 * 1. Pulling down resets page to 1, and pulling up advances it. Each of these paths ends in
 * getindex, which sends the page and, when set, the search text. Responses fill the list that the
 * adapter shows. A detail screen started with request code 123 can return a follow status, which
 * is written into the item at the position recorded in possion.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.Fragmenthome2_Adapter;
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

public class SearchActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.list_view)
    XListView xListView;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    Fragmenthome2_Adapter adapter;
    /**
     * Backing list owned by this activity and shared with the adapter. It is changed in place, so
     * notifyDataSetChanged must follow every change.
     */
    List<IndexBean.DataBeanX.DataBean> list = new ArrayList<>();
    CApplication cApplication;
    /**
     * Page number for the next request. It starts at 1 and is reset to 1 by a new search or a
     * refresh.
     */
    int page = 1;
    View view;
    /**
     * Search text from the last tap on the search button. It stays null until then, and requests
     * sent while it is null carry no search parameter.
     */
    String content;
    /**
     * Position of the last tapped item, read back in onActivityResult.
     */
    int possion=0;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and initEvent, which both use them.
        ButterKnife.bind(this);
        cApplication=(CApplication) getApplication();
        initView();
        initEvent();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        adapter = new Fragmenthome2_Adapter(mContext, list);
        adapter.setClickListener(new Fragmenthome2_Adapter.SetClickLis() {
            @Override
            public void setClick(int position, boolean isLongClick) {
                // Saved so onActivityResult knows which row the returned status belongs to.
                possion=position;
                startActivityForResult(new Intent(mContext, InfomationDetailActivity.class).putExtra("cid", list.get(position).getCid()), 123);
            }
        });
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }

    @Override
    public void initEvent() {
        tv_search.setOnClickListener(listener);
        ll_back.setOnClickListener(listener);
    }
    @Override
    public void initDatas() {
        page = 1;
        getindex();
    }
    public void getindex() {
        RequestParams params = new RequestParams(Config.getIndex);
        // Captures the page at send time, because page can change before this response arrives,
        // for example through another load-more.
        final int asked = page;
        if (content != null) {
            params.addBodyParameter("search", content);
        }
        params.addBodyParameter("page", page + "");
        // Repeats the body parameters plus the request URL in key-sorted order, and is passed to
        // xUtilsGetRequest together with params.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("request_url", Config.getIndex);
        map.put("page", page + "");
        if (content != null) {
            map.put("search", content);
        }

        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // Only status "200" is parsed into the list. Any other status passes the
                    // server's msg to setCode, and a JSONException is only printed.
                    if (status.equals("200")) {
                        IndexBean bean = new Gson().fromJson(result, IndexBean.class);
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
                            // Page 1 replaces the list and later pages append to it. The toast
                            // shows only when the list is still empty after merging. The page is
                            // the one this request asked for.
                            if (asked == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getData().getData());
                            if (list.size() <= 0) {
                                showTextToast("暂无数据");
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String msg = obj.getString("msg") + "";
                        setCode(status, msg);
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
                case R.id.tv_search:
                    content = et_content.getText().toString();
                    // When the field is empty, content keeps the empty string, so a later refresh
                    // or load-more sends an empty search parameter.
                    if (!content.isEmpty()) {
                        page = 1;
                        // initDatas also sets page to 1 and then calls getindex.
                        initDatas();
                    } else{
                        showTextToast("请输入搜索内容");
                    }

                    break;

                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };
    /**
     * Stops both the load-more and refresh indicators, whichever is showing.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getindex();
        // The indicators stop after a fixed 1500 ms, whether or not a response has arrived by
        // then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first pull-up asks for page 2 and its items are
        // appended instead of replacing the list.
        page++;
        getindex();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used when opening the detail screen. A null intent leaves the
        // list unchanged.
        if (requestCode == 123) {
            if (data != null) {
                String status = data.getStringExtra("status");
                // Writes the returned status into the row at possion, which assumes the item is
                // still at that index.
                list.get(possion).setIs_follow(status);
                adapter.notifyDataSetChanged();
            }
        }
    }
}

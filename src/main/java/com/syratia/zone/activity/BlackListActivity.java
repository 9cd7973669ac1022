/*
 * Shows a paged list of blacklisted entries fetched from the server and lets the user remove one.
 * onCreate binds the views, then initView builds the adapter over the shared list and sets up the
 * pull-to-refresh list view, initEvent wires the back button, and initDatas requests the first
 * page. getindex asks for the current page and, on status "200", clears the list for page 1 or
 * appends to it otherwise. lahei posts status 0 for one cid and, on success, reloads from page 1.
 * The refresh, load-more and removal callbacks all share the page counter and the list.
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
import com.syratia.zone.adapter.BlackList_Adapter;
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

public class BlackListActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.list_view)
    XListView xListView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Page number sent to the server; refresh and removal reset it to 1 and load-more increments
     * it. Page 1 replaces the list, any other page appends to it.
     */
    int page = 1;
    /**
     * The adapter holds this same instance, so it is changed in place and never reassigned.
     */
    List<IndexBean.DataBeanX.DataBean> list = new ArrayList<>();
    BlackList_Adapter adapter;
    CApplication cApplication;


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
        tv_title.setText("黑名单");


        adapter = new BlackList_Adapter(mContext, list);
        adapter.setClickListener(new BlackList_Adapter.SetClickLis() {
            @Override
            public void setClick(int position, boolean state) {
                // The adapter's state flag is ignored here: any click on a row's control removes
                // that entry.
                lahei(list.get(position).getCid());
            }
        });

        xListView.setAdapter(adapter);
        // 设置可以上拉加载
        xListView.setPullLoadEnable(true);
        // 设置可以下拉刷新
        xListView.setPullRefreshEnable(true);
        // Xlistview的监听事件
        xListView.setXListViewListener(this);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent view at the clicked position, not from list,
                // and its cid opens InfomationDetailActivity.
                IndexBean.DataBeanX.DataBean bean = (IndexBean.DataBeanX.DataBean) parent.getItemAtPosition(position);
                startActivity(new Intent(mContext, InfomationDetailActivity.class).putExtra("cid", bean.getCid()));
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_blacklist;
    }


    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
    }


    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only the back button uses this listener, and it closes the activity.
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
        RequestParams params = new RequestParams(Config.black);
        params.addBodyParameter("page", page + "");

        // The TreeMap keeps its keys sorted. It repeats the URL and page for xHttpUrl alongside
        // the request params.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("request_url", Config.black);
        map.put("page", page + "");

        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    // Status is compared as a string. Any other value passes status and msg to
                    // setCode, and a missing key throws JSONException, which is only printed.
                    if (status.equals("200")) {
                        IndexBean bean = new Gson().fromJson(result, IndexBean.class);
                        // If any level of the data is null, the list and adapter stay as they
                        // were, even on page 1. Example: page 1 clears the list and adds the new
                        // rows; page 3 appends its rows after the earlier ones.
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
                            if (page == 1) {
                                list.clear();
                            }
                            list.addAll(bean.getData().getData());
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


    public void lahei(String cid) {
        // The cid becomes a path segment, and status 0 is sent in the body.
        RequestParams params = new RequestParams(Config.blacking + "/" + cid);
        params.addBodyParameter("status", "0");

        SortedMap<String, String> map = new TreeMap<>();
        map.put("request_url", Config.blacking + "/" + cid);

        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        showTextToast("取消成功");
                        // Resetting to page 1 makes getindex clear the list, so pages loaded
                        // earlier are dropped and only the first page is shown again.
                        page = 1;
                        getindex();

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
     * Stops both the load-more and the refresh indicators, whichever gesture started them.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();


    }


    @Override
    public void onRefresh() {
        // Reloads page 1 and ends the pull indicator 1500 ms after the gesture.
        page=1;
        getindex();
        // The indicator stops on a fixed timer, not when the response arrives, so it can end
        // before or after the list updates.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();

            }
        }, 1500);

    }

    @Override
    public void onLoadMore() {
        // Example: with page 1 shown, page becomes 2 and its rows are appended to the list.
        page++;
        getindex();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                onLoad();

            }
        }, 1500);
    }
}

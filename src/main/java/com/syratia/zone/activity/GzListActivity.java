/*
 * Shows a pull-to-refresh, paged list of IndexBean entries loaded from one of two endpoints,
 * picked by the intent's type extra. onCreate binds views, then initView builds the adapter over
 * the shared list field and wires the XListView, and initDatas fetches page 1. getindex sends the
 * page number, and its callback fills list (clearing it first on page 1) before notifying the
 * adapter. onRefresh and onLoadMore change page, refetch, and stop the list's indicators on a 1500
 * ms timer that does not wait for the response.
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
import com.syratia.zone.adapter.GzList_Adapter;
import com.syratia.zone.bean.IndexBean;
import com.syratia.zone.dialog.DialogUitl;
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

/**
 * 关注 / 粉丝列表
 */
public class GzListActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    XListView xListView;

    GzList_Adapter adapter;
    CApplication cApplication;

    /**
     * One-based page sent with every request. onRefresh sets it back to 1 and onLoadMore
     * increments it before fetching.
     */
    int page = 1;

    String type;

    /**
     * Handed to the adapter once and never reassigned, so getindex mutates this same instance and
     * the adapter sees the changes after notifyDataSetChanged.
     */
    List<IndexBean.DataBeanX.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which calls methods on tv_title and xListView
        // straight away.
        ButterKnife.bind(GzListActivity.this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Extra "type" chooses the screen. "1" sets the first title and later the Config.follow
        // endpoint. Any other non-null value sets the second title and Config.followMe. A null
        // type leaves the title as the layout has it and lists follows.
        type = getIntent().getStringExtra("type");
        if (type != null){
            if (type.equals("1")){
                tv_title.setText("我的关注");
            }else {
                tv_title.setText("我的粉丝");
            }
        }
        adapter = new GzList_Adapter(mContext,list);
        // pos indexes the same list the adapter displays, so the report dialog gets the cid of the
        // tapped row.
        adapter.setClickListener(new GzList_Adapter.SetClickLis() {
            @Override
            public void setClick(int pos, boolean isFu) {
                DialogUitl.showJubao(mContext,list.get(pos).getCid());
            }
        });
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter view by position, and its cid is handed to
                // the detail screen.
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
        // This default is always replaced by one of the branches below; a null type lists follows.
        String url = Config.follow;
        if (type == null || type.equals("1")){
            url = Config.follow;
        }else {
            url = Config.followMe;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("page", page+"");
        // The page goes both into the request body and into treeMaps with request_url. TreeMap
        // keeps keys sorted, so "page" precedes "request_url" when the map is iterated.
        SortedMap<Object, Object> treeMaps = new TreeMap<>();
        treeMaps.put("request_url", url);
        treeMaps.put("page", page+"");
        xHttpUrl.xUtilsGetRequest(params, treeMaps, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only status "200" counts as success. A missing status makes getString throw
                    // JSONException, which is caught and only logged, leaving list unchanged.
                    String status = object.getString("status");
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        IndexBean suanliBean = gson.fromJson(result, IndexBean.class);
                        // A null at any level of data.data skips the whole update, including the
                        // page-1 clear, so the old rows stay. Example: page 2 with twelve rows
                        // shown and ten returned gives twenty-two rows.
                        if (suanliBean!=null&&suanliBean.getData()!=null&&suanliBean.getData().getData()!=null) {
                            // Clearing only on page 1 makes a refresh replace the rows, while
                            // later pages append to them.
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

    public void onLoad() {
        // Stops both indicators because this is called after either gesture, and only one of them
        // is running.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page=1;
        getindex();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Incrementing before the fetch makes the request ask for the next page: after page 1, one
        // load-more requests page 2.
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
                // Only the back row is handled; any other id falls through the switch without
                // effect.
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gzlist;
    }
}

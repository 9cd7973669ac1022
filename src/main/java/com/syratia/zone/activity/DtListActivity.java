/*
 * Shows the current user's own posts as a pull-to-refresh, load-more list, fetched page by page
 * from the social endpoint keyed by the application's client id. The dataBeans list is shared with
 * the adapter and filled in place, with the page counter deciding whether a response replaces or
 * extends it. Tapping a row opens its detail screen, and the row's menu lets the user delete the
 * post or switch its comments off or on. Each of those actions, and each refresh, resets to page 1
 * and reloads.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.Fragmenthome1_Adapter;
import com.syratia.zone.bean.DongtaiBean;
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

public class DtListActivity extends BaseActivity implements XListView.IXListViewListener {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bmlist;
    }

    @BindView(R.id.list_view)
    XListView xListView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    Fragmenthome1_Adapter adapter;
    CApplication cApplication;
    /**
     * The adapter is given this same list instance, so responses mutate it in place and then call
     * notifyDataSetChanged rather than creating a new list.
     */
    List<DongtaiBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();

    /**
     * One-based page counter: refresh, delete and comment toggling reset it to 1, and load-more
     * increments it before requesting.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which writes to tv_title and xListView. cApplication
        // must be set before initDatas, because getindex reads the client id from it.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_title.setText("我的动态");

        adapter = new Fragmenthome1_Adapter(mContext, dataBeans);
        // po indexes into dataBeans. When isG is true, the row's id is passed to the detail screen
        // as "sid". Otherwise a menu is built from the row's comment value.
        adapter.setClickListener(new Fragmenthome1_Adapter.SetClickLis() {
            @Override
            public void setClick(final int po, boolean isG) {
                if (isG) {
                    startActivity(new Intent(mContext, DongTaiDetailActivity.class)
                            .putExtra("sid", dataBeans.get(po).getId()));
                } else {
                    DialogUitl.showJubaoLahei(mContext,dataBeans.get(po).getComment(), "1", new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String nspinnerInfo, int pos) {
                            // The choice is matched by label text: the delete label removes the
                            // post, the close-comments label sends "0", and any other label sends
                            // "1".
                            if (nspinnerInfo.equals("删除动态")) {
                                deletesocial(dataBeans.get(po).getId());
                            } else if (nspinnerInfo.equals("关闭评论")) {
                                commentStatus(dataBeans.get(po).getId(),"0");
                            } else {
                                commentStatus(dataBeans.get(po).getId(),"1");

                            }
                        }
                    });
                }
            }
        });

        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
    }


    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);

    }

    @Override
    public void initDatas() {
        getindex();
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


    public void getindex() {
        // The same URL and the page number are also put into a TreeMap, so its entries are handed
        // to xHttpUrl in sorted key order.
        final RequestParams params = new RequestParams(Config.social + "/" + cApplication.getCId());
        params.addBodyParameter("page", page + "");
        SortedMap<String, String> stringSortedMap = new TreeMap<>();
        stringSortedMap.put("request_url", Config.social + "/" + cApplication.getCId());
        stringSortedMap.put("page", page + "");
        xHttpUrl.xUtilsGetRequest(params, stringSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    // Status is compared as a string. A response without "status", or a failure
                    // response without "msg", throws JSONException, which is only printed and
                    // leaves the list unchanged.
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        DongtaiBean beans = gson.fromJson(result, DongtaiBean.class);
                        // If data or its nested list is null, the current rows are kept. On page 1
                        // the rows are cleared first, so a refresh replaces them; for example,
                        // page 2 is appended after the page-1 items.
                        if (beans != null && beans.getData() != null && beans.getData().getData() != null) {
                            if(page==1){
                                dataBeans.clear();
                            }
                            dataBeans.addAll(beans.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String msg = json.getString("msg") + "";
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    public void deletesocial(String id) {
        // Only the post id in the URL identifies what to delete. On success, the list is rebuilt
        // from page 1 so the removed row disappears.
        RequestParams params = new RequestParams(Config.deletesocial + "/" + id);
        SortedMap<String, String> stringSortedMap = new TreeMap<>();
        stringSortedMap.put("request_url", Config.deletesocial + "/" + id);
        xHttpUrl.xUtilsPostRequest(params, stringSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        showTextToast("操作成功");
                        page=1;
                        initDatas();
                    } else {
                        String msg = json.getString("msg") + "";
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    public void commentStatus(String did, String status) {
        RequestParams params = new RequestParams(Config.commentStatus + "/" + did);
        params.addBodyParameter("status", status);
        SortedMap<String, String> stringSortedMap = new TreeMap<>();
        stringSortedMap.put("request_url", Config.commentStatus + "/" + did);
        if(status.equals("1")){
            stringSortedMap.put("status", status);
        }
        xHttpUrl.xUtilsPostRequest(params, stringSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // This status is the response's and shadows the method parameter of the same
                    // name.
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        showTextToast("操作成功");
                        page=1;
                        initDatas();
                    } else {
                        String msg = json.getString("msg") + "";
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Both indicators are stopped together, whichever one was showing.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initDatas();
        // The indicator is stopped on a fixed 1500 ms timer, not when the response arrives, so a
        // slower reply can still update the list afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the first load-more asks for page 2.
        page++;
        initDatas();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Shows a paged list of date entries fetched from Config.dates and lets each row open its detail,
 * end sign-up, open its sign-up list, be deleted, or have comments switched on or off. Views are
 * bound in onCreate before initView wires the adapter callbacks and the list's pull listeners. The
 * page field and the dataBeans list are shared by every request: a successful action resets page
 * to 1 and reloads, so the list is replaced, while load-more raises page and appends. The date_id
 * field carries the chosen entry's id from a row callback to ending.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import com.syratia.zone.adapter.Fragmentyuhui1_Adapter;
import com.syratia.zone.bean.YueHuiListBean;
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

public class YhListActivity extends BaseActivity implements XListView.IXListViewListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    XListView xListView;
    CApplication cApplication;
    Fragmentyuhui1_Adapter adapter;
    /**
     * Filled by getindex and indexed by row position in every adapter callback.
     */
    List<YueHuiListBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    /**
     * A 1-based page number sent to Config.dates; setting it to 1 makes the next successful load
     * clear the list before adding rows.
     */
    int page = 1;
    /**
     * ending builds its URL from this field, so each caller sets it before ending runs.
     */
    String date_id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bmlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because the bound view fields are null until then.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_title.setText("我的约会");
        adapter = new Fragmentyuhui1_Adapter(mContext, dataBeans);
        adapter.setClickListener(new Fragmentyuhui1_Adapter.SetClickLis() {
            @Override
            public void setClick(final int position,boolean islike) {
                // When islike is true, the detail screen opens with request code 123; otherwise a
                // menu is built from the entry's comment value and "2".
                if(islike){
                    startActivityForResult(
                            new Intent(mContext, YueHuiDetailActivity.class)
                                    .putExtra("date_id", dataBeans.get(position).getId()),
                            123);
                }else{
                    DialogUitl.showJubaoLahei(mContext, dataBeans.get(position).getComment(), "2",new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String string, int index) {
                            // The chosen item is matched by its label: "删除动态" ends the entry with
                            // status "3", "关闭评论" sends comment status "0", and any other label
                            // sends "1".
                            if(string.equals("删除动态")){
                                date_id = dataBeans.get(position).getId();
                                ending("3");
                            }else if(string.equals("关闭评论")){
                                commentStatus(dataBeans.get(position).getId(),"0");
                            }else{
                                commentStatus(dataBeans.get(position).getId(),"1");
                            }
                        }
                    });
                }



            }

            @Override
            public void setBmlist(int position,boolean isend) {
                // The id is stored now because ending reads the field only after the dialog is
                // confirmed, and confirming sends status "2".
                date_id = dataBeans.get(position).getId();
                DialogUitl.showSimpleDialog(mContext, null,
                        "确定要结束报名吗？", true,
                        new DialogUitl.SimpleCallback() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String content) {
                                ending("2");
                            }
                        });
            }

            @Override
            public void goBmlist(int position) {
                date_id = dataBeans.get(position).getId();
                startActivity(new Intent(mContext,BmListActivity.class).putExtra("date_id",dataBeans.get(position).getId()));
            }
        });
        xListView.setAdapter(adapter);
        // Pulling up or down calls onLoadMore or onRefresh through the listener set two lines
        // below.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        // Tapping a row does nothing; row actions arrive only through the adapter callbacks.
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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


    /**
     * Posts the status to Config.ending followed by "/" and date_id. The sorted map, holding
     * request_url and the same status, is passed to xHttpUrl together with the request.
     */
    public void ending(String status) {
        final RequestParams params = new RequestParams(Config.ending + "/" + date_id);
        params.addBodyParameter("status",status);
        final SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("request_url", Config.ending + "/" + date_id);
        sortedMap.put("status", status);
        xHttpUrl.xUtilsPostRequest(params, sortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    // If the status is "200", the list is reloaded from page 1. Any other status,
                    // for example "401", goes to setCode together with the server's msg. Malformed
                    // JSON is only printed.
                    if (status.equals("200")) {
                        showTextToast("操作成功");
                        page = 1;
                        getindex();
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the current page with a GET call. On status "200" the body is parsed with Gson.
     * Page 1 replaces the list and any later page appends to it, so after page 1 and page 2 load,
     * the rows of page 2 follow those of page 1.
     */
    public void getindex() {
        final RequestParams params = new RequestParams(Config.dates);
        params.addBodyParameter("page", page + "");
        final SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("request_url", Config.dates);
        sortedMap.put("page", page + "");
        xHttpUrl.xUtilsGetRequest(params, sortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        YueHuiListBean bean = new Gson().fromJson(string,YueHuiListBean.class);
                        // If any level of the nested data is missing, the method returns without
                        // changing the list or the adapter.
                        if(bean==null||bean.getData()==null||bean.getData().getData()==null){
                            return;
                        }
                        if(page==1)dataBeans.clear();
                        dataBeans.addAll(bean.getData().getData());
                        adapter.notifyDataSetChanged();

                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Uses its date_id parameter rather than the field. The body always carries status, but the
     * sorted map carries it only when it is "1".
     */
    public void commentStatus(String date_id,String status) {
        final RequestParams params = new RequestParams(Config.datescommentStatus + "/" + date_id);
        params.addBodyParameter("status",status);
        final SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("request_url", Config.datescommentStatus + "/" + date_id);
        if(status.equals("1"))sortedMap.put("status", status);
        xHttpUrl.xUtilsPostRequest(params, sortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String string) {
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        showTextToast("操作成功");
                        // initDatas calls getindex, so this reloads the list from page 1 just as
                        // ending does.
                        page = 1;
                        initDatas();
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides both the load-more and the refresh indicators.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initDatas();
        // The indicators are hidden after a fixed 1500 ms, whether or not the request has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the fetch, so page 1 becomes 2 and those results are appended to
        // the list.
        page++;
        initDatas();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    /**
     * Handles only the back view, which closes the activity.
     */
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
}

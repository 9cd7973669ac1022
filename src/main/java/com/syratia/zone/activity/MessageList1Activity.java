/*
 * Shows a paged list of Msg1Bean entries fetched from Config.apply in a pull-to-refresh XListView,
 * and sends a status for one entry to Config.deal when the adapter reports a click. Data loads in
 * onResume rather than onCreate, so the list reloads from page 1 each time the screen comes back
 * to the front. getindex is the single fetch path: page 1 replaces beans, later pages append to
 * it, and the adapter is redrawn. A successful setdeal reloads the list, and the adapter's
 * setCheck callback opens either an image viewer or a detail screen for the tapped entry.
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
import com.syratia.zone.adapter.MessageList1_Adapter;
import com.syratia.zone.bean.InfPhotoBean;
import com.syratia.zone.bean.Msg1Bean;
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

public class MessageList1Activity extends BaseActivity implements XListView.IXListViewListener {

    MessageList1_Adapter adapter;
    /**
     * The adapter is given this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<Msg1Bean.DataBeanX.DataBean> beans = new ArrayList<>();
    CApplication cApplication;
    /**
     * Next page to request; initDatas and onRefresh reset it to 1 and onLoadMore advances it
     * before fetching.
     */
    int page = 1;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;        //标题
    @BindView(R.id.list_view)
    XListView xListView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gzlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();

    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        tv_title.setText("查看申请");
        adapter = new MessageList1_Adapter(mContext, beans);
        adapter.setClickListener(new MessageList1_Adapter.SetClickLis() {
            @Override
            public void setClick(int possion, boolean isClick) {
                if (isClick) {
                    // isClick chooses the status sent for the tapped entry: true sends "1", false
                    // sends "2", both for the entry's id as text.
                    setdeal("" + beans.get(possion).getId(), "1");
                } else {
                    setdeal("" + beans.get(possion).getId(), "2");
                }
            }

            @Override
            public void setCheck(int possion, boolean isClick) {
                if (isClick) {
                    // listBeans is cleared first so the viewer gets exactly one image built from
                    // this entry's history and link, and possion "0" points at it; the list
                    // travels as a JSON string.
                    listBeans.clear();
                    InfPhotoBean.DataBean.ListBean bean = new InfPhotoBean.DataBean.ListBean();
                    bean.setSnapchat(beans.get(possion).getHistory());
                    bean.setVague_link(beans.get(possion).getLink());
                    bean.setPid("" + beans.get(possion).getId());
                    bean.setRole("1");
                    bean.setTag("6666");
                    listBeans.add(bean);
                    startActivity(new Intent(mContext, ImageLoadActivity.class).putExtra("imgs", new Gson().toJson(listBeans)).putExtra("possion", "0"));
                } else {
                    Msg1Bean.DataBeanX.DataBean data = beans.get(possion);
                    // A false flag opens the detail screen for the entry's cid instead.
                    startActivity(new Intent(mContext, InfomationDetailActivity.class).putExtra("cid", data.getCid()));
                }
            }
        });
        xListView.setAdapter(adapter);
        // With both pull directions enabled, XListView calls onRefresh and onLoadMore on this
        // activity, which is registered as its listener below.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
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
        // Called from onResume, onRefresh and after a successful setdeal; each call starts over at
        // page 1, so the reply replaces the list.
        page = 1;
        getindex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDatas();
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
        // 请求网络
        RequestParams params = new RequestParams(Config.apply);
        params.addBodyParameter("page", page + "");
        // The same values are also handed over as a sorted map, so its keys iterate
        // alphabetically: "page" before "request_url".
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("request_url", Config.apply);
        map.put("page", page + "");

        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    // The status arrives as a string; only "200" counts as success, and any other
                    // code goes with its msg to setCode.
                    if (code.equals("200")) {
                        Msg1Bean msg1Bean = new Gson().fromJson(result, Msg1Bean.class);
                        if (msg1Bean != null && msg1Bean.getData() != null) {
                            if (msg1Bean.getData().getData() != null) {
                                // Example: on page 1 a reply of 10 entries replaces the list; a
                                // following page 2 reply of 10 makes 20. If the reply's data is
                                // null the list is kept but still redrawn.
                                if (page == 1) {
                                    beans.clear();
                                }
                                beans.addAll(msg1Bean.getData().getData());

                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = "" + object.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing status or msg key ends up here and is only
                    // printed; the list stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    public void setdeal(String id, String status) {
        // 请求网络
        RequestParams params = new RequestParams(Config.deal + "/" + id);
        params.addBodyParameter("status", status + "");
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("request_url", Config.deal + "/" + id);
        map.put("status", status + "");

        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    // Any other status is handed with its msg to setCode, as in getindex.
                    if (code.equals("200")) {
                        // On success it reloads from page 1, so the list shows the new state.
                        initDatas();
                    } else {
                        String msg = "" + object.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onLoad() {
        xListView.stopLoadMore();
        // Ends both indicators, whichever gesture started them.
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initDatas();
        // The indicators stop after a fixed 1500 ms, whether or not the request has finished by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // The next page is appended to what is already loaded; initDatas would start again at 1.
        page = page + 1;
        // page advances before the request is sent, so the first load-more after a page 1 load
        // asks for page 2.
        getindex();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    /**
     * Although declared last, it is initialized with the other fields before onCreate runs, so
     * setCheck can clear it on any click.
     */
    List<InfPhotoBean.DataBean.ListBean> listBeans = new ArrayList<>();
}

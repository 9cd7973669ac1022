/*
 * Shows a paged list of messages of one kind, chosen by the "type" intent extra, and opens a
 * detail screen when a row is tapped. onCreate binds the views. initView then maps the type to a
 * title and an endpoint url and wires the adapter and list listeners, initEvent hooks the back
 * button, and initDatas fetches the first page. The rows live in beans, which the adapter and
 * getindex share, and getindex appends each page the server returns. Pull-to-refresh resets page
 * to 1 and load-more advances it before fetching again.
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
import com.syratia.zone.adapter.MessageList_Adapter;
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

public class MessageListActivity extends BaseActivity implements XListView.IXListViewListener {


    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    XListView xListView;

    /**
     * Replaced by the intent extra in initView; the row click handler branches on the same strings
     * "1" to "6".
     */
    String type = "0";
    CApplication cApplication;
    /**
     * The adapter is built on this same list, so getindex changes it in place and then notifies
     * the adapter instead of replacing it.
     */
    List<Msg1Bean.DataBeanX.DataBean> beans = new ArrayList<Msg1Bean.DataBeanX.DataBean>();
    MessageList_Adapter adapter;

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
        // initView has to run before initDatas because it sets url, which getindex sends the
        // request to.
        initDatas();
    }

    /**
     * Default endpoint; initView overwrites it for types "1" to "6", so any other type keeps this
     * value.
     */
    String url = Config.system;

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            tv_title.setText("紫色空间");
            url = Config.system;
        } else if (type.equals("2")) {
            tv_title.setText("点赞");
            url = Config.liking;
        } else if (type.equals("3")) {
            tv_title.setText("评论");
            url = Config.comment;
        } else if (type.equals("4")) {
            tv_title.setText("报名");
            url = Config.sign;
        } else if (type.equals("5")) {
            tv_title.setText("电台消息");
            url = Config.notifydates;
        } else if (type.equals("6")) {
            tv_title.setText("收益");
            url = Config.notifyaccount;
        }
        adapter = new MessageList_Adapter(mContext, beans);
        adapter.setType(type);
        adapter.setClickListener(new MessageList_Adapter.SetClickLis() {
            @Override
            public void setClick(int poss, boolean flag) {

            }
        });
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from the list by position and is cast to the bean type the
                // adapter was built with.
                Msg1Bean.DataBeanX.DataBean bean = (Msg1Bean.DataBeanX.DataBean) parent.getItemAtPosition(position);
                // For likes, a liking_type of "1" opens the post detail keyed by relation_id; null
                // or any other value opens the date detail with the same id.
                if (type.equals("2")) {//点赞
                    if (bean.getLiking_type() == null) {
                        startActivity(new Intent(mContext, YueHuiDetailActivity.class).putExtra("date_id", "" + bean.getRelation_id()));
                    } else {
                        if (bean.getLiking_type().equals("1")) {
                            startActivity(new Intent(mContext, DongTaiDetailActivity.class).putExtra("sid", "" + bean.getRelation_id()));
                        } else {
                            startActivity(new Intent(mContext, YueHuiDetailActivity.class).putExtra("date_id", "" + bean.getRelation_id()));
                        }
                    }
                } else if (type.equals("3")) {
                    // Comments follow the same rule as likes, using comment_type: "1" opens the
                    // post detail and anything else, null included, opens the date detail.
                    if (bean.getComment_type() == null) {
                        startActivity(new Intent(mContext, YueHuiDetailActivity.class).putExtra("date_id", "" + bean.getRelation_id()));
                    } else {
                        if (bean.getComment_type().equals("1")) {
                            startActivity(new Intent(mContext, DongTaiDetailActivity.class).putExtra("sid", "" + bean.getRelation_id()));
                        } else {
                            startActivity(new Intent(mContext, YueHuiDetailActivity.class).putExtra("date_id", "" + bean.getRelation_id()));
                        }
                    }
                } else if (type.equals("4") || type.equals("5")) {

                    // Sign-ups and station messages take the date id from did rather than
                    // relation_id.
                    startActivity(new Intent(mContext, YueHuiDetailActivity.class).putExtra("date_id", "" + bean.getDid()));
                } else if (type.equals("6")) {
                    startActivity(new Intent(mContext, InfomationDetailActivity.class).putExtra("cid", bean.getCid()));
                } else if (type.equals("1")) {
                    // The single link is wrapped in a one-element array and sent as JSON, with a
                    // starting index of "0" for the image viewer.
                    String[] imgs = {bean.getLink()};
                    startActivity(new Intent(mContext, ImageLoad1Activity.class).putExtra("imgs", new Gson().toJson(imgs)).putExtra("possion", "0"));
                }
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
     * Page index starting at 1; onRefresh sets it back to 1 and onLoadMore adds 1 before each
     * fetch.
     */
    int page = 1;

    public void getindex() {
        final RequestParams params = new RequestParams(url);
        final int asked = page;
        // The page goes into the request body, and the sorted map below holds request_url and the
        // same page; xHttpUrl receives both.
        params.addBodyParameter("page", page + "");
        SortedMap<Object, Object> tss = new TreeMap<>();
        tss.put("request_url", url);
        tss.put("page", page + "");
        xHttpUrl.xUtilsGetRequest(params, tss, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    String code = jb.getString("status");
                    // Only status "200" touches the list; other statuses pass code and msg to
                    // setCode, and a body that is not valid JSON is only printed.
                    if (code.equals("200")) {
                        Msg1Bean bean = new Gson().fromJson(result, Msg1Bean.class);
                        if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
                            // The page this request asked for, not the one asked for since. The
                            // first page clears old rows first.
                            if (asked == 1)
                                beans.clear();
                            beans.addAll(bean.getData().getData());
                        }
                        // Runs even when the reply has no data, in which case the rows stay as
                        // they were.
                        adapter.notifyDataSetChanged();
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
     * Shared click handler; only the back button is registered with it, and it closes the screen.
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

    /**
     * Stops both the refresh indicator and the load-more indicator.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        initDatas();
        // The indicators stop after a fixed 1500 ms, not when the reply arrives, so they may close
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
        // Example: after the first page, page becomes 2 and getindex requests page 2, whose rows
        // are appended because the page asked for is not 1.
        page += 1;
        initDatas();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }
}

/*
 * Shows a paged history list of money records in a pull-to-refresh, pull-to-load-more list, with a
 * spinner offering three labels. onCreate binds the views, then initView, initEvent and initDatas
 * run in that order, and initDatas fetches the current page through record(). The page field is
 * shared state: onRefresh sets it to 1 and onLoadMore raises it before fetching. record() sends
 * that page, and its response either replaces the rows (page 1) or appends to them. The list
 * indicators are stopped on a fixed timer, not when the response arrives.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.Money_list_Adapter;
import com.syratia.zone.bean.MoneyRecordBean;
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

public class MoneyListActivity extends BaseActivity implements XListView.IXListViewListener{

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    XListView xListView;
    @BindView(R.id.spinner)
    Spinner spinner;

    CApplication cApplication;
    Money_list_Adapter adapter;
    //下拉框的内容
    private String[] name = {"全部", "收入", "支出"};

    /**
     * One-based page number sent with every record() request; only onRefresh and onLoadMore change
     * it.
     */
    int page = 1 ;

    /**
     * The same list instance is handed to the adapter in initView, and record() clears and appends
     * to it in place rather than assigning a new list.
     */
    List<MoneyRecordBean.DataBeanX.DataBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which dereferences tv_title, xListView and spinner
        // right away.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_title.setText("历史记录");
        adapter = new Money_list_Adapter(mContext,list);
        adapter.setClickListener(new Money_list_Adapter.SetClickLis() {
            @Override
            public void setClick(int i, boolean isDown) {

            }
        });
        xListView.setAdapter(adapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        // The activity itself receives the pull events, so onRefresh and onLoadMore below drive
        // paging.
        xListView.setXListViewListener(this);
        //下拉框的数据内容显示到适配器里
        ArrayAdapter<String> adapters = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item, name); //新建并配置ArrayAapeter
        adapters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);       //设置下拉列表的风格
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());       //将监听器和监听器方法连接起来
        spinner.setAdapter(adapters);      //将适配器添加到下拉列表上

    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            spinner.setSelection(i);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        record();
    }

    public void record(){
        // The page goes out as a body parameter and is repeated in the sorted map next to the URL
        // for xHttpUrl. TreeMap orders the keys, so "page" precedes "request_url".
        RequestParams params = new RequestParams(Config.record);
        params.addBodyParameter("page",page+"");
        SortedMap<Object,Object> map = new TreeMap<>();
        map.put("request_url",Config.record);
        map.put("page",page+"");
        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Status is compared as text: only "200" updates the list, and any other value
                    // hands status and msg to setCode.
                    String status = jsonObject.getString("status");
                    if (status.equals("200")){
                         MoneyRecordBean recordBean = new Gson().fromJson(result, MoneyRecordBean.class);
                         // If the body or its nested data is missing, the list and adapter stay
                         // exactly as they were, even on page 1.
                         if (recordBean != null && recordBean.getData() != null && recordBean.getData().getData() != null){
                             // Page 1 replaces the rows; later pages follow them.
                             if (page == 1) {
                                 list.clear();
                             }
                             list.addAll(recordBean.getData().getData());
                             adapter.notifyDataSetChanged();
                         }
                    }else {
                        String msg = jsonObject.getString("msg");
                        msg = msg+"";
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or lacks status or msg, ends here and leaves the
                    // list unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only ll_back is given this listener, so that is the only case.
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bmlist;
    }

    /**
     * Stops both the header and footer indicators whichever gesture started them, so one method
     * serves both callbacks.
     */
    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        initDatas();
        // The indicator stops 1500 ms after the request starts, not when it finishes. A slower
        // response still updates the list after the indicator is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Example: after the first load page is 1. One pull-up makes it 2 and fetches page 2,
        // whose rows are appended below page 1.
        page++;
        initDatas();
        new Handler().postDelayed(new Runnable() {

            @Override

            public void run() {
                onLoad();
            }
        }, 1500);
    }
}

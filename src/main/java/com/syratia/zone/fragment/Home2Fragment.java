/*
 * Shows a pull-to-refresh, paged list of user entries from Config.getIndex, filtered by the home
 * sex setting and by the host MainTabActivity's online flag and city. On the first view creation
 * it shows the first page cached in CApplication, then requests page 1. Each page-1 answer
 * replaces the list and refreshes that cache, and later pages append to it. Tapping a row either
 * opens InfomationDetailActivity for a result, whose returned follow status is written back, or
 * toggles following through following().
 */
package com.syratia.zone.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.MainTabActivity;
import com.syratia.zone.R;
import com.syratia.zone.activity.InfomationDetailActivity;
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

/**
 * Fragment -- 首页
 */

public class Home2Fragment extends BaseFragment implements XListView.IXListViewListener {
  View view;
  @BindView(R.id.list_view)
  XListView xListView;

  Fragmenthome2_Adapter adapter;

  List<IndexBean.DataBeanX.DataBean> list = new ArrayList<>();
  CApplication cApplication;
  int page = 1;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (view != null) {
      ViewGroup viewGroup = (ViewGroup) view.getParent();
      if (viewGroup != null) {
        viewGroup.removeView(view);
      }
      return view;
    }

    // Inflates the same fragment_home1 layout as Home1Fragment, which supplies the list_view that
    // the binder needs.
    view = inflater.inflate(R.layout.fragment_home1, container, false);
    ButterKnife.bind(this, view);
    cApplication = (CApplication) getActivity().getApplication();

    // Order matters: initView creates the adapter that initEvent notifies, and initEvent shows
    // cached rows before initDatas sends the request.
    initView();
    initEvent();
    initDatas();
    return view;
  }


  @SuppressLint("NewApi")
  @Override
  public void initView() {
    adapter = new Fragmenthome2_Adapter(getActivity(), list);
    adapter.setClickListener(new Fragmenthome2_Adapter.SetClickLis() {
      @Override
      public void setClick(int possion1, boolean guanzhu) {
        // guanzhu false means open the details; a row whose sex equals the user's own shows a
        // toast instead and is not opened.
        if (!guanzhu) {    //进入详情
          if (list.get(possion1).getSex().equals(cApplication.getSex())) {
            showTextToast("不能查看同性别用户的资料");
          } else {
            possion = possion1;
            startActivityForResult(new Intent(getActivity(), InfomationDetailActivity.class)
                    .putExtra("cid", list.get(possion1).getCid()), 123);
          }
        } else {  //点击关注
          // Passes the row's current is_follow so that following can send the opposite status.
          following(list.get(possion1).getIs_follow() , list.get(possion1).getCid() , possion1 );
        }
      }
    });
    xListView.setAdapter(adapter);
    xListView.setPullLoadEnable(true);
    xListView.setPullRefreshEnable(true);
    xListView.setXListViewListener(this);
  }

  int possion = 0;
  View.OnClickListener listener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {

      }
    }
  };

  @Override
  public void initEvent() {
    // getHomeList holds the raw JSON of the last page-1 answer stored by getindex; a null cache,
    // or one without data.data, leaves the list empty until the network answers.
    if (cApplication.getHomeList() != null) {
      Gson gson = new Gson();
      IndexBean indexBean = gson.fromJson(cApplication.getHomeList(), IndexBean.class);
      if (indexBean != null && indexBean.getData() != null && indexBean.getData().getData() != null) {
        list.clear();
        list.addAll(indexBean.getData().getData());
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void initDatas() {
    page = 1;
    getindex();
  }

  public void getindex() {
    RequestParams requestParams = new RequestParams(Config.getIndex);
    requestParams.addBodyParameter("page", page + "");
    // isHomeSex false sends sex 2 and true sends 1. Location and online are added only when a city
    // exists and the online flag is set.
    boolean b_sex = cApplication.isHomeSex();
    if (!b_sex) {
      requestParams.addBodyParameter("sex", "2");
    } else {
      requestParams.addBodyParameter("sex", "1");
    }
    if (((MainTabActivity) getActivity()).getCity() != null) {
      requestParams.addBodyParameter("location", ((MainTabActivity) getActivity()).getCity());
    }
    boolean zaixian = ((MainTabActivity) getActivity()).getZaixian();
    if (zaixian) {
      requestParams.addBodyParameter("online", "1");
    }

    // A sorted copy of the request URL and the same filters, built by branches that match the ones
    // above and passed to xHttpUrl with the request.
    SortedMap<String, String> sortedMap = new TreeMap<>();
    sortedMap.put("request_url", Config.getIndex);
    sortedMap.put("page", page + "");
    if (zaixian) {
      sortedMap.put("online", "1");
    }
    if (((MainTabActivity) getActivity()).getCity() != null) {
      sortedMap.put("location", ((MainTabActivity) getActivity()).getCity());
    }

    if (!b_sex) {
      sortedMap.put("sex", "2");
    } else {
      sortedMap.put("sex", "1");
    }
    // The answer is placed by the page it was asked for, not by page as it is when it arrives.
    final int asked = page;
    xHttpUrl.xUtilsGetRequest(requestParams, sortedMap, new xHttpUrl.FromNetDataBack() {
      @Override
      public void onNetSuccess(String result) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          String status = jsonObject.getString("status");
          if (status.equals("200")) {
            Gson gson = new Gson();
            IndexBean indexBean = gson.fromJson(result, IndexBean.class);
            if (indexBean != null && indexBean.getData() != null && indexBean.getData().getData() != null) {
              // Only a page-1 answer clears the list and replaces the cached JSON that initEvent
              // reads. Example: a refresh replaces the rows with page 1, then load-more adds the
              // page 2 rows after them.
              if (asked == 1) {
                list.clear();
                cApplication.setHomeList(result);
              }
              list.addAll(indexBean.getData().getData());
              adapter.notifyDataSetChanged();
            }

          } else {
            // Any status other than 200 goes to setCode with the server's msg; a body without
            // status or msg is only logged.
            String msg = "" + jsonObject.getString("msg");
            setCode(status, msg);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }

      }
    });

  }

  public void following(String isfollow , String cid , final int possion1){
    RequestParams requestParams =new RequestParams(Config.following+"/"+cid);
    // is_follow 0 sends status 1; any other value sends status 0.
    if(isfollow.equals("0")){
      requestParams.addBodyParameter("status","1");
    }else{
      requestParams.addBodyParameter("status","0");
    }
    SortedMap<String , String> sortedMap =new TreeMap<>();
    sortedMap.put("request_url" , Config.following+"/"+cid);
    if(isfollow.equals("0")){
      sortedMap.put("status","1");
    }
    xHttpUrl.xUtilsPostRequest(requestParams, sortedMap, new xHttpUrl.FromNetDataBack() {
      @Override
      public void onNetSuccess(String result) {
        try {
          JSONObject jsonObject =new JSONObject(result);
          String  status =jsonObject.getString("status");
          // On success the row's flag flips: 1 becomes 0, and anything else becomes 1. The row is
          // found by the index captured at tap time.
          if (status.equals("200")){
            showTextToast("操作成功");
            if(isfollow.equals("1")){
              list.get(possion1).setIs_follow("0");
            }else {
              list.get(possion1).setIs_follow("1");
            }
            adapter.notifyDataSetChanged();
          }else {
            String msg ="" +jsonObject.getString("msg");
            setCode(status, msg);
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
    getindex();

    // Stops the refresh indicator 1500 ms after sending, whether or not the answer has arrived.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onLoad();
      }
    }, 1500);
  }

  @Override
  public void onLoadMore() {

    // getindex captures the incremented page, so this answer is appended and does not replace the
    // list.
    page++;
    getindex();

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onLoad();
      }
    }, 1500);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 123) {
      if (data != null) {
        String status =data.getStringExtra("status");
        // Writes the status returned by the detail screen into is_follow only if the saved index
        // is still inside the list; the adapter refreshes either way.
        if (list != null && list.size() > possion) {
          list.get(possion).setIs_follow(status);
        }
        adapter.notifyDataSetChanged();
      }
    }
  }
}

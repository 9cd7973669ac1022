/*
 * Shows a pull-to-refresh, paged list of posts from Config.getsocial, filtered by the
 * application's home sex setting and by the host MainTabActivity's online flag and city.
 * onCreateView builds the view once, binds the list and requests page 1. A refresh resets page to
 * 1 and load-more increments it, and each answer either replaces or extends dataBeans, the list
 * given to the adapter. Tapping a row opens DongTaiDetailActivity for a result, and the returned
 * values are written back into that row.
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
import com.syratia.zone.activity.DongTaiDetailActivity;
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

/**
 * Fragment -- 首页  动态
 */

public class Home1Fragment extends BaseFragment implements XListView.IXListViewListener {
  View view;
  @BindView(R.id.list_view)
  XListView xListView;
  CApplication cApplication;

  Fragmenthome1_Adapter adapter;

  int page = 1;

  List<DongtaiBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A View can have only one parent, so a retained view is detached from its old container
    // before reuse; binding and loading are skipped, which keeps the rows already fetched.
    if (view != null) {
      ViewGroup viewGroup = (ViewGroup) view.getParent();
      if (viewGroup != null) {
        viewGroup.removeView(view);
      }
      return view;
    }

    view = inflater.inflate(R.layout.fragment_home1, container, false);
    ButterKnife.bind(this, view);
    // Must be set before initView, which reads the user id from it, and before getindex, which
    // reads the sex filter from it.
    cApplication = (CApplication) getActivity().getApplication();

    initView();
    initEvent();
    initDatas();
    return view;
  }


  @SuppressLint("NewApi")
  @Override
  public void initView() {
    adapter = new Fragmenthome1_Adapter(getActivity(), dataBeans);
    adapter.setId(cApplication.getCId());
    adapter.setClickListener(new Fragmenthome1_Adapter.SetClickLis() {
      @Override
      public void setClick(int possion, boolean isdetail) {
        // isdetail true opens the detail screen for the tapped row and saves its index under
        // request code 123 for onActivityResult; false shows the report dialog for that row's cid.
        if (isdetail) {  //进入详情
          Home1Fragment.this.possion = possion;
          startActivityForResult(new Intent(getActivity(), DongTaiDetailActivity.class)
                  .putExtra("sid", dataBeans.get(possion).getId()), 123);
        } else {  //举报
            DialogUitl.showJubao(getActivity(), dataBeans.get(possion).getCid());
        }
      }
    });
    xListView.setAdapter(adapter);
    xListView.setPullLoadEnable(true);
    xListView.setPullRefreshEnable(true);
    xListView.setXListViewListener(this);
  }

  /**
   * Index of the row last opened for detail; it stays 0 until a row is tapped.
   */
  int possion = 0;
  View.OnClickListener listener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {

      }
    }
  };


  @Override
  public void initDatas() {
    page = 1;
    getindex();
  }

  public void lahei(String cid) {

    // Posts status 1 to Config.blacking with the cid appended. A 200 answer shows a toast and
    // reloads page 1; any other status goes to setCode with the server's msg.
    RequestParams requestParams = new RequestParams(Config.blacking + "/" + cid);
    requestParams.addBodyParameter("status", "1");
    SortedMap<String, String> sortedMap = new TreeMap<>();
    sortedMap.put("request_url", Config.blacking + "/" + cid);
    sortedMap.put("status", "1");
    xHttpUrl.xUtilsPostRequest(requestParams, sortedMap, new xHttpUrl.FromNetDataBack() {
      @Override
      public void onNetSuccess(String result) {
        try {
          JSONObject jsonObject = new JSONObject(result);
          String status = jsonObject.getString("status");
          if (status.equals("200")) {
            showTextToast("取消成功");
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

  //首页动态
  public void getindex() {
    RequestParams requestParams = new RequestParams(Config.getsocial);
    requestParams.addBodyParameter("page", page + "");
    // isHomeSex false sends sex 2 and true sends 1. Online and location are sent only when the
    // flag is set and the city is non-null, and the sorted map below repeats these same branches.
    boolean b_sex = cApplication.isHomeSex();
    if (!b_sex) {
      requestParams.addBodyParameter("sex", "2");
    } else {
      requestParams.addBodyParameter("sex", "1");
    }
    boolean zaixian = ((MainTabActivity) getActivity()).getZaixian();
    if (zaixian) {
      requestParams.addBodyParameter("online", "1");
    }
    if (((MainTabActivity) getActivity()).getCity() != null) {
      requestParams.addBodyParameter("location", ((MainTabActivity) getActivity()).getCity());
    }

    SortedMap<String, String> sortedMap = new TreeMap<>();
    sortedMap.put("request_url", Config.getsocial);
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
            DongtaiBean dongtaiBean = gson.fromJson(result, DongtaiBean.class);
            // A 200 answer without data.data changes nothing and does not clear the list.
            if (dongtaiBean != null && dongtaiBean.getData() != null && dongtaiBean.getData().getData() != null) {
              // Example: onRefresh sets page 1, so its answer clears the list; a later onLoadMore
              // asks for page 2, and those rows are appended after them.
              if (asked == 1) {
                dataBeans.clear();
              }
              dataBeans.addAll(dongtaiBean.getData().getData());
              adapter.notifyDataSetChanged();
            }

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

  public void onLoad() {
    xListView.stopLoadMore();
    xListView.stopRefresh();
  }


  @Override
  public void onRefresh() {
    page = 1;
    getindex();

    // The indicators stop 1500 ms after the request is sent, whether or not the answer has come
    // back.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        onLoad();
      }
    }, 1500);
  }

  @Override
  public void onLoadMore() {

    // getindex captures this incremented page, so its answer is appended and never used to clear
    // the list.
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
    // 123 is the request code used when opening DongTaiDetailActivity; the extras are copied into
    // the row's likes_status, pv, comment_count and likes_count.
    if (requestCode == 123) {  //点赞的状态
      if (data != null) {
        // Guards the saved index: if the list has since become shorter, nothing is written, but
        // the adapter is still refreshed.
        if (dataBeans != null && dataBeans.size() > possion) {
          String status = data.getStringExtra("status");
          String yuedu =data.getStringExtra("yuedu");
          String commont =data.getStringExtra("commont");
          String likenum =data.getStringExtra("likenum");

          dataBeans.get(possion).setLikes_status(status);
          dataBeans.get(possion).setPv(yuedu);
          dataBeans.get(possion).setComment_count(commont);
          dataBeans.get(possion).setLikes_count(likenum);
        }
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void initEvent() {

  }
}

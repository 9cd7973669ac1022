/*
 * Shows a paged list of index entries with pull-to-refresh and load-more, and lets the user open
 * an entry's detail screen or flip its follow state. Each resume and refresh resets page to 1 and
 * calls getindex. Its callback replaces the shared list on page 1 and appends to it on later
 * pages, then notifies the adapter. A row click from the adapter either starts the detail activity
 * with request code 123, keeping the row in possion for onActivityResult, or posts a follow change
 * whose reply updates that row.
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

public class Home3Fragment  extends BaseFragment implements XListView.IXListViewListener {
    View view;
    @BindView(R.id.list_view)
    XListView xListView;
    Fragmenthome2_Adapter adapter;
    /**
     * The adapter is built on this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<IndexBean.DataBeanX.DataBean> list=new ArrayList<>();
    /**
     * Page number sent to the server: reset to 1 on resume and refresh, and raised by one per
     * load-more.
     */
    int page=1;
    CApplication cApplication;
    /**
     * Row index of the entry whose detail screen was last opened, read back in onActivityResult.
     */
    int possion=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view inflated on the first call is reused. It is detached from its old parent first,
        // since a view cannot have two parents, and binding and init run only on that first call.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_home1, container, false);
        ButterKnife.bind(this, view);
        cApplication=(CApplication)getActivity().getApplication();
        initView();
        initEvent();

        return view;
    }
@Override
    public void initEvent() {

    }
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        adapter=new Fragmenthome2_Adapter(getActivity(),list);
        adapter.setClickListener(new Fragmenthome2_Adapter.SetClickLis() {
            @Override
            public void setClick(int possion,boolean guanzhu) {
               // guanzhu false means a plain row click and true the follow control. Opening a
               // profile is refused, with a toast, when the entry's sex equals the current user's,
               // and possion is stored only after that check passes.
               if(!guanzhu) {
                   if (list.get(possion).getSex().equals(cApplication.getSex())) {
                       showTextToast("不能查看同性别用户的资料");
                       return;
                   }
                   Home3Fragment.this.possion = possion;
                   startActivityForResult(new Intent(getActivity(), InfomationDetailActivity.class).putExtra("cid", list.get(possion).getCid()), 123);
               }else {//关注
                   following(list.get(possion).getIs_follow(),list.get(possion).getCid(),possion);
               }
            }
        });
        xListView.setAdapter(adapter);
        // Both gestures call back into onRefresh and onLoadMore on this fragment.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);

    }

    @Override
    public void initDatas() {
        page=1;
        getindex();
    }
    public void getindex( ) {
        RequestParams params = new RequestParams(Config.getIndex);
        params.addBodyParameter("page", page+"");
        params.addBodyParameter("new", "1");

        // The sex filter is 2 when isHomeSex is false, else 1. online=1 is added only when the
        // host activity reports zaixian true, so the host must be a MainTabActivity or the cast
        // throws.
        boolean homeSex=cApplication.isHomeSex();
        if(!homeSex){
            params.addBodyParameter("sex", "2");
        }else{
            params.addBodyParameter("sex", "1");
        }
        boolean zaixian =((MainTabActivity)getActivity()).getZaixian();

        if(zaixian){
            params.addBodyParameter("online", "1");
        }
        // The same parameters plus request_url also go into a TreeMap passed with the request,
        // which keeps keys sorted, e.g. new, online, page, request_url, sex.
        SortedMap<String,String> map=new TreeMap<String,String>();
        map.put("request_url", Config.getIndex);
        map.put("page", page+"");
        map.put("new", "1");
        if(zaixian){
            map.put("online", "1");
        }
        if(!homeSex){
            map.put("sex", "2");
        }else{
            map.put("sex", "1");
        }
        // The answer is placed by the page it was asked for, not by page as it is when it arrives.
        final int asked=page;
        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String datas) {
                try {
                    JSONObject js = new JSONObject(datas);
                    String status =  js.getString("status");
                    if(status.equals("200")){
                        Gson gson=new Gson();
                        IndexBean data =gson.fromJson(datas,IndexBean.class);
                        if(data!=null &&data.getData()!=null) {
                            if (data.getData().getData() != null) {
                                // Example: a refresh asks for page 1, so the list is cleared
                                // first; a load-more asking for page 3 only appends. A reply with
                                // null data leaves the list as it was.
                                if(asked==1) {
                                    list.clear();
                                }
                                list.addAll(data.getData().getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        // Any status other than 200 goes to setCode with the message. A missing
                        // key throws JSONException, which is only printed.
                        String msg=""+ js.getString("msg");
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also refreshes rows after the user returns from the detail
        // screen.
        initDatas();
    }

    public void following(String status,String cid,int possion ) {
        RequestParams params = new RequestParams(Config.following+"/"+cid);
        // The status posted is the opposite of the row's current is_follow: "0" posts 1, and
        // anything else posts 0.
        if(status.equals("0")) {
            params.addBodyParameter("status", "1");
        }else{
            params.addBodyParameter("status", "0");
        }
        SortedMap<String,String> map=new TreeMap<String,String>();
        map.put("request_url", Config.following+"/"+cid);
        if(status.equals("0")) {
            map.put("status", "1");
        }
        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String datas) {
                try {
                    JSONObject js = new JSONObject(datas);
                    String code =  js.getString("status");
                    if(code.equals("200")){
                        showTextToast("操作成功");
                        // toggle the follow state relative to the one sent
                        if(status.equals("1")) {
                            // status here is the row's previous value captured by the callback, so
                            // "1" becomes "0" and any other value becomes "1", matching what was
                            // posted.
                            list.get(possion).setIs_follow("0");
                        }else{
                            list.get(possion).setIs_follow("1");
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        String msg=""+ js.getString("msg");
                        setCode(code,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    public void onLoad() {
        // Stops both the refresh and load-more indicators. Callers run it on a fixed 1.5 s delay,
        // not when the reply arrives.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page=1;
        getindex();
        // The indicators close after 1500 ms whether or not getindex has answered yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }
    @Override
    public void onLoadMore() {
        // Example: after pages 1 and 2, load-more sets page to 3; a later refresh or resume sets
        // it back to 1.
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
        // Only results for request code 123 that carry data are handled. The returned status extra
        // is written into the row saved in possion, with a size check in case the list has shrunk
        // since.
        if (requestCode == 123 && data != null) {
            String status =data.getStringExtra("status");
            if(list !=null && list.size()>possion) {
                list.get(possion).setIs_follow(status);
            }
            adapter.notifyDataSetChanged();
        }
    }
}

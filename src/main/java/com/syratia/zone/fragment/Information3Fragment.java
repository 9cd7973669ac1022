/*
 * Lists the entries for the host activity's cid in an XListView and lets the user open or report
 * each one. onCreateView binds the list, builds the adapter over dataBeans, and loads once through
 * getindex. getindex replaces dataBeans with the parsed response and notifies the adapter. Opening
 * an entry stores its index in possion and starts DongTaiDetailActivity for request 123.
 * onActivityResult then writes the returned like status and counts back into that same entry.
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
import com.syratia.zone.R;
import com.syratia.zone.activity.DongTaiDetailActivity;
import com.syratia.zone.activity.InfomationDetailActivity;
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

public class Information3Fragment extends BaseFragment implements XListView.IXListViewListener {
       
     @BindView(R.id.list_view)
    XListView xListView;


    View view;
    CApplication cApplication;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared fragment_home1 layout, so that layout must contain list_view.
        view = inflater.inflate(R.layout.fragment_home1, container, false);
        ButterKnife.bind(this, view);
        cApplication = (CApplication) getActivity().getApplication();
        initView();
        initEvent();
        // Data is loaded only here, at view creation, so it is not reloaded on each resume.
        initDatas();
        return view;
    }
    String cid;
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // The cast requires the host to be InfomationDetailActivity, and cid becomes the path
        // segment for the social request.
        cid = ((InfomationDetailActivity)getActivity()).getCid();
        // The adapter keeps the dataBeans list instance. That list is built at construction,
        // before this runs. getindex changes it in place, so replacing the reference would leave
        // the adapter showing the old list.
        adapter=new Fragmenthome1_Adapter(getActivity(),dataBeans);
        adapter.setClickListener(new Fragmenthome1_Adapter.SetClickLis() {
            @Override
            public void setClick(int postion, boolean isdetail) {
                // A detail click remembers the position, so onActivityResult knows which entry to
                // update. Any other click opens the report dialog for that entry's cid.
                if (isdetail){
                    possion=postion;
                    startActivityForResult(new Intent(getActivity(),DongTaiDetailActivity.class).putExtra("sid",dataBeans.get(postion).getId()),123);
                }else{

                    DialogUitl.showJubao(getActivity(),dataBeans.get(postion).getCid());
                }

            }
        });
        xListView.setAdapter(adapter);
        // With both gestures disabled, the list shows no pull header or footer. The listener is
        // still registered for onRefresh and onLoadMore.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        // 设置监听器
        xListView.setXListViewListener(this);

    }
    Fragmenthome1_Adapter adapter;
    @Override
    public void initEvent() {

    }

    @Override
    public void initDatas() {
getindex();
    }
 /**
  * Reset to 1 by onRefresh and incremented by onLoadMore.
  */
 int page=1;
    /**
     * GETs Config.social + "/" + cid. On status "200", Gson maps the whole response to
     * DongtaiBean. Any other status passes msg to setCode.
     */
    public void getindex() {
        RequestParams mParams= new RequestParams(Config.social+"/"+cid);
        String request_url=Config.social+"/"+cid;
        SortedMap<String, String> parameter= new TreeMap<>();
        parameter.put("request_url",request_url);
        xHttpUrl.xUtilsGetRequest(mParams, parameter, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String status = mJSONObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson=new Gson();
                        DongtaiBean dongtaiBean=gson.fromJson(result,DongtaiBean.class);
                        // The list is replaced only when every level down to the inner list is
                        // non-null. Otherwise the current entries stay on screen.
                        if (dongtaiBean!=null&&dongtaiBean.getData()!=null&&dongtaiBean.getData().getData()!=null){

                            // Clearing before adding makes each successful load a full
                            // replacement, so repeated loads never duplicate entries.
                            dataBeans.clear();
                            dataBeans.addAll(dongtaiBean.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String msg = "" + mJSONObject.getString("msg");

                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    List<DongtaiBean.DataBeanX.DataBean> dataBeans=new ArrayList<>();

    public void onLoad() {
        xListView.stopLoadMore();
        xListView.stopRefresh();

    }

    @Override
    public void onRefresh() {
        page=1;
        getindex();
        // The indicators are stopped on a fixed 1500 ms timer on the current thread, not when the
        // response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载完了
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        page++;
        getindex();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载完了
                onLoad();
            }
        }, 1500);
    }

    /**
     * Index of the last entry opened in detail, read back in onActivityResult.
     */
    int possion=0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for request 123 whenever an Intent comes back, whatever the result code.
        if (requestCode==123&&data!=null){
            // The size check skips the update if the list has shrunk since the entry was opened,
            // which avoids an IndexOutOfBoundsException.
            if (dataBeans!=null&&dataBeans.size()>possion){
                String status = data.getStringExtra("status");
                dataBeans.get(possion).setLikes_status(status);
                String yuedu = data.getStringExtra("yuedu");
                dataBeans.get(possion).setPv(yuedu);
                String commont = data.getStringExtra("commont");
                dataBeans.get(possion).setComment_count(commont);
                String likenum = data.getStringExtra("likenum");
                dataBeans.get(possion).setLikes_count(likenum);
            }

            // Notifies even when the size check skipped the update, so the list is simply redrawn
            // unchanged.
            adapter.notifyDataSetChanged();
        }
    }
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };
    }

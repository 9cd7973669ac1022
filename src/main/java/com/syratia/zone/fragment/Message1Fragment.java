/*
 * Shows the user's conversation list in an XListView. The list is filled first from a JSON string
 * cached on the application object, then reloaded from the server on each resume. Tapping a row
 * posts an unlock request for the other party and, on status 200, opens the chat screen;
 * long-pressing asks for confirmation, posts a deletion and reloads. After each successful load,
 * the SetClickLis is told "1" if any conversation has a positive flag count, otherwise "2".
 * onCreateView must bind the views and create the adapter before initEvent or any network callback
 * touches them.
 */
package com.syratia.zone.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.activity.MessageChatActivity;
import com.syratia.zone.adapter.Message_Adapter;
import com.syratia.zone.bean.ChatListBean;
import com.syratia.zone.bean.MessageListBean;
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

public class Message1Fragment extends BaseFragment implements XListView.IXListViewListener {
    View view;
    @BindView(R.id.list_view)
    XListView xListView;


    Message_Adapter adapter;
    /**
     * The adapter holds this same list, so loads change it in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<MessageListBean.DataBean> beanList = new ArrayList<>();
    CApplication cApplication;
    ChatMessageReceiver chatMessageReceiver;
    /**
     * Must be supplied through setClickListener before a successful load, since getdatings calls
     * it directly.
     */
    private SetClickLis setClick;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(
                R.layout.fragment_messagelist, container, false);
        // Order matters: xListView is bound here and cApplication is set before initView uses
        // both; initView creates the adapter that initEvent then notifies.
        ButterKnife.bind(this, view);
        cApplication = (CApplication) getActivity().getApplication();
        doRegisterReceiver();

        initView();
        initEvent();
        return view;
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    };


    @Override
    @SuppressLint("NewApi")
    public void initView() {
        adapter = new Message_Adapter(getActivity(), beanList);
        // The current user's id lets the adapter tell which side of each conversation is the user.
        adapter.setCid(cApplication.getCId());
        xListView.setAdapter(adapter);
//刷新
        xListView.setPullLoadEnable(false);
        // Pull gestures are switched off, though this fragment is still registered for onRefresh
        // and onLoadMore.
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
//点击条目进入聊天页面
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final MessageListBean.DataBean dataBean = (MessageListBean.DataBean) parent.getItemAtPosition(position);
                // The partner is the other side of the conversation: if "from" is the current
                // user, the partner is "to". A null "from" falls through to "from" itself.
                if (dataBean.getFrom()!=null&&dataBean.getFrom().equals(cApplication.getCId())){
                    jiesuo(dataBean,dataBean.getTo());
                }else {
                    jiesuo(dataBean,dataBean.getFrom());
                }
            }
        });
        xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int i, long l) {
                DialogUitl.showDelete(getActivity(), new DialogUitl.DataPickerCallback() {
                    @Override
                    public void onConfirmClick(String value) {
                        // The item is fetched by its position only when the dialog is confirmed.
                        final MessageListBean.DataBean dataBean = (MessageListBean.DataBean) adapterView.getItemAtPosition(i);
                        delete(dataBean.getMaxid(),dataBean.getFlag());
                    }
                });
                return true;
            }
        });
    }

    public void jiesuo(final MessageListBean.DataBean dataBean, final String cid){
        // The partner id goes on the URL as a path segment, and the same URL is also put into the
        // sorted map under request_url.
        RequestParams params = new RequestParams(Config.unlock+"/"+cid);
        SortedMap<Object,Object> map = new TreeMap<>();
        map.put("request_url",Config.unlock+"/"+cid);
        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    String status = j.getString("status");

                    if (status.equals("200")) {
                        // The chat screen gets the partner's id, avatar and nickname, taken from
                        // tos or froms by the same rule the click handler used.
                        if (dataBean.getFrom()!=null&&dataBean.getFrom().equals(cApplication.getCId())){
                            startActivity(new Intent(getActivity(), MessageChatActivity.class)
                                    .putExtra("cid", dataBean.getTo())
                                    .putExtra("headimg", dataBean.getTos().getHeader_img())
                                    .putExtra("name", dataBean.getTos().getNickname()));
                        }else {
                            startActivity(new Intent(getActivity(), MessageChatActivity.class)
                                    .putExtra("cid", dataBean.getFrom())
                                    .putExtra("headimg", dataBean.getFroms().getHeader_img())
                                    .putExtra("name", dataBean.getFroms().getNickname()));
                        }
                    }else {
                        String msg = "" + j.getString("msg");
                        // A 401 only shows the message; any other non-200 status passes status,
                        // msg, data and the partner id to setCode1. If msg or data is absent,
                        // getString throws and the catch below only prints the trace.
                        if (status.equals("401")) {
                           showTextToast(msg);
                        } else {
                            String data = "" + j.getString("data");
                            setCode1(status, msg, data, cid);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    public void delete(String maxid, String flag){
        // The flag is sent twice: as a body parameter and in the map, next to the URL, which
        // carries maxid.
        RequestParams params = new RequestParams(Config.deletion+"/"+maxid);
        params.addBodyParameter("flag",flag);
        SortedMap<Object,Object> map = new TreeMap<>();
        map.put("request_url",Config.deletion+"/"+maxid);
        map.put("flag",flag);
        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    String status = j.getString("status");

                    if (status.equals("200")) {
                        // A successful deletion reloads the whole list from the server rather than
                        // removing the row locally.
                        initDatas();
                    }else {
                        String msg = "" + j.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void initEvent() {
        // The cached JSON is the last successful response saved by getdatings, so the list appears
        // before the network reply arrives.
        if (cApplication.getMsgList() != null) {
            MessageListBean child = new Gson().fromJson(cApplication.getMsgList(), MessageListBean.class);
            if (child != null && child.getData() != null) {
                beanList.clear();
                beanList.addAll(child.getData());
            }
            // The list is notified even when parsing gives no data; it then keeps its previous
            // contents.
            adapter.notifyDataSetChanged();
        }
    }




    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("com.syratia.zone.contentmsg");
        // The receiver is registered on the hosting activity, so it must be unregistered through
        // the same activity.
        getActivity().registerReceiver(chatMessageReceiver, filter);
    }

    // Each onCreateView registers a new receiver, so each view's end unregisters it.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(chatMessageReceiver);
    }

    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            ChatListBean.DataBeanX.DataBean data = new ChatListBean.DataBeanX.DataBean();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads the list and, with it, the unread state sent to
        // SetClickLis.
        initDatas();
    }

    @Override
    public void initDatas() {
        getdatings();
    }


    public void getdatings() {
        RequestParams params = new RequestParams(Config.chats);
        SortedMap<Object,Object> map = new TreeMap<>();
        map.put("request_url",Config.chats);
        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    String status = j.getString("status");

                    if (status.equals("200")) {
                        // The whole response is parsed, but the raw string is cached only when it
                        // holds data, so initEvent never replays an empty reply.
                        MessageListBean bean = new Gson().fromJson(s, MessageListBean.class);
                        if (bean != null && bean.getData() != null) {
                            beanList.clear();
                            beanList.addAll(bean.getData());
                            cApplication.setMsgList(s);
                        }
                        adapter.notifyDataSetChanged();
                        // The scan stops at the first row with a positive flag count. For counts
                        // [0, 3, 0], "1" is sent at the second row and the method returns; for all
                        // zeros or an empty list, "2" is sent.
                        for (int i= 0; i<beanList.size();i++){
                            if (beanList.get(i).getFlag_count()>0){
                                setClick.setClick("1");
                                return;
                            }
                        }
                        setClick.setClick("2");
                    }else {
                        String msg = "" + j.getString("msg");
                        setCode(status, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    public interface SetClickLis {
        void setClick(String state);
    }
    public void setClickListener(SetClickLis setClick) {
        this.setClick = setClick;
    }

    @Override
    public void onRefresh() {
        // Nothing is fetched here; after 1500 ms, onLoad only ends the refresh animation. The
        // Handler posts to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // Same as onRefresh: no paging happens, the footer simply stops after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
            }
        }, 1500);
    }

    public void onLoad() {
        // Both indicators are stopped, so the same method serves refresh and load-more.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }


}

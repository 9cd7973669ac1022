/*
 * Shows a summary of seven notification rows and opens the matching list screen when a row is
 * tapped. onCreateView inflates and binds the layout, then runs initView, initEvent and initDatas
 * in that order. initEvent puts one shared click listener on the seven row containers, and
 * initDatas sends one request whose JSON answer fills each row's message and time text. The
 * listener turns the tapped row's id into a type extra for MessageListActivity, except the last
 * row, which opens MessageList1Activity.
 */
package com.syratia.zone.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.activity.MessageList1Activity;
import com.syratia.zone.activity.MessageListActivity;
import com.syratia.zone.bean.NotifyBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DateFormatUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 消息
 */
public class Message2Fragment extends BaseFragment {

    /**
     * Row containers that act as tap targets; each is bound from the view of the same id and
     * receives the shared listener in initEvent.
     */
    @BindView(R.id.rl_zise)
    RelativeLayout rl_zise;
    @BindView(R.id.rl_dianzan)
    RelativeLayout rl_dianzan;
    @BindView(R.id.rl_pinglun)
    RelativeLayout rl_pinglun;
    @BindView(R.id.rl_baoming)
    RelativeLayout rl_baoming;
    @BindView(R.id.rl_diantai)
    RelativeLayout rl_diantai;
    @BindView(R.id.rl_shouyi)
    RelativeLayout rl_shouyi;
    @BindView(R.id.rl_shenqing)
    RelativeLayout rl_shenqing;

    /**
     * Per-row text for rows 1 to 7: tv_msgN holds the latest message line and tv_timeN its
     * formatted time, written by getindex when the answer carries that part.
     */
    @BindView(R.id.tv_msg1)
    TextView tv_msg1;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.tv_img1)
    TextView tv_img1;
    @BindView(R.id.tv_msg2)
    TextView tv_msg2;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_img2)
    TextView tv_img2;
    @BindView(R.id.tv_msg3)
    TextView tv_msg3;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.tv_img3)
    TextView tv_img3;
    @BindView(R.id.tv_msg4)
    TextView tv_msg4;
    @BindView(R.id.tv_time4)
    TextView tv_time4;
    @BindView(R.id.tv_img4)
    TextView tv_img4;
    @BindView(R.id.tv_msg5)
    TextView tv_msg5;
    @BindView(R.id.tv_time5)
    TextView tv_time5;
    @BindView(R.id.tv_img5)
    TextView tv_img5;
    @BindView(R.id.tv_msg6)
    TextView tv_msg6;
    @BindView(R.id.tv_time6)
    TextView tv_time6;
    @BindView(R.id.tv_img6)
    TextView tv_img6;
    @BindView(R.id.tv_msg7)
    TextView tv_msg7;
    @BindView(R.id.tv_time7)
    TextView tv_time7;
    @BindView(R.id.tv_img7)
    TextView tv_img7;

    private SetClickLis setClick;
    View view;
    CApplication cApplication;
    /**
     * Returns the inflated view without attaching it to container (the false argument), leaving
     * that to the fragment system.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message1, container, false);
        // Binding has to come before initEvent and initDatas, because both read the bound fields;
        // setting a listener on an unbound rl_ field would throw a NullPointerException.
        ButterKnife.bind(this, view);
        // The cast requires the host activity's application to be a CApplication.
        cApplication = (CApplication) getActivity().getApplication();
        initView();
        initEvent();
        initDatas();
        return view;
    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
    }

    @Override
    public void initEvent() {
        rl_zise.setOnClickListener(listener);
        rl_dianzan.setOnClickListener(listener);
        rl_pinglun.setOnClickListener(listener);
        rl_baoming.setOnClickListener(listener);
        rl_diantai.setOnClickListener(listener);
        rl_shouyi.setOnClickListener(listener);
        rl_shenqing.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
       getindex();
    }

    /**
     * 消息
     */
    public void getindex() {
        // The request targets Config.notify, and the same URL goes into the sorted map under
        // request_url; the map is passed with params to xHttpUrl.xUtilsGetRequest.
        RequestParams params = new RequestParams(Config.notify);
        SortedMap<Object, Object> sorp = new TreeMap<Object, Object>();
        sorp.put("request_url",Config.notify);
        // Each part of the answer below updates its row only when that part is present, so absent
        // parts leave the row's previous text in place.
        xHttpUrl.xUtilsGetRequest(params, sorp, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when status is missing; the catch below
                    // prints the stack trace and every row stays unchanged.
                    String status = jsonObject.getString("status");
                    // Only status "200" fills the rows; any other status goes to setCode together
                    // with the server's msg.
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        NotifyBean bean = gson.fromJson(result, NotifyBean.class);
                        // The whole body is parsed a second time with Gson into NotifyBean. data
                        // and each of its seven parts are checked for null separately, so a
                        // partial answer updates only the rows it covers.
                        if (bean!=null&&bean.getData()!=null) {
                            if(bean.getData().getSystem()!=null){
                                if(bean.getData().getSystem().getContent()!=null){
                                    tv_msg1.setText(bean.getData().getSystem().getContent());
                                }
                                // A timestamp of zero or below counts as absent and leaves the
                                // time text as it was; positive values go through
                                // DateFormatUtil.getTimeFormatText.
                                if(bean.getData().getSystem().getTimestamp()>0){
                                    tv_time1.setText(DateFormatUtil.getTimeFormatText(bean.getData().getSystem().getTimestamp()));
                                }
                            }
                            if(bean.getData().getLiking()!=null){
                                if(bean.getData().getLiking().getLiking_type()!=null){
                                    // Example: liking_type "1" with nickname "A" gives "A点赞了您的动态";
                                    // any other non-null type, such as "2", gives the 约会 wording.
                                    // A null type leaves tv_msg2 unchanged.
                                    if(bean.getData().getLiking().getLiking_type().equals("1")){//1动态点赞；其他约会点赞
                                        tv_msg2.setText(bean.getData().getLiking().getNickname()+"点赞了您的动态");
                                    }else{
                                        tv_msg2.setText(bean.getData().getLiking().getNickname()+"点赞了您的约会");
                                    }
                                }
                                if(bean.getData().getLiking().getTimestamp()>0){
                                    tv_time2.setText(DateFormatUtil.getTimeFormatText(bean.getData().getLiking().getTimestamp()));
                                }
                            }

                            if(bean.getData().getComment()!=null){
                                if(bean.getData().getComment().getComment_type()!=null){
                                    if(bean.getData().getComment().getComment_type().equals("1")){//1动态评论；其他约会评论
                                        tv_msg3.setText(bean.getData().getComment().getNickname()+"评论了您的动态");
                                    }else{
                                        tv_msg3.setText(bean.getData().getComment().getNickname()+"评论了您的约会");
                                    }
                                }
                                if(bean.getData().getComment().getTimestamp()>0){
                                    tv_time3.setText(DateFormatUtil.getTimeFormatText(bean.getData().getComment().getTimestamp()));
                                }
                            }
                            if(bean.getData().getSign()!=null){
                                if(bean.getData().getSign().getContent()!=null){
                                    // Content "X" from nickname "A" reads "A报名了您的X的约会". Only
                                    // content is checked for null before the sentence is built.
                                    tv_msg4.setText(bean.getData().getSign().getNickname()+"报名了您的"+bean.getData().getSign().getContent()+"的约会");
                                }
                                if(bean.getData().getSign().getTimestamp()>0){
                                    tv_time4.setText(DateFormatUtil.getTimeFormatText(bean.getData().getSign().getTimestamp()));
                                }
                            }
                            if(bean.getData().getDates()!=null){
                                if(bean.getData().getDates().getContent()!=null){
                                    tv_msg5.setText(bean.getData().getDates().getContent());
                                }
                                if(bean.getData().getDates().getTimestamp()>0){
                                    tv_time5.setText(DateFormatUtil.getTimeFormatText(bean.getData().getDates().getTimestamp()));
                                }
                            }
                            if(bean.getData().getAccount()!=null){
                                if(bean.getData().getAccount().getNote()!=null){
                                    // Nickname and note are joined with nothing between them, so
                                    // any separator has to come from note itself.
                                    tv_msg6.setText(bean.getData().getAccount().getNickname()+bean.getData().getAccount().getNote());
                                }
                                if(bean.getData().getAccount().getTimestamp()>0){
                                    tv_time6.setText(DateFormatUtil.getTimeFormatText(bean.getData().getAccount().getTimestamp()));
                                }
                            }
                            if(bean.getData().getApply()!=null){
                                if(bean.getData().getApply().getApply_type()!=null){
                                    // Only apply_type "1" writes tv_msg7; any other value leaves
                                    // the row text as it was, while the time below is still
                                    // updated.
                                    if(bean.getData().getApply().getApply_type().equals("1")){
                                        tv_msg7.setText(bean.getData().getApply().getNickname()+"申请查看您的资料");
                                    }
                                }
                                if(bean.getData().getApply().getTimestamp()>0){
                                    tv_time7.setText(DateFormatUtil.getTimeFormatText(bean.getData().getApply().getTimestamp()));
                                }
                            }

                        }
                    } else {
                        // getString throws when msg is missing, so setCode is reached only when
                        // the server sent both status and msg.
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Each of the first six rows opens MessageListActivity with a string type extra from "1" to
     * "6" in row order; rl_pinglun, for example, sends "3". Ids not listed match no case and do
     * nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_zise:
                    startActivity(new Intent(getActivity(), MessageListActivity.class).putExtra("type","1"));
                    break;
                case R.id.rl_dianzan:
                    startActivity(new Intent(getActivity(), MessageListActivity.class).putExtra("type","2"));
                    break;
                case R.id.rl_pinglun:
                    startActivity(new Intent(getActivity(), MessageListActivity.class).putExtra("type","3"));
                    break;
                case R.id.rl_baoming:
                    startActivity(new Intent(getActivity(), MessageListActivity.class).putExtra("type","4"));
                    break;
                case R.id.rl_diantai:
                    startActivity(new Intent(getActivity(), MessageListActivity.class).putExtra("type","5"));
                    break;
                case R.id.rl_shouyi:
                    startActivity(new Intent(getActivity(), MessageListActivity.class).putExtra("type","6"));
                    break;
                case R.id.rl_shenqing:
                    // The last row opens a separate screen, MessageList1Activity, and passes no
                    // type extra.
                    startActivity(new Intent(getActivity(), MessageList1Activity.class));
                    break;
            }
        }
    };

    /**
     * Stores the host's callback in setClick, replacing any earlier one.
     */
    public void setClickListener(SetClickLis l) {
        this.setClick = l;
    }

    /**
     * Callback contract that carries a single name string to the host.
     */
    public interface SetClickLis {
        void setClick(String name);
    }

}

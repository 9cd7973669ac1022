/*
 * Shows eight on/off notification switches and keeps them in step with the server. onCreate binds
 * the views, sets the title, attaches one shared click listener, then calls getSetting. getSetting
 * fetches the current values from Config.setting, checks each switch whose value is "1", and
 * stores the voice and shock flags on the application object. Each switch click sends its key with
 * "1" or "0" through setSetting as a POST. On a "200" status it shows a toast and calls getSetting
 * again; other statuses go to setCode with the server's msg.
 */
package com.syratia.zone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.bean.SettingBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * ButterKnife.bind in onCreate finds the annotated views, so the content view must already be set
 * by the time super.onCreate returns.
 */
public class TongzhiSettingActivity extends BaseActivity{

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sw_info1)
    Switch sw_info1;
    @BindView(R.id.sw_info2)
    Switch sw_info2;
    @BindView(R.id.sw_info3)
    Switch sw_info3;
    @BindView(R.id.sw_info4)
    Switch sw_info4;
    @BindView(R.id.sw_info5)
    Switch sw_info5;
    @BindView(R.id.sw_info6)
    Switch sw_info6;
    @BindView(R.id.sw_info7)
    Switch sw_info7;
    @BindView(R.id.sw_info8)
    Switch sw_info8;
    /**
     * Cast from getApplication in onCreate; getSetting writes the voice and shock flags to it.
     */
    CApplication cApplication;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tongzhisetting;
    }

    /**
     * One listener serves the back button and all eight switches, choosing the action by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.sw_info1:
                    // A Switch toggles itself before its click listener runs, so isChecked gives
                    // the new state: unchecked sends "0" and checked sends "1".
                    if (!sw_info1.isChecked()){
                        setSetting("chat_msg","0");
                    }else {
                        setSetting("chat_msg","1");
                    }
                    break;
                case R.id.sw_info2:
                    // Each case maps one switch to one server key; for example, sw_info2 turned on
                    // sends broad_sign with "1".
                    if (!sw_info2.isChecked()){
                        setSetting("broad_sign","0");
                    }else {
                        setSetting("broad_sign","1");
                    }
                    break;
                case R.id.sw_info3:
                    if (!sw_info3.isChecked()){
                        setSetting("new_like","0");
                    }else {
                        setSetting("new_like","1");
                    }
                    break;
                case R.id.sw_info4:
                    if (!sw_info4.isChecked()){
                        setSetting("comment","0");
                    }else {
                        setSetting("comment","1");
                    }
                    break;
                case R.id.sw_info5:
                    if (!sw_info5.isChecked()){
                        setSetting("new_broad","0");
                    }else {
                        setSetting("new_broad","1");
                    }
                    break;
                case R.id.sw_info6:
                    if (!sw_info6.isChecked()){
                        setSetting("view_request","0");
                    }else {
                        setSetting("view_request","1");
                    }
                    break;
                case R.id.sw_info7:
                    if (!sw_info7.isChecked()){
                        setSetting("voice","0");
                    }else {
                        setSetting("voice","1");
                    }
                    break;
                case R.id.sw_info8:
                    if (!sw_info8.isChecked()){
                        setSetting("shock","0");
                    }else {
                        setSetting("shock","1");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        // Views must be bound before initView and initEvent touch them, so these calls come after
        // ButterKnife.bind.
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView(){
        tv_title.setText("消息通知");
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        sw_info1.setOnClickListener(listener);
        sw_info2.setOnClickListener(listener);
        sw_info3.setOnClickListener(listener);
        sw_info4.setOnClickListener(listener);
        sw_info5.setOnClickListener(listener);
        sw_info6.setOnClickListener(listener);
        sw_info7.setOnClickListener(listener);
        sw_info8.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getSetting();
    }

    /**
     * 查看消息通知
     */
    public void getSetting(){
        // The same Config.setting URL serves reading here (GET) and writing in setSetting (POST).
        String url = Config.setting;
        RequestParams requestParams = new RequestParams(url);
        SortedMap<Object,Object> parameters = new TreeMap<Object, Object>();
        // The map passed to xHttpUrl holds only request_url for this read.
        parameters.put("request_url", url);
        xHttpUrl.xUtilsGetRequest(requestParams, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("status");
                    // status is compared as text, so only the exact string "200" counts as
                    // success. A missing status field throws JSONException, which is only printed.
                    if (code.equals("200")){
                        SettingBean settingBean = new Gson().fromJson(data,SettingBean.class);
                        if (settingBean != null &&  settingBean.getData() != null){
                            // Only a value of exactly "1" changes a switch, setting it checked;
                            // null or any other value leaves the switch in its current state.
                            if (settingBean.getData().getChat_msg() != null && settingBean.getData().getChat_msg().equals("1")){
                                sw_info1.setChecked(true);
                            }
                            if (settingBean.getData().getBroad_sign() != null && settingBean.getData().getBroad_sign().equals("1")){
                                sw_info2.setChecked(true);
                            }
                            if (settingBean.getData().getNew_like() != null && settingBean.getData().getNew_like().equals("1")){
                                sw_info3.setChecked(true);
                            }
                            if (settingBean.getData().getComment() != null && settingBean.getData().getComment().equals("1")){
                                sw_info4.setChecked(true);
                            }
                            if (settingBean.getData().getNew_broad() != null && settingBean.getData().getNew_broad().equals("1")){
                                sw_info5.setChecked(true);
                            }
                            if (settingBean.getData().getView_request() != null && settingBean.getData().getView_request().equals("1")){
                                sw_info6.setChecked(true);
                            }
                            // Voice and shock also update the application flags in both
                            // directions: true for "1", and false for anything else, including
                            // null.
                            if (settingBean.getData().getVoice() != null && settingBean.getData().getVoice().equals("1")){
                                sw_info7.setChecked(true);
                                cApplication.setVioce(true);
                            }else {
                                cApplication.setVioce(false);
                            }
                            if (settingBean.getData().getShock() != null && settingBean.getData().getShock().equals("1")){
                                sw_info8.setChecked(true);
                                cApplication.setShock(true);
                            }else {
                                cApplication.setShock(false);
                            }
                        }
                    }else {
                        // getString throws if msg is absent, which ends in the catch block without
                        // calling setCode.
                        String mess = "";
                        mess = mess+jsonObject.getString("msg");
                        setCode(code,mess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置消息通知
     */
    public void setSetting(String key,String value){
        String url = Config.setting;
        RequestParams requestParams = new RequestParams(url);
        // The key and value always go in the POST body; for example, turning sw_info7 off sends
        // voice with "0".
        requestParams.addBodyParameter(key,value);
        SortedMap<Object,Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url",url);
        // The map gets the key only for a non-null value other than "0"; turning sw_info7 off
        // leaves just request_url in it.
        if (value != null && !value.equals("0")){
            parameters.put(key, value);
        }
        xHttpUrl.xUtilsPostRequest(requestParams, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("status");
                    if (code.equals("200")){
                        showTextToast("设置成功");
                        // Re-reading after a successful write refreshes the switches and the
                        // application's voice and shock flags from the server.
                        getSetting();
                    }else {
                        String mess = "";
                        mess = mess+jsonObject.getString("msg");
                        setCode(code,mess);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

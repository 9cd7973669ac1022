/*
 * Shows the privacy and co-streaming settings screen, loads the current values from the server and
 * posts each change back. onCreate binds the views, wires one click listener and calls getSetting,
 * which parses the response into SettingBean and sets the switches from it. Each click maps the
 * clicked view to a setting key and value and calls setSetting; on a "200" status setSetting shows
 * a toast and calls getSetting again, so the switches are redrawn from the server's state. The
 * three info switches act as one choice among "1", "2" and "3", while the other switches each post
 * "0" or "1".
 */
package com.syratia.zone.activity;

import android.app.Dialog;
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
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 隐私与连麦设置界面
 */

public class YinsiSettingActivity extends BaseActivity {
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
    @BindView(R.id.sw_list)
    Switch sw_list;
    @BindView(R.id.sw_coordinate)
    Switch sw_coordinate;
    @BindView(R.id.sw_online)
    Switch sw_online;
    @BindView(R.id.sw_social)
    Switch sw_social;
    @BindView(R.id.sw_chat_msg)
    Switch sw_chat_msg;
    @BindView(R.id.ll_info2)
    LinearLayout ll_info2;
    @BindView(R.id.tv_info2)
    TextView tv_info2;

    /**
     * Cast from getApplication in onCreate; the album price dialog reads the user's sex from it.
     */
    CApplication cApplication;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yinsisetting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs before initView and initEvent because both dereference the bound fields,
        // which are null until then.
        ButterKnife.bind(this);
        cApplication= (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("隐私与连麦设置");
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        sw_info1.setOnClickListener(listener);
        // sw_info2 gets no listener; the second info option is chosen through the ll_info2 row,
        // which first asks for a price.
        ll_info2.setOnClickListener(listener);
        sw_info3.setOnClickListener(listener);
        sw_list.setOnClickListener(listener);
        sw_coordinate.setOnClickListener(listener);
        sw_online.setOnClickListener(listener);
        sw_social.setOnClickListener(listener);
        sw_chat_msg.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getSetting();
    }

    /**
     * One listener for the back row, the ll_info2 row and every switch except sw_info2,
     * dispatching on the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.sw_info1:
                    // Posts info=1 whatever the switch's checked state; the getSetting call after
                    // a successful post redraws all three info switches.
                    setSetting("info", "1","");
                    break;
                case R.id.ll_info2:
                    String tips="";
                    // getSex() is compared with "1" only when non-null; any other value, null
                    // included, gets the second tip text.
                    if(cApplication.getSex()!=null && cApplication.getSex().equals("1")){
                        tips="提示：非认证女士需要付费解锁才能查看你的相册，费用由你定；认证女士可以消耗一次查看机会解锁你的相册，" +
                                "设置的金额不能低于1元，超过20元。";
                    }else{
                        tips="非会员男士需要付费解锁才能查看你的相册，费用由你定；会员男士可以消耗一次查看机会解锁你的相册";
                    }
                    // The setting is posted only from the confirm callback, with the entered text
                    // as the price; closing the dialog another way posts nothing.
                    DialogUitl.showSimpleInputDialog1(mContext,tips,
                            new DialogUitl.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content1) {
                                    dialog.dismiss();
                                    setSetting("info", "2",content1);
                                }
                            });
                    break;
                case R.id.sw_info3:
                    setSetting("info", "3","");
                    break;
                case R.id.sw_list:
                    // A Switch toggles itself before its click listener runs, so isChecked already
                    // holds the new state: switching on posts "1", switching off posts "0".
                    if(!sw_list.isChecked()){
                        setSetting("list", "0","");
                    }else{
                        setSetting("list", "1","");
                    }
                    break;
                case R.id.sw_coordinate:
                    if(!sw_coordinate.isChecked()){
                        setSetting("coordinate", "0","");
                    }else{
                        setSetting("coordinate", "1","");
                    }
                    break;
                case R.id.sw_online:
                    if(!sw_online.isChecked()){
                        setSetting("online", "0","");
                    }else{
                        setSetting("online", "1","");
                    }
                    break;
                case R.id.sw_social:
                    if(!sw_social.isChecked()){
                        setSetting("social", "0","");
                    }else{
                        setSetting("social", "1","");
                    }
                    break;
                case R.id.sw_chat_msg:
                    if(!sw_chat_msg.isChecked()){
                        setSetting("chat_msg", "0","");
                    }else{
                        setSetting("chat_msg", "1","");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取隐私设置信息
     */
    public void getSetting() {
        // Uses the same Config.setting address as setSetting; this request adds no parameters, and
        // map carries only request_url.
        RequestParams params = new RequestParams(Config.setting);
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("request_url", Config.setting);
        xHttpUrl.xUtilsGetRequest(params,  map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when status is absent; the catch below only
                    // logs it, leaving the switches unchanged.
                    String code = object.getString("status");
                    if (code.equals("200")) {
                        SettingBean settingBean=new Gson().fromJson(result,SettingBean.class);
                        if(settingBean!=null && settingBean.getData()!=null) {
                            if(settingBean.getData().getInfo()!=null){
                                // All three info switches are cleared before one is checked, so
                                // exactly one is on for "1", "2" or "3" and none for any other
                                // value; for example info "2" with price "5" checks sw_info2 and
                                // sets the label to show 5元.
                                sw_info1.setChecked(false);
                                sw_info2.setChecked(false);
                                sw_info3.setChecked(false);
                                if(settingBean.getData().getInfo().equals("1")){
                                    sw_info1.setChecked(true);
                                }else if(settingBean.getData().getInfo().equals("2")){
                                    sw_info2.setChecked(true);
                                    if(settingBean.getData().getPrice()!=null){
                                        tv_info2.setText("相册付费查看("+settingBean.getData().getPrice()+"元)");
                                    }
                                }else if(settingBean.getData().getInfo().equals("3")){
                                    sw_info3.setChecked(true);
                                }
                            }
                            // Only a value of "1" changes these switches, turning them on; null or
                            // any other value leaves each switch in its current state.
                            if(settingBean.getData().getList()!=null && settingBean.getData().getList().equals("1")){
                                sw_list.setChecked(true);
                            }
                            if(settingBean.getData().getCoordinate()!=null && settingBean.getData().getCoordinate().equals("1")){
                                sw_coordinate.setChecked(true);
                            }
                            if(settingBean.getData().getOnline()!=null && settingBean.getData().getOnline().equals("1")){
                                sw_online.setChecked(true);
                            }
                            if(settingBean.getData().getSocial()!=null && settingBean.getData().getSocial().equals("1")){
                                sw_social.setChecked(true);
                            }
                            if(settingBean.getData().getChat_msg()!=null && settingBean.getData().getChat_msg().equals("1")){
                                sw_chat_msg.setChecked(true);
                            }
                        }
                    } else {
                        // Any status other than "200" is handed to setCode together with the
                        // server's msg.
                        String msg = "" + object.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置
     */
    public void setSetting(String type,String val,String price) {
        // type is the setting key and val its value; for example setSetting("list","1","") posts
        // list=1 to Config.setting.
        RequestParams params = new RequestParams(Config.setting);
        params.addBodyParameter(type, val);
        // price is sent only with val "2", the paid album option; with "2" and an entered "5" the
        // body holds info=2 and price=5.
        if(val!=null && val.equals("2")) {
            params.addBodyParameter("price", price);
        }
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("request_url", Config.setting);
        // A "0" value is posted in the body but not added to map, so map then holds only request_url.
        if(val!=null && !val.equals("0")) {
            map.put(type, val);
        }
        // For "2" the map also receives price, matching the body parameter added above.
        if(val!=null && val.equals("2")) {
            map.put("price", price);
        }
        xHttpUrl.xUtilsPostRequest(params,  map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String code = object.getString("status");
                    if (code.equals("200")) {
                        showTextToast("设置成功");
                        // Reloading after success redraws the switches from the server, including
                        // the price label for info "2".
                        getSetting();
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
}

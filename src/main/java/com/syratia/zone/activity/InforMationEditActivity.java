/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and prefills nickname,
 * avatar and city from the JSON passed in the "result" extra. It then wires one shared click
 * listener and fires four independent requests: the stored profile, which overwrites the prefill,
 * and the option lists for hopes, datings and professions that the picker dialogs later read.
 * Picker callbacks write display text into the views and keep the chosen ids in the profession,
 * datings and hopes strings. bindDetails reads both back, posts them and closes the screen on a
 * 200 status, while a new avatar is uploaded on its own as soon as it is picked.
 */
package com.syratia.zone.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.bean.InforEditBean;
import com.syratia.zone.bean.InformationBean;
import com.syratia.zone.bean.QiWangBean;
import com.syratia.zone.bean.ZhiyeBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.utils.ProcessImageUtil;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Relies on BaseActivity for mContext, showTextToast, setCode and the init hooks overridden here.
 * getLayoutResId returns the layout that holds every bound id.
 */
public class InforMationEditActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_birth)
    TextView tv_birth;
    @BindView(R.id.tv_duixiang)
    TextView tv_duixiang;
    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tv_tizhong)
    TextView tv_tizhong;
    @BindView(R.id.tv_jieshao)
    TextView tv_jieshao;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;
    @BindView(R.id.tv_jiemu)
    TextView tv_jiemu;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_bind)
    TextView tv_bind;
    CApplication cApplication;
    @BindView(R.id.sw_info1)
    Switch sw_info1;
    @BindView(R.id.tv_qq)
    EditText tv_qq;
    @BindView(R.id.tv_wx)
    EditText tv_wx;
    /**
     * Created in initView. Its ImageResultCallback is where camera or album results from the ll_up
     * menu arrive.
     */
    private ProcessImageUtil mImageUtil;
    /**
     * Options for tv_duixiang, filled by gethopes. The checked flags on these same objects decide
     * what hopes becomes.
     */
    List<QiWangBean.DataBean> qiWangBeans = new ArrayList<>();
    /**
     * Options for tv_jiemu, filled by getdatings and read the same way to build datings.
     */
    List<QiWangBean.DataBean> jieMuBeans = new ArrayList<>();
    /**
     * Profession entries whose pid is "0", filled by getprofession.
     */
    List<ZhiyeBean.DataBean> zhiyebean = new ArrayList<>();
    /**
     * Profession entries whose pid equals the id of the first entry in the getprofession response.
     */
    List<ZhiyeBean.DataBean> zhiyebean1 = new ArrayList<>();
    /**
     * Every profession entry from the response. All three profession lists are handed to the
     * profession dialog together.
     */
    List<ZhiyeBean.DataBean> zhiyebeanall = new ArrayList<>();

    public File file1 = null;

    /**
     * Replaced in initView by the "sex" extra, which may be null; bindDetails then leaves sex out
     * of both parameter sets.
     */
    String sex = "1";
    /**
     * Id of the chosen profession, empty until the dialog confirms one. Empty values are not sent,
     * so a profession shown by getData is not posted back unless it is picked again.
     */
    String profession = "";
    /**
     * Comma-joined ids of the checked dating options, e.g. "3,7". Like hopes, it is set only by
     * its dialog and never by getData.
     */
    String datings = "";
    String hopes = "";
    /**
     * Raw JSON from the "result" extra, parsed as InformationBean for an early prefill.
     */
    String result ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before initView and initEvent, which dereference the bound fields.
        ButterKnife.bind(this);
        cApplication= (CApplication) getApplication();
        initView();
        initEvent();
        // The requests are started one after another, but their callbacks can arrive in any order.
        // A picker opened before its reply arrives is given an empty list.
        initDatas();

    }

    @Override
    public void initView() {
        // Prefills from the caller's data so the header shows something before getData replies.
        // getData later overwrites the same views.
        result=getIntent().getStringExtra("result");
        sex=getIntent().getStringExtra("sex");
        tv_title.setText("个人资料");
        if (result!=null){
            InformationBean informationBean=new Gson().fromJson(result,InformationBean.class);
            if (informationBean!=null&&informationBean.getData()!=null){
                if (informationBean.getData().getNickname()!=null){
                    name.setText(informationBean.getData().getNickname());
                }
                if (informationBean.getData().getHeader_img()!=null){
                    ImgLoader.display(mContext,informationBean.getData().getHeader_img(), img_head);
                }
                if (informationBean.getData().getCity()!=null){
                    tv_city.setText(informationBean.getData().getCity());
                }
            }
        }
        // The callback set here runs after mImageUtil.getImageByCamera or getImageByAlumb is
        // called from the ll_up menu.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {

                    ImgLoader.display(mContext, file, img_head);
                        // The avatar is shown locally first and uploaded at once, apart from
                        // bindDetails, so the upload is sent even if the profile is never saved.
                        signUp(file);
                }
            }

            @Override
            public void onFailure() {
            }
        });

    }
    /**
     * Posts the image file as the multipart field header_img with type "1" to
     * Config.updateHeadImg. The sorted map handed to xHttpUrl repeats the url and type but not the
     * file. A 200 status shows a toast, and any other status goes with its msg to setCode. A body
     * that is not JSON with these keys only prints the stack trace.
     */
    public void signUp(File file) {
        RequestParams params = new RequestParams(Config.updateHeadImg);
        params.addBodyParameter("type","1");
        params.addBodyParameter("header_img",file);

        SortedMap<Object, Object> params1 = new TreeMap<>();
        params1.put("request_url", Config.updateHeadImg);
        params1.put("type","1");


        xHttpUrl.xUtilsPostRequest(params, params1, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {

                        showTextToast("上传成功");

                    }else{
                        String msg = ""+jsonObject.getString("msg");
                        setCode(status,msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Every listed view shares listener. The edit texts and the switch are not registered;
     * bindDetails reads them directly.
     */
    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_up.setOnClickListener(listener);
        tv_birth.setOnClickListener(listener);
        tv_duixiang.setOnClickListener(listener);
        tv_shengao.setOnClickListener(listener);
        tv_tizhong.setOnClickListener(listener);
        tv_jieshao.setOnClickListener(listener);
        tv_zhiye.setOnClickListener(listener);
        tv_jiemu.setOnClickListener(listener);
        tv_city.setOnClickListener(listener);
        tv_bind.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getData();
        gethopes();
        getdatings();
        getprofession();

    }

    /**
     * Loads the stored profile from Config.store and fills the views from it. Each field is copied
     * only when non-null, so a missing field keeps whatever initView or the layout put there. Only
     * display text is set; the profession, datings and hopes id strings stay as they were.
     */
    public void getData() {
        RequestParams params = new RequestParams(Config.store);

        SortedMap<Object, Object> params1 = new TreeMap<>();
        params1.put("request_url", Config.store);

        xHttpUrl.xUtilsGetRequest(params, params1, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        // The whole body is parsed again with Gson after the status check;
                        // JSONObject is used only for status and msg.
                        InforEditBean informationBean = new Gson().fromJson(info, InforEditBean.class);
                        if (informationBean != null && informationBean.getData() != null) {

                            if (informationBean.getData().getHeader_img()!=null){
                                ImgLoader.display(mContext,informationBean.getData().getHeader_img(), img_head);
                            }
                            if (informationBean.getData().getNickname()!=null) {
                                name.setText(informationBean.getData().getNickname());
                            }
                            if (informationBean.getData().getCity()!=null){
                                tv_city.setText(informationBean.getData().getCity());

                            }
                            // bindDetails parses whatever text ends up in tv_birth with the
                            // pattern yyyy年MM月dd日.
                            if (informationBean.getData().getBirth()!=null){

                                tv_birth.setText(informationBean.getData().getBirth());
                            }
                            if (informationBean.getData().getProfession()!=null&&informationBean.getData().getProfession().getName()!=null){
                                tv_zhiye.setText(informationBean.getData().getProfession().getName());

                            }
                            if (informationBean.getData().getDatings()!=null){
                                // Names are joined with "/" and the trailing slash is cut. For
                                // example, names A and B give "A/B/" and then "A/B", while an
                                // empty list gives an empty label.
                                StringBuffer stringBuffer=new StringBuffer();
                                for (int i=0;i<informationBean.getData().getDatings().size();i++){
                                    stringBuffer.append(informationBean.getData().getDatings().get(i).getName()+"/");
                                }
                                if (stringBuffer.toString().length()>0) {
                                    tv_jiemu.setText(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                                }else{
                                    tv_jiemu.setText("");
                                }
                            }
                            if (informationBean.getData().getHopes()!=null){
                                StringBuffer stringBuffer=new StringBuffer();
                                for (int i=0;i<informationBean.getData().getHopes().size();i++){
                                    stringBuffer.append(informationBean.getData().getHopes().get(i).getName()+"/");
                                }
                                if (stringBuffer.toString().length()>0) {
                                    tv_duixiang.setText(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                                }else{
                                    tv_duixiang.setText("");

                                }
                            }
                            // Only turns the switch on; any value other than "1" leaves the switch
                            // as the layout set it.
                            if (informationBean.getData().getSocial()!=null&&informationBean.getData().getSocial().equals("1")){
                                sw_info1.setChecked(true);
                            }
                            if (informationBean.getData().getQq_account()!=null){
                            tv_qq.setText(informationBean.getData().getQq_account());
                            }
                            if (informationBean.getData().getWx_account()!=null){
                                tv_wx.setText(informationBean.getData().getWx_account());
                            }

                            // "0" is treated as unset. The CM suffix added here is needed by
                            // bindDetails, which cuts the text at indexOf("CM").
                            if (informationBean.getData().getHeight()!=null&&!informationBean.getData().getHeight().equals("0")){
                                tv_shengao.setText(informationBean.getData().getHeight()+"CM");

                            }
                            // Weight follows the same rule, with the KG suffix that bindDetails
                            // cuts at.
                            if (informationBean.getData().getWeight()!=null&&!informationBean.getData().getWeight().equals("0")){
                                tv_tizhong.setText(informationBean.getData().getWeight()+"KG");

                            }
                            if (informationBean.getData().getIntroduction()!=null){
                                tv_jieshao.setText(informationBean.getData().getIntroduction());

                            }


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
    /**
     * Loads the profession tree from Config.getprofession. zhiyebeanall receives every entry,
     * zhiyebean the entries with pid "0", and zhiyebean1 the entries whose pid matches the first
     * entry's id. For example, if the first entry has id "5", every entry with pid "5" goes into
     * zhiyebean1.
     */
    public void getprofession() {
        RequestParams params = new RequestParams(Config.getprofession);

        SortedMap<Object, Object> params1 = new TreeMap<>();
        params1.put("request_url", Config.getprofession);
        xHttpUrl.xUtilsGetRequest(params, params1, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        ZhiyeBean zhiyeBean = new Gson().fromJson(info, ZhiyeBean.class);
                        if (zhiyeBean != null && zhiyeBean.getData() != null) {

                            zhiyebeanall.clear();
                            zhiyebeanall.addAll(zhiyeBean.getData());
                            zhiyebean.clear();


                            // Each entry is tested against both conditions, so one entry can land
                            // in both lists. get(0) is reached only inside the loop, that is, only
                            // when the list has at least one entry.
                            for (int i = 0; i < zhiyeBean.getData().size(); i++) {
                                if (zhiyeBean.getData().get(i).getPid().equals("0")) {
                                    zhiyebean.add(zhiyeBean.getData().get(i));
                                }
                                if (zhiyeBean.getData().get(i).getPid().equals(zhiyeBean.getData().get(0).getId())) {
                                    zhiyebean1.add(zhiyeBean.getData().get(i));
                                }


                            }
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

    /**
     * Loads the hope options into qiWangBeans for the tv_duixiang dialog. A non-200 reply leaves
     * the previous list as it was.
     */
    public void gethopes() {
        RequestParams params = new RequestParams(Config.gethopes);
        SortedMap<Object, Object> params1 = new TreeMap<>();
        params1.put("request_url", Config.gethopes);

        xHttpUrl.xUtilsGetRequest(params, params1, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        QiWangBean qiWangBean = new Gson().fromJson(info, QiWangBean.class);
                        if (qiWangBean != null && qiWangBean.getData() != null) {

                            // Clearing and refilling keeps the same list object, which the
                            // tv_duixiang dialog and its callback are given directly.
                            qiWangBeans.clear();
                            qiWangBeans.addAll(qiWangBean.getData());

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

    /**
     * Loads the dating options into jieMuBeans the same way gethopes loads hopes; both replies
     * parse as QiWangBean.
     */
    public void getdatings() {
        RequestParams params = new RequestParams(Config.getdatings);
        SortedMap<Object, Object> params1 = new TreeMap<>();
        params1.put("request_url", Config.getdatings);


        xHttpUrl.xUtilsGetRequest(params, params1, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        QiWangBean qiWangBean = new Gson().fromJson(info, QiWangBean.class);
                        if (qiWangBean != null && qiWangBean.getData() != null) {

                            jieMuBeans.clear();
                            jieMuBeans.addAll(qiWangBean.getData());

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
    /**
     * Gathers the form into two parallel parameter sets and posts them to Config.edit. Each field
     * is sent only when its view text or id string is non-empty, so an empty field is left out
     * rather than sent blank. On 200 the screen shows a toast and finishes; otherwise the status
     * and msg go to setCode.
     */
    public void bindDetails() {

        RequestParams params = new RequestParams(Config.edit);

        if (sex!=null){

            params.addBodyParameter("sex", sex);
        }

        if (name.getText().toString().length()>0){
            params.addBodyParameter("nickname", name.getText().toString());
        }
        String city=tv_city.getText().toString();
        if (city.length()>0){
            params.addBodyParameter("city", city);
        }
        // birth goes through DateFormatUtil.date2TimeStamp with the same pattern in both parameter
        // sets.
        String  birth=tv_birth.getText().toString();
        if (birth.length()>0){
        params.addBodyParameter("birth", DateFormatUtil.date2TimeStamp(tv_birth.getText().toString(), "yyyy年MM月dd日"));
        }
        if (tv_shengao.getText().toString().length()>0){
            // The number before the unit is sent, e.g. "170CM" and "149CM及以下" give "170" and "149".
            String height=tv_shengao.getText().toString().substring(0,tv_shengao.getText().toString().indexOf("CM"));
            if (height!=null) {
                params.addBodyParameter("height", height);
            }
        }
        if (tv_wx.getText().toString().length()>0){
            String wx=tv_wx.getText().toString();
            if (wx!=null) {
                params.addBodyParameter("wx_account", wx);
            }
        }
        if (tv_qq.getText().toString().length()>0){
            String qq=tv_qq.getText().toString();
            if (qq!=null) {
                params.addBodyParameter("qq_account", qq);
            }
        }
        if (tv_shengao.getText().toString().length()>0){
            String height=tv_shengao.getText().toString().substring(0,tv_shengao.getText().toString().indexOf("CM"));
            if (height!=null) {
                params.addBodyParameter("height", height);
            }
        }
        if (tv_tizhong.getText().toString().length()>0){
            // Same rule for weight: "65KG" gives "65", "99KG及以上" gives "99".
            String weight=tv_tizhong.getText().toString().substring(0,tv_tizhong.getText().toString().indexOf("KG"));
            if (weight!=null) {
                params.addBodyParameter("weight", weight);
            }
        }
        if (tv_jieshao.getText().toString().length()>0){
            params.addBodyParameter("introduction", tv_jieshao.getText().toString());
        }
        // profession, datings and hopes come from the picker callbacks, not from the views, so
        // they stay empty unless a picker was confirmed on this screen.
        if (profession!=null&&profession.length()>0){

            params.addBodyParameter("profession", profession);
        }
        if (datings!=null&&datings.length()>0){

            params.addBodyParameter("datings", datings);
        }
        if (hopes!=null&&hopes.length()>0){

            params.addBodyParameter("hopes", hopes);
        }
        // The body always carries social as "1" or "0".
        if (sw_info1.isChecked()){
            params.addBodyParameter("social", "1");

        }else{
            params.addBodyParameter("social", "0");

        }

        // Mirrors the body fields in a map sorted by key, with request_url added, and xHttpUrl
        // receives both sets. In this map, social is added only when the switch is on.
        SortedMap<Object, Object> params1 = new TreeMap<>();
        params1.put("request_url", Config.edit);
        if (sex!=null){

            params1.put("sex", sex);
        }
        if (name.getText().toString().length()>0){
            params1.put("nickname", name.getText().toString());
        }
        if (city.length()>0){
            params1.put("city", city);
        }
        if (birth.length()>0){
            params1.put("birth", DateFormatUtil.date2TimeStamp(tv_birth.getText().toString(), "yyyy年MM月dd日"));
        }
        if (tv_shengao.getText().toString().length()>0){
            String height=tv_shengao.getText().toString().substring(0,tv_shengao.getText().toString().indexOf("CM"));
            if (height!=null) {
                params1.put("height", height);
            }
        }
        if (tv_wx.getText().toString().length()>0){
            String wx=tv_wx.getText().toString();
            if (wx!=null) {
                params1.put("wx_account", wx);
            }
        }
        if (tv_qq.getText().toString().length()>0){
            String qq=tv_qq.getText().toString();
            if (qq!=null) {
                params1.put("qq_account", qq);
            }
        }
        if (tv_tizhong.getText().toString().length()>0){
            String weight=tv_tizhong.getText().toString().substring(0,tv_tizhong.getText().toString().indexOf("KG"));
            if (weight!=null) {
                params1.put("weight", weight);
            }
        }
        if (tv_jieshao.getText().toString().length()>0){
            params1.put("introduction", tv_jieshao.getText().toString());
        }
        if (profession!=null&&profession.length()>0){

            params1.put("profession", profession);
        }
        if (datings!=null&&datings.length()>0){

            params1.put("datings", datings);
        }
        if (hopes!=null&&hopes.length()>0){

            params1.put("hopes", hopes);
        }

        if (sw_info1.isChecked()){
            params1.put("social", "1");

        }
        xHttpUrl.xUtilsPostRequest(params, params1, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String info) {
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {

                        showTextToast("修改成功");
                        // Finishing on success returns to the caller. On failure the screen stays
                        // open with the user's edits.
                        finish();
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

    /**
     * Layout that contains every id bound above.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_informationedit;
    }

    /**
     * One listener serves every view registered in initEvent and dispatches on the view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_bind:
                    bindDetails();
                    break;
                case R.id.tv_city:
                    // Opens with a preselected province and city and shows only those two levels.
                    // The callback checks indexes 0 and 1 of the selection and shows only index 1.
                    CityPicker cityPicker = new CityPicker.Builder(mContext)
                            .province("江苏省")
                            .city("苏州市")
                            .itemPadding(20)
                            .visibleItemsCount(7)
                            .cancelTextColor("#7D7F9A")
                            .confirTextColor("#9C21FF")
                            .onlyShowProvinceAndCity(true)
                            .build();
                    cityPicker.show();
//监听方法，获取选择结果
                    cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                        @Override
                        public void onSelected(String... citySelected) {
                            if (citySelected[0] != null && citySelected[1] != null) {
                                tv_city.setText(citySelected[1]);
                            }
                        }
                    });
                    break;
                case R.id.tv_zhiye:
                    // The three profession lists are passed as loaded. The confirmed entry's name
                    // goes to tv_zhiye and its id to profession.
                    DialogUitl.showZhiyeDialog(mContext, zhiyebean, zhiyebean1, zhiyebeanall, new DialogUitl.ZhiyeCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, ZhiyeBean.DataBean bean) {

                            if (bean != null) {
                                dialog.dismiss();
                                tv_zhiye.setText(bean.getName());
                                profession = bean.getId();

                            }
                        }
                    });
                    break;
                case R.id.tv_jiemu:
                    DialogUitl.showStringArrayDialog(mContext,
                            jieMuBeans, new DialogUitl.QiwangCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, List<QiWangBean.DataBean> dataBeans) {
                                    // The callback ignores dataBeans and reads isChecked from
                                    // jieMuBeans, so it relies on the dialog setting flags on
                                    // those same objects. Names are joined with "/" for display
                                    // and ids with "," for datings; for example, checked ids 3 and
                                    // 7 named A and B give "A/B" and "3,7". If no options are
                                    // loaded, nothing changes.
                                    if(jieMuBeans.size()>0){
                                        StringBuffer stringBuffer=new StringBuffer();
                                        StringBuffer stringBuffer1=new StringBuffer();
                                        for (int i=0;i<jieMuBeans.size();i++){
                                            if (jieMuBeans.get(i).isChecked()){
                                                stringBuffer.append( jieMuBeans.get(i).getName()+"/");
                                                stringBuffer1.append(jieMuBeans.get(i).getId()+",");

                                            }

                                        }
                                        // Dropping the last character removes the trailing
                                        // separator. With nothing checked, both the label and
                                        // datings become empty.
                                        if (stringBuffer.toString().length()>0){
                                            tv_jiemu.setText(stringBuffer.toString().substring(0,stringBuffer.toString().length()-1));
                                        }else{
                                            tv_jiemu.setText("");
                                        }
                                        if (stringBuffer1.toString().length()>0){
                                            datings=stringBuffer1.toString().substring(0,stringBuffer1.toString().length()-1);
                                        }else{
                                            datings="";

                                        }
                                    }

                                }
                            });
                    break;
                case R.id.tv_birth:
                    // The picked date string is stored as it is; bindDetails converts it with its
                    // yyyy年MM月dd日 pattern.
                    DialogUitl.showDatePickerDialog(mContext, new DialogUitl.DataPickerCallback() {
                        @Override
                        public void onConfirmClick(String date) {

                            tv_birth.setText(date);
                        }
                    });
                    break;
                case R.id.tv_duixiang:

                    DialogUitl.showStringArrayDialog(mContext,
                            qiWangBeans, new DialogUitl.QiwangCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, List<QiWangBean.DataBean> dataBeans) {
                                    // Works like the tv_jiemu case but over qiWangBeans, writing
                                    // tv_duixiang and hopes.
                                    if(qiWangBeans.size()>0){
                                        StringBuffer stringBuffer=new StringBuffer();
                                        StringBuffer stringBuffer1=new StringBuffer();
                                        for (int i=0;i<qiWangBeans.size();i++){
                                            if (qiWangBeans.get(i).isChecked()){
                                                stringBuffer.append( qiWangBeans.get(i).getName()+"/");
                                                stringBuffer1.append(qiWangBeans.get(i).getId()+",");

                                            }

                                        }
                                        if (stringBuffer.toString().length()>0){
                                            tv_duixiang.setText(stringBuffer.toString().substring(0,stringBuffer.toString().length()-1));
                                        }else{
                                            tv_duixiang.setText("");
                                        }
                                        if (stringBuffer1.toString().length()>0){
                                            hopes=stringBuffer1.toString().substring(0,stringBuffer1.toString().length()-1);
                                        }else{
                                            hopes="";

                                        }

                                    }


                                }
                            });

                    break;
                case R.id.tv_shengao:

                    List<String> shengaolist = new ArrayList<>();

                    // Builds 51 entries from 149 to 199. The first and last carry the 及以下 and 及以上
                    // suffixes, and every entry still contains CM for bindDetails to cut at.
                    for (int i = 149; i < 200; i++) {
                        if (i == 149) {
                            shengaolist.add(i + "CM及以下");
                        } else if (i == 199) {
                            shengaolist.add(i + "CM及以上");
                        } else {
                            shengaolist.add(i + "CM");

                        }
                    }

                    DialogUitl.showSelectDialog1(mContext, shengaolist, "",
                            new DialogUitl.SimpleCallback() {

                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    // The chosen text goes into tv_shengao unchanged. bindDetails
                                    // later sends the number before "CM".
                                    tv_shengao.setText(content);
                                }
                            });

                    break;
                case R.id.tv_tizhong:
                    List<String> list = new ArrayList<>();
                        // Builds 70 entries from 30 to 99, the first and last with the 及以下 and 及以上
                        // suffixes. Every entry keeps KG so bindDetails can cut at it.
                        for (int i = 30; i < 100; i++) {
                            if (i == 30) {
                                list.add(i + "KG及以下");
                            } else if (i == 99) {
                                list.add(i + "KG及以上");
                            } else {
                                list.add(i + "KG");

                            }
                        }


                    DialogUitl.showSelectDialog(mContext, list, "",
                            new DialogUitl.SimpleCallback() {
                                @Override
                                public void onConfirmClick(Dialog dialog, String content) {
                                    // The chosen text is stored unchanged, as with height.
                                    tv_tizhong.setText(content);
                                }
                            });

                    break;
                case R.id.tv_jieshao:

                    // The entered text goes into tv_jieshao and is sent as introduction by
                    // bindDetails. This callback dismisses the dialog itself.
                    DialogUitl.showSimpleInputDialog(mContext, "请填写个人介绍", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            dialog.dismiss();
                            tv_jieshao.setText(content);
                        }
                    });

                    break;
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_up:
                    // Offers camera or album. The image comes back through the ImageResultCallback
                    // set in initView, which displays and uploads it.
                    DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                        @Override
                        public void onItemClick(String msg, int resid) {
                            // Any item other than camera falls through to the album.
                            if (resid == R.string.camera) {
                                mImageUtil.getImageByCamera();
                            } else {
                                mImageUtil.getImageByAlumb();
                            }
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };
}

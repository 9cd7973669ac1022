/*
 * Fills a profile screen with a name, sex, age, job, city, follow and fan counts, avatar,
 * verification and membership state, photos, visitor counts and the app version, and routes taps
 * on its rows to other screens or requests. onCreateView inflates the layout, binds the views,
 * wires one shared click listener and loads the profile with getCenter. getCenter runs again on
 * every onResume and after some activity results. It writes server values into the views and into
 * shared state that the click listener later reads: the sex stored on the application object,
 * face_auth, header_img and the photo list behind the grid adapter. Other rows start one-off
 * requests for share data, contact details or a snapChat POST.
 */
package com.syratia.zone.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.MainTabActivity;
import com.syratia.zone.R;
import com.syratia.zone.activity.BlackListActivity;
import com.syratia.zone.activity.DtListActivity;
import com.syratia.zone.activity.GzListActivity;
import com.syratia.zone.activity.HistoryListActivity;
import com.syratia.zone.activity.ImageLoad1Activity;
import com.syratia.zone.activity.InforMationEditActivity;
import com.syratia.zone.activity.MoneyActivity;
import com.syratia.zone.activity.NvshenRZActivity;
import com.syratia.zone.activity.PhotoActivity;
import com.syratia.zone.activity.SettingActivity;
import com.syratia.zone.activity.VipActivity;
import com.syratia.zone.activity.YhListActivity;
import com.syratia.zone.activity.YinsiSettingActivity;
import com.syratia.zone.activity.ZRRZActivity;
import com.syratia.zone.adapter.Photo1_Adapter;
import com.syratia.zone.bean.InforBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.view.MyGridview;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class MyFragment extends BaseFragment {
    /**
     * Root of the inflated layout, kept so it can be returned and used as the binding source.
     */
    View view;

    @BindView(R.id.ll_guanzhu)
    LinearLayout ll_guanzhu;


    @BindView(R.id.ll_black)
    LinearLayout ll_black;


    @BindView(R.id.ll_dt)
    LinearLayout ll_dt;


    @BindView(R.id.ll_yuhui)
    LinearLayout ll_yuhui;


    @BindView(R.id.ll_yinsisetting)
    LinearLayout ll_yinsisetting;

    @BindView(R.id.ll_money)
    LinearLayout ll_money;

    @BindView(R.id.rl_zrrz)
    LinearLayout rl_zrrz;


    @BindView(R.id.ll_vip)
    LinearLayout ll_vip;

    @BindView(R.id.btn_follow) LinearLayout btn_follow;


    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;

    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.sex) ImageView sex;
    @BindView(R.id.tv_age) TextView tv_age;
    @BindView(R.id.tv_type) TextView tv_type;
    @BindView(R.id.tv_city) TextView tv_city;
    @BindView(R.id.tv_guanzhu) TextView tv_guanzhu;
    @BindView(R.id.tv_black) TextView tv_black;
    @BindView(R.id.tv_fensi) TextView tv_fensi;
    @BindView(R.id.img_head) RoundedImageView img_head;
    @BindView(R.id.tv_edit) TextView tv_edit;
    @BindView(R.id.tv_zhenren) TextView tv_zhenren;
    @BindView(R.id.tv_vip) TextView tv_vip;
    @BindView(R.id.ll_fensi) LinearLayout ll_fensi;
    @BindView(R.id.my_gridview) MyGridview my_gridview;
    @BindView(R.id.img_photo) ImageView img_photo;

    /**
     * The same list instance is handed to the grid adapter, so getCenter refills it in place with
     * clear and addAll; a new list assigned here would not reach the adapter.
     */
    List<InforBean.DataBean.PhotosBean> social_photo = new ArrayList<>();

    @BindView(R.id.tv_up) TextView tv_up;
    @BindView(R.id.tv_fangke) TextView tv_fangke;
    @BindView(R.id.tv_fenhui) TextView tv_fenhui;
    @BindView(R.id.tv_huifu) TextView tv_huifu;
    @BindView(R.id.rl_fangke) RelativeLayout rl_fangke;
    @BindView(R.id.rl_kefu) RelativeLayout rl_kefu;
    @BindView(R.id.rl_up) RelativeLayout rl_up;
    @BindView(R.id.tv_version) TextView tv_version;
    @BindView(R.id.rl_share) RelativeLayout rl_share;

    /**
     * Avatar address from the last profile reply. The avatar click sends it to the image viewer,
     * and it stays null until a reply carries one.
     */
    String header_img;

    /**
     * Application object that keeps the sex value getCenter stores and the verification row reads.
     */
    CApplication cApplication;

    /**
     * Twelve names indexed by constellation minus one, so constellation 1 picks the first entry
     * and 12 picks the last.
     */
    String[] xingzuo = {"水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座",
                        "处女座","天秤座","天蝎座","射手座","摩羯座"};

    Photo1_Adapter adapter;

    /**
     * Passed as the type extra to ZRRZActivity. It starts as "0" and getCenter changes it only to
     * "1", so once set it stays "1" for the life of this fragment instance.
     */
    String face_auth = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view=inflater.inflate(R.layout.fragment_my,container,false);
        cApplication=(CApplication)getActivity().getApplication();
        // Binding must come before initView, initEvent and initDatas, since all three use the
        // bound views.
        ButterKnife.bind(this,view);
        initView();
        initEvent();
        initDatas();
        return view;
    }

    @Override
    @SuppressLint("NewApi")
    public void initView() {
        // The adapter reads social_photo directly, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new Photo1_Adapter(getActivity(),social_photo);
        my_gridview.setAdapter(adapter);

        my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any grid item opens the same PhotoActivity; position and id are not passed on.
                startActivity(new Intent(getActivity(),PhotoActivity.class));
            }
        });

        // If the version lookup fails, the label shows the prefix alone.
        tv_version.setText("V:"+getCurrentVersion());
    }

    @Override
    public void initEvent() {
        // Every row registered here uses the one listener below, which dispatches on view id; a
        // view added here also needs a matching case there.
        ll_guanzhu.setOnClickListener(listener);
        ll_black.setOnClickListener(listener);
        ll_dt.setOnClickListener(listener);
        ll_yuhui.setOnClickListener(listener);
        ll_yinsisetting.setOnClickListener(listener);
        ll_money.setOnClickListener(listener);
        rl_zrrz.setOnClickListener(listener);
        ll_vip.setOnClickListener(listener);
        btn_follow.setOnClickListener(listener);
        rl_setting.setOnClickListener(listener);
        tv_edit.setOnClickListener(listener);
        ll_fensi.setOnClickListener(listener);
        tv_huifu.setOnClickListener(listener);
        rl_kefu.setOnClickListener(listener);
        rl_up.setOnClickListener(listener);
        rl_share.setOnClickListener(listener);
        img_head.setOnClickListener(listener);
        rl_fangke.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        // Also called from onActivityResult. Because onResume calls getCenter too, the first
        // display sends the profile request twice: once from onCreateView and once on resume.
        getCenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the page each time the fragment resumes.
        getCenter();
    }

    /**
     * Routes each tap by view id. Most cases open an activity; tv_huifu, rl_kefu and rl_share
     * start network requests, and rl_up asks the host activity to reload its own data.
     */
    View.OnClickListener listener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_guanzhu:
                    // GzListActivity serves both lists: type "1" here and type "2" for ll_fensi.
                    startActivity(new Intent(getActivity(), GzListActivity.class).putExtra("type","1"));
                    break;
                case R.id.ll_black:
                    startActivity(new Intent(getActivity(), BlackListActivity.class));
                    break;
                case R.id.ll_dt:
                    startActivity(new Intent(getActivity(), DtListActivity.class));
                    break;
                case R.id.ll_yuhui:
                    startActivity(new Intent(getActivity(),YhListActivity.class));
                    break;
                case R.id.ll_yinsisetting:
                    startActivity(new Intent(getActivity(),YinsiSettingActivity.class));
                    break;
                case R.id.ll_money:
                    startActivity(new Intent(getActivity(),MoneyActivity.class));
                    break;
                case R.id.rl_zrrz:
                    // Uses the sex that getCenter last stored. "1" opens ZRRZActivity with
                    // face_auth; any other value opens NvshenRZActivity.
                    if (cApplication.getSex().equals("1")) {
                        startActivity(new Intent(getActivity(), ZRRZActivity.class).putExtra("type",face_auth));
                    } else {
                        startActivity(new Intent(getActivity(),NvshenRZActivity.class));
                    }
                    break;
                case R.id.ll_vip:
                    startActivity(new Intent(getActivity(),VipActivity.class));
                    break;
                case R.id.btn_follow:
                    startActivity(new Intent(getActivity(),PhotoActivity.class));
                    break;
                case R.id.rl_setting:
                    startActivity(new Intent(getActivity(),SettingActivity.class));
                    break;
                case R.id.tv_edit:
                    startActivity(new Intent(getActivity(),InforMationEditActivity.class));
                    break;
                case R.id.ll_fensi:
                    startActivity(new Intent(getActivity(),GzListActivity.class).putExtra("type","2"));
                    break;
                case R.id.tv_huifu:
                    signUp();
                    break;
                case R.id.rl_kefu:
                    jiesuo();
                    break;
                // The cast below needs this fragment to be hosted by MainTabActivity; any other
                // host throws ClassCastException.
                case R.id.rl_up:
                    ((MainTabActivity)getActivity()).initDatas();
                    break;
                case R.id.rl_share:
                    share();
                    break;
                case R.id.rl_fangke:
                    startActivity(new Intent(getActivity(), HistoryListActivity.class));
                    break;
                case R.id.img_head:
                    // The viewer gets a JSON array with one entry and a start index of "0". For
                    // example, an avatar address u becomes ["u"].
                    startActivity(new Intent(getActivity(), ImageLoad1Activity.class)
                            .putExtra("imgs", new Gson().toJson(new String[]{header_img}))
                            .putExtra("possion","0"));
                    break;
            }
        }
    };

    /**
     * Requests the profile with a GET to Config.center, also passing that address under
     * request_url in a sorted map, and fills the views from the reply. Each view changes only when
     * its field is present, so a missing field leaves the previous text on screen.
     */
    public void getCenter() {
        RequestParams params = new RequestParams(Config.center);

        SortedMap<Object,Object> map = new TreeMap<Object,Object>();
        map.put("request_url", Config.center);

        xHttpUrl.xUtilsGetRequest(params,map,new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    // status is read with getString, so a numeric 200 in the JSON is coerced to
                    // "200" and still matches.
                    if (status.equals("200")) {
                        // The whole reply is parsed again into InforBean; the JSONObject above
                        // serves only to read status and msg.
                        InforBean bean = new Gson().fromJson(result, InforBean.class);
                        if (bean!=null) {
                            if (bean.getData()!=null) {

                                if (bean.getData().getNickname()!=null) {
                                    tv_name.setText(bean.getData().getNickname());
                                }
                                // Sex "1" picks the first icon and shows the membership row. Any
                                // other value, null included, picks the second icon and hides that
                                // row. Both branches store the value, so a null sex is stored as
                                // well.
                                if (bean.getData().getSex()!=null && bean.getData().getSex().equals("1")) {
                                    cApplication.setSex(bean.getData().getSex());
                                    sex.setImageResource(R.mipmap.ic_nanshengsfd);
                                    ll_vip.setVisibility(View.VISIBLE);
                                } else {
                                    cApplication.setSex(bean.getData().getSex());
                                    sex.setImageResource(R.mipmap.ic_nvshengsd);
                                    ll_vip.setVisibility(View.GONE);
                                }
                                if (bean.getData().getAge()!=null) {
                                    // For example, constellation 3 and age "25" give "白羊座-25岁".
                                    // Without a constellation (0) only the age shows: "25岁".
                                    tv_age.setText((bean.getData().getConstellation()>0 ? xingzuo[bean.getData().getConstellation()-1] + "-" : "") + bean.getData().getAge() + "岁");
                                }
                                if (bean.getData().getProfession()!=null) {
                                    tv_type.setText(bean.getData().getProfession());
                                }
                                if (bean.getData().getPermanent()!=null) {
                                    tv_city.setText("常住城市：" + bean.getData().getPermanent());
                                }
                                if (bean.getData().getFollow()!=null) {
                                    tv_guanzhu.setText(bean.getData().getFollow());
                                }
                                if (bean.getData().getBlack_list()!=null) {
                                    tv_black.setText(bean.getData().getBlack_list());
                                }
                                if (bean.getData().getFollowMe()!=null) {
                                    tv_fensi.setText(bean.getData().getFollowMe());
                                }
                                // Saving header_img next to the display call keeps the avatar
                                // click in step with the image shown.
                                if (bean.getData().getHeader_img()!=null) {
                                    header_img = bean.getData().getHeader_img();
                                    ImgLoader.display(getActivity(), bean.getData().getHeader_img(), img_head);
                                }
                                if (bean.getData().getFace_auth()!=null) {
                                    // Only "1" changes anything; any other value leaves face_auth
                                    // and the label as they were.
                                    if (bean.getData().getFace_auth().equals("1")) {
                                        face_auth = bean.getData().getFace_auth();
                                        tv_zhenren.setText("已通过认证");
                                    }
                                }
                                if (bean.getData().getCustomer_level()!=null) {
                                    if (bean.getData().getCustomer_level().equals("1")) {
                                        // The expiry line is written only for level "1" with a
                                        // positive vip_end. Otherwise tv_vip keeps what it showed
                                        // before.
                                        if (bean.getData().getVip_end()>0) {
                                            tv_vip.setText(DateFormatUtil.timeStamp2Date1(bean.getData().getVip_end(), "yyyy-MM-dd") + "到期");
                                        }
                                    }
                                }
                                // A non-empty photo list replaces the grid contents and hides the
                                // upload placeholder. A null or empty list shows the placeholder
                                // but leaves the old list and grid untouched.
                                if (bean.getData().getPhotos()!=null && bean.getData().getPhotos().size()>0) {
                                    social_photo.clear();
                                    social_photo.addAll(bean.getData().getPhotos());
                                    adapter.notifyDataSetChanged();
                                    img_photo.setVisibility(View.GONE);
                                    tv_up.setVisibility(View.GONE);
                                } else {
                                    img_photo.setVisibility(View.VISIBLE);
                                    tv_up.setVisibility(View.VISIBLE);
                                }
                                if (bean.getData().getVisitors()!=null) {
                                    // For example, a visitors value of "3" reads 有3人访问过你.
                                    tv_fangke.setText("有" + bean.getData().getVisitors() + "人访问过你");
                                }
                                if (bean.getData().getSnapchat()!=null) {
                                    tv_fenhui.setText("有" + bean.getData().getSnapchat() + "人焚毁了你的照片");
                                }

                            }
                        }
                    } else {
                        // Non-200 replies pass status and msg to setCode. A reply without msg
                        // throws JSONException here and ends in the catch below.
                        String msg = "";
                        msg += json.getString("msg");

                        setCode(status,msg);

                    }



                } catch (JSONException e) {
                    // Malformed JSON or a missing status only prints the stack trace, and the
                    // screen stays unchanged.
                    e.printStackTrace();
                }
            }
        });

    }

    //获取当前的版本名
    private String getCurrentVersion() {
        // Any failure, including a detached fragment with no activity, is caught and turns into an
        // empty name.
        try {
            PackageInfo info = getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0);
            Log.e(""
                    , "当前版本名和版本号" + info.versionName + "--" +
                            info.versionCode);
            return info.versionName;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "获取当前版本号出错");
            return "";
        }
    }

    /**
     * Fetches share content with a GET to Config.share and opens the share panel from it. The
     * reply must hold data.weChat with link, title, content and thumb; a missing key throws
     * JSONException and no panel appears.
     */
    public void share() {
        RequestParams params = new RequestParams(Config.share);

        SortedMap<Object,Object> map = new TreeMap<Object,Object>();
        map.put("request_url", Config.share);

        xHttpUrl.xUtilsGetRequest(params,map,new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {

                        // data and weChat are read as strings and parsed again. This works whether
                        // the server sends them as nested objects or as JSON text.
                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);

                        String weChat = json2.getString("weChat");
                        JSONObject json3 = new JSONObject(weChat);

                        String link = json3.getString("link");
                        String title = json3.getString("title");
                        String content = json3.getString("content");
                        String thumb = json3.getString("thumb");

                        OnekeyShare oks = new OnekeyShare();

                        // 分享的标题
                        oks.setTitle(title);
                        // 分享的链接
                        oks.setTitleUrl(link);
                        // 分享的描述
                        oks.setText(content);
                        // 分享的图标
                        oks.setImageUrl(thumb);
                        // link is set both as the title link and as the shared page address.
                        oks.setUrl(link);

                        // 启动分享GUI
                        oks.show(MobSDK.getContext());

                    } else {
                        String msg = "";
                        msg += json.getString("msg");

                        setCode(status,msg);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Fetches contact details with a GET to Config.contactUs and shows them in a dialog. weChat,
     * qq and phone must all be present, or the JSONException skips the dialog.
     */
    public void jiesuo() {
        RequestParams params = new RequestParams(Config.contactUs);

        SortedMap<Object,Object> map = new TreeMap<Object,Object>();
        map.put("request_url", Config.contactUs);

        xHttpUrl.xUtilsGetRequest(params,map,new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {

                        String data = json.getString("data");
                        JSONObject json2 = new JSONObject(data);

                        String weChat = json2.getString("weChat");
                        String qq = json2.getString("qq");
                        String phone = json2.getString("phone");

                        DialogUitl.showAccount(getActivity(),weChat,qq,phone);



                    } else {
                        String msg = "";
                        msg += json.getString("msg");

                        setCode(status,msg);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The one POST among these requests, sent to Config.snapChat with no field besides
     * request_url. Status 200 shows a success toast; anything else goes to setCode.
     */
    public void signUp() {
        RequestParams params = new RequestParams(Config.snapChat);

        SortedMap<Object,Object> map = new TreeMap<Object,Object>();
        map.put("request_url", Config.snapChat);

        xHttpUrl.xUtilsPostRequest(params,map,new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.getString("status");
                    if (status.equals("200")) {
                        showTextToast("恢复成功");
                    } else {
                        String msg = "";
                        msg += json.getString("msg");

                        setCode(status,msg);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile reloads for request code 0 whatever the result, and for a cancelled result
        // from any request.
        if (requestCode==0 || resultCode==Activity.RESULT_CANCELED) {
            // initDatas reruns getCenter, so the profile request goes out again.
            initDatas();
        }
    }
}

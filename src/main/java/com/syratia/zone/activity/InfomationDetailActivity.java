/*
 * Shows another user's profile, chosen by the "cid" intent extra, as a header above a three-page
 * ViewPager. onCreate binds the views, then initView sets up the pages and tab labels, initEvent
 * routes clicks to one shared listener, and initDatas loads the header through getuserInfo. The
 * fields cid, name, header_img and status are filled along the way and read later by the click
 * handlers, the follow toggle and the returned result. The back button, the back key and a failed
 * profile load each set result code 3 with the current follow status. Requests go through xHttpUrl
 * with a sorted map holding the request URL and, for some posts, body values.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.AppFragmentPageAdapter;
import com.syratia.zone.bean.InfHeadBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.fragment.Information1Fragment;
import com.syratia.zone.fragment.Information2Fragment;
import com.syratia.zone.fragment.Information3Fragment;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class InfomationDetailActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_jubao1)
    ImageView img_jubao;
    @BindView(R.id.vp_container)
    ViewPager vp_container;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_ziliao)
    TextView tv_ziliao;
    @BindView(R.id.tv_dongtai)
    TextView tv_dongtai;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_juli)
    TextView tv_juli;
    @BindView(R.id.tv_age_address)
    TextView tv_age_address;
    @BindView(R.id.tv_zhenren)
    TextView tv_zhenren;
    @BindView(R.id.tv_nvshen)
    TextView tv_nvshen;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.bg)
    RoundedImageView bg;
    @BindView(R.id.tv_guanzhu)
    LinearLayout tv_guanzhu;
    @BindView(R.id.check_guanzhu)
    CheckBox check_guanzhu;
    @BindView(R.id.tv_cz)
    TextView tv_cz;
    @BindView(R.id.tv_bu)
    TextView tv_bu;
    /**
     * The profile's id. It is appended to every request URL and passed to the report dialog and
     * the chat screen.
     */
    String cid;
    CApplication cApplication;
    /**
     * fragmentList and textViewList share index order: 0 is tv_photo, 1 is tv_ziliao, 2 is
     * tv_dongtai. onPageSelected indexes textViewList by page position, so both lists must stay
     * the same length and order.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<TextView> textViewList = new ArrayList<TextView>();
    /**
     * status holds the follow state as "0" or "1" and starts at "0". following reads it to choose
     * what to send, and every exit returns it as the "status" extra. name and header_img stay null
     * until the profile loads.
     */
    String name, header_img, status = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses the views at once. cApplication must be
        // set before initView compares ids.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_infomationdetail;
    }

    @Override
    public void initView() {
        img_jubao.setVisibility(View.VISIBLE);
        cid = getIntent().getStringExtra("cid");
        // Opening one's own id requests finish. finish only marks the activity to close, so the
        // rest of initView, initEvent and initDatas still run.
        if (cid != null && cid.equals(cApplication.getCId())) {
            finish();
        }
        fragmentList.add(new Information1Fragment());
        fragmentList.add(new Information2Fragment());
        fragmentList.add(new Information3Fragment());
        textViewList.add(tv_photo);
        textViewList.add(tv_ziliao);
        textViewList.add(tv_dongtai);
        // The adapter pages through fragmentList in order, so page 2 is Information3Fragment.
        vp_container.setAdapter(new AppFragmentPageAdapter(this.getSupportFragmentManager(), fragmentList));
        vp_container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three labels are reset to size 16 and the thre colour, then the selected one
                // is raised to 18 and black. For example, selecting page 1 enlarges tv_ziliao.
                for (TextView view : textViewList) {
                    view.setTextSize(16);
                    view.setTextColor(getResources().getColor(R.color.thre));
                }
                textViewList.get(position).setTextSize(18);
                textViewList.get(position).setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public String getCid() {
        return cid;
    }

    @Override
    public void initEvent() {
        // Every clickable view shares one listener, which tells them apart by view id.
        ll_back.setOnClickListener(listener);
        img_jubao.setOnClickListener(listener);
        tv_photo.setOnClickListener(listener);
        tv_ziliao.setOnClickListener(listener);
        tv_dongtai.setOnClickListener(listener);
        tv_guanzhu.setOnClickListener(listener);
        tv_cz.setOnClickListener(listener);
        tv_bu.setOnClickListener(listener);
        bg.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getuserInfo();
    }

    String[] xingzuo = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public void getuserInfo() {
        // With cid "42" the URL is Config.getuserInfo + "/42". The same string goes into the map
        // under "request_url".
        RequestParams params = new RequestParams(Config.getuserInfo + "/" + cid);
        SortedMap smp = new TreeMap();//使用treemap进行排序
        smp.put("request_url", Config.getuserInfo + "/" + cid);
        // Only the success callback is handled here. A response that is not valid JSON, or has no
        // "status" key, is printed and otherwise ignored.
        xHttpUrl.xUtilsGetRequest(params, smp, new xHttpUrl.FromNetDataBack() {

            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This local status shadows the follow-state field, which is why the field is
                    // written below as InfomationDetailActivity.this.status.
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        ll_view.setVisibility(View.GONE);
                        // The whole response is parsed again into InfHeadBean. nickname,
                        // header_img, is_follow, profession, city and distance are null-checked.
                        // customer_level, face_auth, goddess_auth and sex are compared directly,
                        // so the response must carry them, because the catch below handles only
                        // JSONException.
                        InfHeadBean bean = new Gson().fromJson(result, InfHeadBean.class);
                        if (bean != null && bean.getData() != null) {
                            if (bean.getData().getNickname() != null) {
                                name = bean.getData().getNickname();
                                tv_name.setText(bean.getData().getNickname());
                            }
                            if (bean.getData().getHeader_img() != null) {
                                header_img = bean.getData().getHeader_img();
                                ImgLoader.display(mContext, bean.getData().getHeader_img(), bg);
                            }
                            // A customer_level of "1" shows the badge. Any other value hides it,
                            // so a reload also clears a stale badge.
                            if (bean.getData().getCustomer_level().equals("1")) {
                                tv_vip.setVisibility(View.VISIBLE);
                            } else {
                                tv_vip.setVisibility(View.GONE);
                            }
                            // Stores is_follow as sent; a missing value counts as not followed, as
                            // the check box shows it.
                            InfomationDetailActivity.this.status = bean.getData().getIs_follow() != null ? bean.getData().getIs_follow() : "0";
                            if (bean.getData().getIs_follow() != null && bean.getData().getIs_follow().equals("1")) {
                                check_guanzhu.setChecked(true);
                            } else {
                                check_guanzhu.setChecked(false);
                            }
                            if (bean.getData().getFace_auth().equals("1")) {
                                tv_zhenren.setVisibility(View.VISIBLE);
                            } else {
                                tv_zhenren.setVisibility(View.GONE);
                            }
                            if (bean.getData().getGoddess_auth().equals("1")) {
                                tv_nvshen.setVisibility(View.VISIBLE);
                            } else {
                                tv_nvshen.setVisibility(View.GONE);
                            }
                            // A sex of "1" puts one icon to the right of the name. Every other
                            // value gets the other icon.
                            if (bean.getData().getSex().equals("1")) {
                                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_nanshengsfd), null);
                            } else {
                                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_nvshengsd), null);
                            }
                            // constellation is 1..12: 1 reads xingzuo[0] and 12 reads xingzuo[11].
                            // Without one (0) only the age shows.
                            tv_age_address.setText((bean.getData().getConstellation() > 0 ? xingzuo[bean.getData().getConstellation() - 1] + "-" : "") + bean.getData().getAge() + "岁");
                            if (bean.getData().getProfession() != null) {
                                tv_type.setText(bean.getData().getProfession());
                            }
                            String text = "";
                            // A last_login of 0 or less leaves the time text empty.
                            if (bean.getData().getLast_login() > 0) {
                                text = DateFormatUtil.getTimeFormatText(bean.getData().getLast_login());
                            }
                            // A missing city, or the placeholder text compared here, gives only
                            // the time text. A city with no usable distance gives "city · time".
                            // Both present give "distance · city · time". With an empty time text
                            // the line ends in " · ".
                            if (bean.getData().getCity() == null || bean.getData().getCity().equals("不显示所在位置")) {
                                tv_juli.setText(text);
                            } else if (bean.getData().getDistance() == null || bean.getData().getDistance().equals("不显示所在位置")) {
                                tv_juli.setText(bean.getData().getCity() + " · " + text);
                            } else {
                                tv_juli.setText(bean.getData().getDistance() + " · " + bean.getData().getCity() + " · " + text);
                            }

                        }
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status, msg);
                        // On a failed load the activity returns code 3 with the current follow
                        // status, which is still "0" on the first load, then closes.
                        setResult(3,new Intent().putExtra("status", InfomationDetailActivity.this.status));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bg:
                    // The viewer gets a JSON array holding the one header URL and a "possion"
                    // extra of "0".
                    startActivity(new Intent(mContext, ImageLoad1Activity.class).putExtra("imgs", new Gson().toJson(new String[]{header_img})).putExtra("possion", "0"));
                    break;
                // Same exit as the back key in onKeyDown: result code 3 carrying the follow
                // status.
                case R.id.ll_back:
                    Intent intent = new Intent();
                    intent.putExtra("status", status);
                    setResult(3, intent);
                    finish();
                    break;
                case R.id.img_jubao1:
                    DialogUitl.showJubao(InfomationDetailActivity.this, cid);
                    break;
                // Tab labels map to pages 0, 1 and 2, in the same order as fragmentList.
                case R.id.tv_photo:
                    vp_container.setCurrentItem(0);
                    break;
                case R.id.tv_ziliao:
                    vp_container.setCurrentItem(1);
                    break;
                case R.id.tv_dongtai:
                    vp_container.setCurrentItem(2);
                    break;
                case R.id.tv_guanzhu:
                    following();
                    break;
                // tv_cz calls jiesuo with "2" and tv_bu calls it with "1".
                case R.id.tv_cz:
                    jiesuo("2");
                    break;
                case R.id.tv_bu:
                    jiesuo("1");
                    break;
            }
        }
    };

    /**
     * Posts to Config.unlock + "/" + cid. type is not sent; it only picks the action on success.
     * "1" opens MessageChatActivity with cid, header_img and name. Any other value shows the
     * wx_account and qq_account from the response's data.
     */
    public void jiesuo(final String type) {
        RequestParams params = new RequestParams(Config.unlock + "/" + cid);
        SortedMap smp = new TreeMap();//使用treemap进行排序
        smp.put("request_url", Config.unlock + "/" + cid);
        xHttpUrl.xUtilsPostRequest(params, smp, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        if (type.equals("1")) {
                            startActivity(new Intent(mContext, MessageChatActivity.class).putExtra("cid", cid).putExtra("headimg", header_img).putExtra("name", name));
                        } else {
                            // data is read as text and parsed again as an object. If either
                            // account key is missing, a JSONException is thrown, caught below, and
                            // no dialog appears.
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            String wxcode = jsonObject1.getString("wx_account");
                            String qqcode = jsonObject1.getString("qq_account");
                            DialogUitl.showAccount(mContext, wxcode, qqcode, "");

                        }
                    } else {
                        String msg = "" + jsonObject.getString("msg");
                        // A 401 goes to setCode with the message. Any other status also passes the
                        // response's data text and cid to setCode1.
                        if (status.equals("401")) {
                            setCode(status, msg);
                        } else {
                            String datas = "" + jsonObject.getString("data");
                            setCode1(status, msg, datas, cid);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the opposite of the stored status. For example, status "1" sends "0", and any value
     * other than "0" also sends "0". The map gets a "status" entry only when "1" is sent.
     */
    public void following() {
        RequestParams params = new RequestParams(Config.following + "/" + cid);
        if (status.equals("0")) {
            params.addBodyParameter("status", "1");
        } else {
            params.addBodyParameter("status", "0");
        }
        SortedMap smp = new TreeMap();//使用treemap进行排序
        smp.put("request_url", Config.following + "/" + cid);
        if (status.equals("0")) {
            smp.put("status", "1");
        }
        xHttpUrl.xUtilsPostRequest(params, smp, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // The local follow state is not flipped here. It changes only when getuserInfo
                    // reloads the profile and rewrites status and the check box.
                    if (status.equals("200")) {
                        showTextToast("操作成功");
                        getuserInfo();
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
     * Posts status "1" to Config.blacking + "/" + cid, in both the body and the map. Success only
     * shows a toast; no field or view changes.
     */
    public void lahei() {
        RequestParams params = new RequestParams(Config.blacking + "/" + cid);
        params.addBodyParameter("status", "1");
        SortedMap smp = new TreeMap();//使用treemap进行排序
        smp.put("request_url", Config.blacking + "/" + cid);
        smp.put("status", "1");
        xHttpUrl.xUtilsPostRequest(params, smp, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        showTextToast("拉黑成功");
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, returning the same result as ll_back. Repeats
        // of a held key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("status", status);
            setResult(3, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

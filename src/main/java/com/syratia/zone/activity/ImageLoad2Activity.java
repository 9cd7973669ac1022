/*
 * Shows a swipeable gallery of photos passed as a JSON array of photo objects in the "imgs" extra,
 * and lets the user switch the shown photo's role between "0" and "1" through a checkbox row.
 * Setup and the page-change listener keep possion and id on the photo on screen, and the checkbox
 * mirrors whether that photo's role is "1". Tapping the row sends the opposite role for id to the
 * server and, on success, stores it on the photo and updates the checkbox.
 */
package com.syratia.zone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.bean.InforBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ImageLoad2Activity extends BaseActivity {
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    CheckBox tv_fenhui;
    LinearLayout ll_fenhui;
    CApplication cApplication;
    /**
     * Parsed from the intent in initView; each bean supplies the image link, the id sent to the
     * server, and the role that drives the checkbox.
     */
    List<InforBean.DataBean.PhotosBean> imageListBeans = new ArrayList();
    /**
     * id and possion are updated together, at start and in onPageSelected, so following acts on
     * the photo currently shown.
     */
    String id;
    int possion = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        cApplication = ((CApplication) getApplication());
        cApplication.addActivity(this);
        initView();
        initEvent();
        initDatas();

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.viewpager_layout1;
    }

    @Override
    public void initView() {
        String imgs = getIntent().getStringExtra("imgs");
        // Integer.parseInt throws on a null or non-numeric extra, and the index must lie within
        // the parsed array because it is used with get below.
        possion = Integer.parseInt(getIntent().getStringExtra("possion"));
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonArray array = parser.parse(imgs).getAsJsonArray();  //创建JsonArray数组，将获取到的json数组格式字符串添加到Jsonarray数组中
        for (JsonElement p : array) {   //循环遍历
            //使用GSON，直接转成Bean对象
            InforBean.DataBean.PhotosBean s = new Gson().fromJson(p, InforBean.DataBean.PhotosBean.class);
            imageListBeans.add(s);
        }
        tv_fenhui = (CheckBox) findViewById(R.id.tv_fenhui);
        ll_fenhui = (LinearLayout) findViewById(R.id.ll_fenhui);

        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        //adapter
        pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(ImageLoad2Activity.this).inflate(R.layout.item_sample, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_view);
                Glide.with(ImageLoad2Activity.this).load(imageListBeans.get(position).getLink()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public int getCount() {
                return imageListBeans.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The listener is attached only after this, so the starting photo's id and checkbox are
        // set here by hand. A null role counts as unchecked; for example, roles "1", null and "0"
        // give checked, unchecked and unchecked.
        id = imageListBeans.get(possion).getId();
        viewPager.setCurrentItem(possion);
        if (imageListBeans.get(possion).getRole() != null && imageListBeans.get(possion).getRole().equals("1")) {
            tv_fenhui.setChecked(true);
        } else {
            tv_fenhui.setChecked(false);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (i == 0) {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Moves possion and id to the newly selected page and redraws the checkbox from
                // that photo's stored role, so a role changed earlier by following shows again
                // when the user returns.
                possion = i;
                id = imageListBeans.get(possion).getId();
                if (imageListBeans.get(possion).getRole() != null && imageListBeans.get(possion).getRole().equals("1")) {
                    tv_fenhui.setChecked(true);
                } else {
                    tv_fenhui.setChecked(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initEvent() {
        // The row sends the role opposite to the checkbox: checked sends "0", unchecked sends "1".
        // The checkbox changes only in the success branch of following.
        ll_fenhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_fenhui.isChecked()) {
                    following("0");
                } else {
                    following("1");
                }
            }
        });
    }

    //设置当前照片的role
    public void following(final String role) {
        // The photo shown now; the answer is kept on it even if the pager has moved on.
        final int at = possion;
        // The request goes to Config.photo followed by the photo id, with role always in the body;
        // the sorted map passed along carries role only when it is not "0".
        RequestParams params = new RequestParams(Config.photo + "/" + id);
        params.addBodyParameter("role", role);
        SortedMap<String, String> packageParams = new TreeMap<String, String>();
        packageParams.put("request_url", Config.photo + "/" + id);
        if (!role.equals("0")) {
            packageParams.put("role", role);
        }
        xHttpUrl.xUtilsPostRequest(params, packageParams, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        showTextToast("设置成功");
                        // Writing the role back to the bean lets onPageSelected show the new state
                        // later; any non-"200" status leaves both the bean and the checkbox
                        // unchanged and goes to setCode.
                        imageListBeans.get(at).setRole(role);
                        if (role.equals("0")) {
                            tv_fenhui.setChecked(false);
                        } else {
                            tv_fenhui.setChecked(true);
                        }
                    }else {
                        String msg = "" + jsonObject.getString("msg");
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


}

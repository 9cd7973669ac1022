/*
 * Shows a full-screen, swipeable gallery of image URLs passed as a JSON array string in the "imgs"
 * extra, opening at the index given as a string in "possion". initView parses the array into
 * imageListBeans, then builds a pager adapter that inflates one page per URL, loads it with Glide,
 * and closes the screen when the image is tapped.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.view.CountDownProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ImageLoad1Activity extends BaseActivity {
    ViewPager viewPager;
    PagerAdapter pagerAdapter;
    TextView tv_fenhui;
    CApplication cApplication;
    /**
     * Filled once in initView before the adapter is set; the adapter's count and pages read it
     * directly.
     */
    List<String> imageListBeans = new ArrayList();
    String id;
    CountDownProgressBar cpb_countdown;
    int possion = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        cApplication = ((CApplication) getApplication());
        cApplication.addActivity(this);
        initView();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.viewpager_layout;
    }

    @Override
    public void initView() {
        String imgs = getIntent().getStringExtra("imgs");
        // The extra must be a decimal integer string, since Integer.parseInt throws for null or
        // anything else; for example, "2" with three images opens on the third.
        possion = Integer.parseInt(getIntent().getStringExtra("possion"));
        JsonParser parser = new JsonParser();  //创建JSON解析器
        JsonArray array = parser.parse(imgs).getAsJsonArray();  //创建JsonArray数组，将获取到的json数组格式字符串添加到Jsonarray数组中
        for (JsonElement p : array) {   //循环遍历
            //使用GSON，直接转成字符串
            String s = new Gson().fromJson(p, String.class);
            imageListBeans.add(s);
        }
        cpb_countdown = (CountDownProgressBar) findViewById(R.id.cpb_countdown);
        tv_fenhui = (TextView) findViewById(R.id.tv_fenhui);
        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        //adapter
        pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(ImageLoad1Activity.this).inflate(R.layout.item_sample, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_view);
                Glide.with(ImageLoad1Activity.this).load(imageListBeans.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page view is added to the container and returned as its own key, which is
                // why isViewFromObject compares by identity and destroyItem can remove the key as
                // a view.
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
        // The starting page is set after the adapter, since the pager has no pages to move to
        // before it has one.
        viewPager.setCurrentItem(possion);

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initEvent() {
    }


}

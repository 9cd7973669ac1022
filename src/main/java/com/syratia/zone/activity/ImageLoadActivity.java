/*
 * Shows a swipeable full-screen gallery of photos passed in as a JSON array, with a per-photo
 * self-destruct flow. initView parses the intent extras into the bean list. It then builds a pager
 * whose pages load each entry's vague link, and sets a status label from the selected entry's role
 * and snapchat flags. A long press on an eligible photo stores its pid in id and calls following
 * or following1. These fetch the photo from the server, swap in the returned link, write the new
 * flags back into the list and, when a play time is given, run a countdown that ends by fetching
 * again. The fields possion and id are state shared by the page listener, the long-press handler
 * and these requests.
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
import com.syratia.zone.bean.InfPhotoBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.view.CountDownProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ImageLoadActivity extends BaseActivity {
    ViewPager viewPager;
    /**
     * One entry per page; the adapter reads it by position, and the request callbacks overwrite an
     * entry's snapchat and vague link in place, so later page rebuilds show the fetched image.
     */
    List<InfPhotoBean.DataBean.ListBean> imageListBeans = new ArrayList<>();
    PagerAdapter pagerAdapter;
    TextView tv_fenhui;
    CountDownProgressBar cpb_countdown;
    /**
     * Pid of the photo the next request targets; it is set for the start page and on each long
     * press, and read again when a countdown's finish callback fetches.
     */
    String id;
    /**
     * Index of the selected page: it starts from the intent extra and is then overwritten by
     * onPageSelected and by a long press; the label logic and long-press eligibility read it.
     */
    int possion = 0;
    CApplication cApplication;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window's content as secure, keeping it out of
        // screenshots and non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        cApplication = (CApplication) getApplication();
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
        // The position arrives as a string extra; a missing or non-numeric value makes parseInt
        // throw NumberFormatException.
        possion = Integer.parseInt(getIntent().getStringExtra("possion"));

        // Each array element is mapped to a ListBean with Gson; an empty array leaves the list
        // empty, so the later get(possion) throws IndexOutOfBoundsException.
        JsonArray array = new JsonParser().parse(imgs).getAsJsonArray();
        for(JsonElement elememt:array){
            InfPhotoBean.DataBean.ListBean bean = new Gson().fromJson(elememt,InfPhotoBean.DataBean.ListBean.class);
            imageListBeans.add(bean);
        }

        cpb_countdown = (CountDownProgressBar) findViewById(R.id.cpb_countdown);
        tv_fenhui = (TextView) findViewById(R.id.tv_fenhui);
        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageListBeans.size();
            }
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works here because instantiateItem returns the inflated page view
                // itself as the key object.
                return view == object;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                // A fresh page view is inflated per call and added to the container; destroyItem
                // removes that same view when the pager drops the page.
                View contextView = LayoutInflater.from(ImageLoadActivity.this).inflate(R.layout.item_sample, null);
                final ImageView img_view = (ImageView) contextView.findViewById(R.id.img_view);
                // After a successful request this field holds the fetched link, so a rebuilt page
                // shows that image instead.
                Glide.with(ImageLoadActivity.this).load(imageListBeans.get(position).getVague_link()).into(img_view);
                img_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the image closes the viewer.
                        finish();
                    }
                });
                img_view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Eligibility is read from the entry at possion, the selected page, while
                        // the request below uses the pressed position; only role "1" entries can
                        // trigger a request.
                        if(imageListBeans.get(possion).getRole().equals("1")){
                            if(imageListBeans.get(possion).getSnapchat() != null && imageListBeans.get(possion).getSnapchat().equals("1")){
                                // An entry already marked snapchat "1" returns false, which leaves
                                // the long press unconsumed and sends nothing.
                                return false;
                            }else{
                                tv_fenhui.setVisibility(View.GONE);
                                // id must be set before the request, because following() and
                                // following1() build the URL from id; they write the result back
                                // at the pressed position, wherever the pager is by then.
                                possion = position;
                                id =imageListBeans.get(position).getPid();
                                // Tag "6666" routes to following1 and its Config.get endpoint; any
                                // other or null tag uses following and Config.photo.
                                if(imageListBeans.get(position).getTag() != null && imageListBeans.get(position).getTag().equals("6666")){
                                    following1(img_view, position);
                                }else{
                                    following(img_view, position);
                                }
                            }
                        }
                        // Every path except the snapchat "1" case consumes the long press,
                        // including entries whose role is not "1", which do nothing.
                        return true;
                    }
                });
                container.addView(contextView);
                return contextView;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Seeds id for the start page; onPageSelected never changes it, only a long press does.
        id = imageListBeans.get(possion).getPid();
        viewPager.setCurrentItem(possion);
        // The page listener is attached only after setCurrentItem, so the start page's label is
        // set here by the same rules: role "1" with snapchat "1" shows one text, other role "1"
        // entries show another, and any other role hides the label.
        if(imageListBeans.get(possion).getRole().equals("1")){
            if(imageListBeans.get(possion).getSnapchat() != null && imageListBeans.get(possion).getSnapchat().equals("1")){
                tv_fenhui.setVisibility(View.VISIBLE);
                tv_fenhui.setText("该照片已焚毁");
            }else{
                tv_fenhui.setVisibility(View.VISIBLE);
                tv_fenhui.setText("长按可查看图片");
            }
        }else{
            tv_fenhui.setVisibility(View.GONE);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                possion = position;
                // possion is assigned first, so the role check and the snapchat check both read
                // the newly selected entry.
                if(imageListBeans.get(ImageLoadActivity.this.possion).getRole().equals("1")){
                    if(imageListBeans.get(position).getSnapchat() != null && imageListBeans.get(position).getSnapchat().equals("1")){
                        tv_fenhui.setVisibility(View.VISIBLE);
                        tv_fenhui.setText("该照片已焚毁");
                    }else{
                        tv_fenhui.setVisibility(View.VISIBLE);
                        tv_fenhui.setText("长按可查看图片");
                    }
                }else {
                    tv_fenhui.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * 阅后即焚
     * */
    public void following(final ImageView img_view, final int at){
        // The URL is built from the id field at call time, not from at, so a repeat call from the
        // countdown uses whatever pid the latest long press stored.
        RequestParams params = new RequestParams(Config.photo + "/" +id);
        SortedMap<String,String> xMap = new TreeMap<>();
        // The same URL is also passed under request_url in a TreeMap, which keeps its keys sorted.
        xMap.put("request_url", Config.photo + "/" +id);
        xHttpUrl.xUtilsGetRequest(params, xMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject mResult = new JSONObject(result);
                    String status = mResult.getString("status");
                    // Only status "200" updates the image; any other status passes status and msg
                    // to the inherited setCode.
                    if (status.equals("200")) {
                        InfPhotoBean photoBean = new Gson().fromJson(result,InfPhotoBean.class);
                        Glide.with(ImageLoadActivity.this).load(photoBean.getData().getLink()).into(img_view);
                        // Write-back goes to the pressed position at, so the list keeps the
                        // fetched flags and link even if the pager has moved on.
                        imageListBeans.get(at).setSnapchat(photoBean.getData().getSnapchat());
                        imageListBeans.get(at).setVague_link(photoBean.getData().getLink());
                        // A countdown runs only when the returned snapchat is "0" and play is
                        // positive; play is multiplied by 1000, so play 5 gives a duration of
                        // 5000.
                        if(photoBean.getData().getSnapchat().equals("0")){
                            if(photoBean.getData() != null && photoBean.getData().getPlay() > 0){
                                cpb_countdown.setVisibility(View.VISIBLE);
                                cpb_countdown.setDuration(photoBean.getData().getPlay() * 1000, new CountDownProgressBar.OnFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        tv_fenhui.setVisibility(View.VISIBLE);
                                        cpb_countdown.setVisibility(View.GONE);
                                        tv_fenhui.setText("该照片已焚毁");
                                        // When the countdown ends the label is shown, the bar
                                        // hidden and the same photo fetched again; the cycle
                                        // repeats only while responses keep snapchat "0" with a
                                        // positive play.
                                        following(img_view, at);
                                    }
                                });
                            }
                        }
                    }else{
                        String msg = mResult.getString("msg");
                        setCode(status,"" + msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing status or msg key only prints the stack trace
                    // and leaves the view unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 阅后即焚 style2
     * */
    public void following1(final ImageView img_view, final int at){
        // Same flow as following but against Config.get; its finish callback repeats following1,
        // so a photo keeps the endpoint it started with.
        RequestParams params = new RequestParams(Config.get + "/" +id);
        SortedMap<String,String> xMap = new TreeMap<>();
        xMap.put("request_url", Config.get + "/" +id);
        xHttpUrl.xUtilsGetRequest(params, xMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject mResult = new JSONObject(result);
                    String status = mResult.getString("status");
                    if (status.equals("200")) {
                        InfPhotoBean photoBean = new Gson().fromJson(result,InfPhotoBean.class);
                        Glide.with(ImageLoadActivity.this).load(photoBean.getData().getLink()).into(img_view);
                        imageListBeans.get(at).setSnapchat(photoBean.getData().getSnapchat());
                        imageListBeans.get(at).setVague_link(photoBean.getData().getLink());

                        if(photoBean.getData().getSnapchat().equals("0")){
                            if(photoBean.getData() != null && photoBean.getData().getPlay() > 0){
                                cpb_countdown.setVisibility(View.VISIBLE);
                                cpb_countdown.setDuration(photoBean.getData().getPlay() * 1000, new CountDownProgressBar.OnFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        tv_fenhui.setVisibility(View.VISIBLE);
                                        cpb_countdown.setVisibility(View.GONE);
                                        tv_fenhui.setText("该照片已焚毁");
                                        following1(img_view, at);
                                    }
                                });
                            }
                        }
                    }else{
                        String msg = mResult.getString("msg");
                        setCode(status,"" + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Shows a paged, pull-to-refresh list fetched from Config.getdates, filtered by two pairs of
 * spinners and a category grid, above a banner carousel. onCreateView inflates and binds once,
 * then runs initView, initEvent and initDatas in that order. page, slot, sex1 and did are shared
 * state that getindex turns into the request. Every filter change or refresh sets page to 1, so
 * the reply replaces dataBeans; load-more raises page, so the reply is appended. Row actions open
 * details, report, pick a photo through ProcessImageUtil for signUp, or confirm ending; both of
 * the last two post to the entry remembered in date_id.
 */
package com.syratia.zone.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.huison.widget.refresh.PullRefreshLoadMoreLayout;
import com.syratia.zone.BaseFragment;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.activity.BmListActivity;
import com.syratia.zone.activity.WebX5Activity;
import com.syratia.zone.activity.YueHuiDetailActivity;
import com.syratia.zone.adapter.Fragmentyuhui1_Adapter;
import com.syratia.zone.adapter.YHTypeGrid_Adapter;
import com.syratia.zone.bean.BannerBean;
import com.syratia.zone.bean.QiWangBean;
import com.syratia.zone.bean.YueHuiListBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DisplayHelper;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.utils.ProcessImageUtil;
import com.syratia.zone.view.MyGridview;
import com.syratia.zone.view.MyListview;
import com.syratia.zone.view.MyScrollView;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class YueHuiFragment extends BaseFragment {
    /**
     * Cached across calls, so later onCreateView calls return the same view with its listeners and
     * loaded data instead of inflating again.
     */
    View rootView;
    @BindView(R.id.layout_pull_refresh_load_more)
    PullRefreshLoadMoreLayout pullRefreshLayout;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.tv_hide)
    LinearLayout tv_hide;
    @BindView(R.id.tv_title1)
    LinearLayout tv_title1;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.spinner2)
    Spinner spinner2;
    @BindView(R.id.spinner3)
    Spinner spinner3;
    @BindView(R.id.img_shaixuan)
    TextView img_shaixuan;

    @BindView(R.id.list_view)
    MyListview list_view;
    @BindView(R.id.banner)
    MZBannerView banner;
    //九宫格
    @BindView(R.id.gridview1)
    MyGridview gridview1;
    @BindView(R.id.img_address)
    TextView img_address;

    /**
     * A choice's index becomes slot; index 0 means no filter, because getindex leaves slot out
     * when it is "0".
     */
    private String[] name = {"全部约会", "当前约会"};
    private ArrayAdapter<String> adapter;
    /**
     * A choice's index becomes sex1; for example, the third item sets sex1 to "2" and the request
     * carries sex=2, while index 0 sends no sex parameter.
     */
    private String[] sex = {"不限性别", "只看男士", "只看女士"};

    private ArrayAdapter<String> adapter1;

    Fragmentyuhui1_Adapter fragmentyuhui1_adapter;
    YHTypeGrid_Adapter typeGrid_adapter;
    //列表在屏幕上的位置
    private int[] mLocationHide = new int[2];

    CApplication cApplication;
    /**
     * Pages start at 1; page 1 replaces the list and higher pages append to it.
     */
    int page = 1;
    String slot = "0";
    String sex1 = "0";
    /**
     * Empty means no category filter; it holds the id of the grid item tapped last, and tapping
     * that item again clears it.
     */
    String did = "";
    //返回的约会列表
    List<YueHuiListBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    //返回轮播图列表
    List<BannerBean.DataBean> bannerlist = new ArrayList<>();
    //返回的九宫格列表
    List<QiWangBean.DataBean> jieMuBeans = new ArrayList<>();

    /**
     * Set in setBmlist before any dialog opens, and read later by signUp and ending, which run
     * only after a photo arrives or a confirm is pressed.
     */
    String date_id;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_yuehui, container, false);
            ButterKnife.bind(this, rootView);
            // Must be set before initEvent, which reads getCId from it, and before any banner
            // click, which reads its token.
            cApplication = (CApplication) getActivity().getApplication();
            initView();
            initEvent();
            initDatas();
        }
        return rootView;
    }


    @Override
    public void initView() {
        // Created before any row can start a signup; a picked photo reaches signUp through
        // onSuccess, and signUp uses the date_id stored when the row was tapped.
        mImageUtil = new ProcessImageUtil(getActivity());
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                // A null file starts no upload.
                if (file != null) {
                    signUp(file);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void initEvent() {
        img_shaixuan.setOnClickListener(listener);
        img_address.setOnClickListener(listener);
        // Footer height comes from a dimension resource, and load-more is switched on, so
        // onLoadMore below can fire.
        pullRefreshLayout.setDefaultFooter(getResources().getDimensionPixelOffset(R.dimen.refresh_footer_height));
        pullRefreshLayout.setAllowLoadMore(true);
        pullRefreshLayout.setListener(new PullRefreshLoadMoreLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                /*刷新*/
                page = 1;
                getindex();
                // The refresh indicator is closed 1000 ms after the request is issued, whether or
                // not the reply has arrived by then.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshLayout.endRefreshing();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                /*加载更多*/
                page++;
                getindex();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshLayout.endLoadMore();
                    }
                }, 1000);

            }
        });
        scrollView.setScrollChangedListener(new MyScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Threshold is the list's screen y plus 40 dp, doubled: with the list at 500 px
                // and 40 dp equal to 120 px, the limit is 1240, so y=1000 hides tv_hide and y=1300
                // shows it.
                list_view.getLocationOnScreen(mLocationHide);
                mLocationHide[1] += DisplayHelper.dp2px(getActivity(), 40);
                if (y < mLocationHide[1] * 2) {
                    tv_hide.setVisibility(View.GONE);
                } else {
                    tv_hide.setVisibility(View.VISIBLE);
                }
            }
        });
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Pages without a link do nothing. When is_activity is "1", the URL gets the
                // second space-separated part of the token as auth, then the version suffix. For
                // example, token "k abc" yields link?auth=abc&version=…&version_code=….
                if (bannerlist.get(position).getLink() != null) {
                    if (bannerlist.get(position).getIs_activity().equals("1")) {
                        String authParam = "?auth=" + cApplication.getToken().split(" ")[1];
                        String versionParams = getCurrentVersion();
                        startActivity(new Intent(getActivity(), WebX5Activity.class).putExtra("url", bannerlist.get(position).getLink() + authParam + versionParams));
                    } else {
                        startActivity(new Intent(getActivity(), WebX5Activity.class).putExtra("url", bannerlist.get(position).getLink()));
                    }
                }
            }
        });
        // One adapter is shared by spinner and spinner2; the listener keeps both on the same
        // position.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, name);
        //设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter添加到spinner中
        spinner.setAdapter(adapter);
        spinner2.setAdapter(adapter);
        //添加事件Spinner事件监听
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
        spinner2.setOnItemSelectedListener(new SpinnerSelectedListener());

        // Likewise, spinner1 and spinner3 share adapter1 and a listener that keeps them in step.
        adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, sex);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter添加到spinner中
        spinner1.setAdapter(adapter1);
        spinner3.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new SpinnerSelectedListener1());
        spinner3.setOnItemSelectedListener(new SpinnerSelectedListener1());

        fragmentyuhui1_adapter = new Fragmentyuhui1_Adapter(getActivity(), dataBeans);
        fragmentyuhui1_adapter.setId(cApplication.getCId());
        fragmentyuhui1_adapter.setClickListener(new Fragmentyuhui1_Adapter.SetClickLis() {
            @Override
            public void setClick(int position, boolean isdetail) {
                if (isdetail) {
                    // Opened with request code 123, unlike a plain row click, which starts the
                    // detail screen without a result.
                    startActivityForResult(new Intent(getActivity(), YueHuiDetailActivity.class).putExtra("date_id", dataBeans.get(position).getId()), 123);
                } else {
                    DialogUitl.showJubao(getActivity(), dataBeans.get(position).getCid());
                }
            }

            @Override
            public void setBmlist(int position, boolean isBMlist) {
                // Stored before either branch, because the upload or the end request runs later
                // from a dialog callback and needs to know which entry it belongs to.
                date_id = dataBeans.get(position).getId();
                if (isBMlist) {
                    DialogUitl.showSimpleDialog(getActivity(), null, "报名需要发送你的正脸照片（只有TA才能看到）", "选择照片", true, new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            DialogUitl.showStringArrayDialog(getActivity(), new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                                @Override
                                public void onItemClick(String strValue, int pos) {
                                    // pos is compared with the resource id passed in the array, so
                                    // any value other than R.string.camera takes the album path.
                                    if (pos == R.string.camera) {
                                        mImageUtil.getImageByCamera();
                                    } else {
                                        mImageUtil.getImageByAlumb();
                                    }
                                }
                            });
                        }
                    });
                } else {
                    DialogUitl.showSimpleDialog(getActivity(), null, "确定要结束报名吗？", true, new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            ending();
                        }
                    });
                }
            }

            @Override
            public void goBmlist(int position) {
                startActivity(new Intent(getActivity(), BmListActivity.class).putExtra("date_id", dataBeans.get(position).getId()));

            }
        });
        list_view.setAdapter(fragmentyuhui1_adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getActivity(), YueHuiDetailActivity.class).putExtra("date_id", dataBeans.get(i).getId()));
            }
        });


        typeGrid_adapter = new YHTypeGrid_Adapter(getActivity(), jieMuBeans);
        gridview1.setAdapter(typeGrid_adapter);
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Toggle: with did "" a tap on id "5" sets "5", and a second tap on "5" sets ""
                // again; either way the list is reloaded from page 1.
                if (!did.equals(jieMuBeans.get(i).getId())) {
                    did = jieMuBeans.get(i).getId();
                } else {
                    did = "";
                }
                page = 1;
                getindex();
            }
        });
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only img_shaixuan has a case; it opens DialogUitl.showFabu with the current
            // categories in jieMuBeans.
            switch (view.getId()) {
                case R.id.img_shaixuan:
                    DialogUitl.showFabu(getActivity(), jieMuBeans);
                    break;
            }
        }
    };

    //获取版本号
            private String getCurrentVersion() {

        // Returns "&version=<name>&version_code=<code>" to be appended after the auth parameter;
        // any exception returns "", so the banner URL is still built, just without version data.
        try {
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0);
            String version = packInfo.versionName;
            int versionCode = packInfo.versionCode;

            Log.e("", "&version=" + version + "&version_code=" +
                    versionCode);

            return "&version=" + packInfo.versionName + "&version_code=" + packInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "获取当前版本号出错");
            return "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is paused here and started in onResume, so it only runs while the fragment is
        // in the foreground.
        banner.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
        // Each resume reloads the first page; on first display, initDatas has also asked for page
        // 1, and whichever reply arrives later replaces the list.
        page = 1;
        getindex();
    }

    private ProcessImageUtil mImageUtil;

    @Override
    public void initDatas() {
        // Loads the categories for the grid, the first page of the list and the banner pages; the
        // three requests do not depend on each other.
        page = 1;
        getdatings();
        getindex();
        getBanner();
    }


    //参加约会
    public void signUp(File file) {
        // The URL ends with date_id; map mirrors the URL and the type field but not the photo
        // file. Status "200" shows a toast, and any other status passes status and msg to setCode.
        RequestParams params = new RequestParams(Config.signUp + "/" + date_id);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("photo", file);
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("request_url", Config.signUp + "/" + date_id);
        map.put("type", "1");
        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        showTextToast("报名成功");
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

    public void ending() {
        // Sends status=2 for date_id; on success it reloads page 1, so the changed entry shows up
        // in the list.
        RequestParams params = new RequestParams(Config.ending + "/" + date_id);
        params.addBodyParameter("status", "2");
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("request_url", Config.ending + "/" + date_id);
        map.put("status", "2");
        xHttpUrl.xUtilsPostRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        showTextToast("结束成功");
                        page = 1;
                        getindex();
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

    //切换下拉框
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            // The position becomes slot as text, and is mirrored on both spinners so the pair
            // always shows the same filter before the list reloads from page 1.
            slot = position + "";
            spinner.setSelection(position);
            spinner2.setSelection(position);
            page = 1;
            getindex();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    class SpinnerSelectedListener1 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Same pattern for sex1: index 0 means no sex filter, and both spinner1 and spinner3
            // are moved to the chosen index.
            sex1 = i + "";
            spinner1.setSelection(i);
            spinner3.setSelection(i);
            page = 1;
            getindex();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Replaces jieMuBeans only when the reply has data, then refreshes the grid; the same list
     * object is kept, because typeGrid_adapter and showFabu were given it.
     */
    public void getdatings() {
        RequestParams params = new RequestParams(Config.getdatings);
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("request_url", Config.getdatings);
        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        QiWangBean qiWangBean = gson.fromJson(data, QiWangBean.class);
                        if (qiWangBean != null && qiWangBean.getData() != null) {
                            jieMuBeans.clear();
                            jieMuBeans.addAll(qiWangBean.getData());
                        }
                        typeGrid_adapter.notifyDataSetChanged();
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
     * params and map carry the same optional fields: sex only when not "0", did only when not
     * empty, slot only when not "0". For example, page 2, sex1 "1", did "" and slot "0" send just
     * page=2 and sex=1.
     */
    public void getindex() {
        RequestParams params = new RequestParams(Config.getdates);
        params.addBodyParameter("page", page + "");
        if (sex1 != null && !sex1.equals("0")) {
            params.addBodyParameter("sex", sex1);
        }
        if (did != null && did.length() > 0) {
            params.addBodyParameter("did", did);
        }
        if (slot != null && !slot.equals("0")) {
            params.addBodyParameter("slot", slot);
        }
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("request_url", Config.getdates);
        map.put("page", page + "");
        if (sex1 != null && !sex1.equals("0")) {
            map.put("sex", sex1);
        }
        if (did != null && did.length() > 0) {
            map.put("did", did);
        }
        if (slot != null && !slot.equals("0")) {
            map.put("slot", slot);
        }
        // The answer is placed by the page it was asked for, not by page as it is when it arrives.
        final int asked = page;
        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        YueHuiListBean yueHuiListBean = gson.fromJson(data, YueHuiListBean.class);
                        // When the reply has no data, the list and adapter are left untouched,
                        // even for page 1.
                        if (yueHuiListBean != null && yueHuiListBean.getData() != null && yueHuiListBean.getData().getData() != null) {
                            if (asked == 1) {
                                dataBeans.clear();
                            }
                            dataBeans.addAll(yueHuiListBean.getData().getData());
                            fragmentyuhui1_adapter.notifyDataSetChanged();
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
     * //获取轮播图列表
     */
    public void getBanner() {
        // Also sends the current page. A good reply replaces bannerlist and calls setPages again,
        // with a creator that makes a new BannerViewHolder for each page.
        RequestParams params = new RequestParams(Config.banner);
        params.addBodyParameter("page", page + "");
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("request_url", Config.banner);
        map.put("page", page + "");

        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        Gson gson = new Gson();
                        BannerBean bannerBean = gson.fromJson(data, BannerBean.class);
                        if (bannerBean != null && bannerBean.getData() != null && bannerBean.getData() != null) {
                            bannerlist.clear();
                            bannerlist.addAll(bannerBean.getData());
                            banner.setPages(bannerlist, new MZHolderCreator<BannerViewHolder>() {
                                @Override
                                public BannerViewHolder createViewHolder() {
                                    return new BannerViewHolder();
                                }
                            });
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
     * 轮播图内容展示
     *
     */
    public static class BannerViewHolder implements MZViewHolder<BannerBean.DataBean> {
        /**
         * Assigned in createView and used in onBind, so each holder serves the single view it
         * created.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // Inflated with no parent, so layout params from the root of banner_item are not
            // applied here.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerBean.DataBean data) {
            // 数据绑定
            ImgLoader.display(context, data.getThum_img(), mImageView);
        }
    }
}

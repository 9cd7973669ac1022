/*
 * Shows one entry, identified by the "date_id" intent extra, together with its paged comments, and
 * sends the signUp, ending, commenting and datesliking requests for it. onCreate binds the views.
 * initView then sets up the comment list, pull-to-refresh paging and the photo picker, initEvent
 * routes clicks to one shared listener, and initDatas starts the getdatings and getindex requests.
 * Each request goes through xHttpUrl. On status "200" it updates fields and views. Ending,
 * commenting and liking re-run getindex, which in turn reloads comments from page 1. Other
 * statuses go to setCode or setCode1, and a JSON parse error is only printed. Callbacks share
 * page, commlist, cid, likes_status and jieMuBeans.
 */
package com.syratia.zone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.huison.widget.refresh.PullRefreshLoadMoreLayout;
import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.adapter.GuanzhuPhoto_Adapter;
import com.syratia.zone.adapter.Photo_Adapter;
import com.syratia.zone.adapter.PingLun_Adapter;
import com.syratia.zone.bean.CommentBean;
import com.syratia.zone.bean.QiWangBean;
import com.syratia.zone.bean.YHDetailBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.utils.ProcessImageUtil;
import com.syratia.zone.view.MyGridview;
import com.syratia.zone.view.MyListview;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The fields are package-visible so that YueHuiDetailActivity$$ViewBinder can assign them, and
 * getLayoutResId supplies the layout.
 */
public class YueHuiDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.list_view)
    MyListview list_view;
    @BindView(R.id.img_jubao)
    ImageView img_jubao;
    @BindView(R.id.bg)
    RoundedImageView bg;
    @BindView(R.id.tv_fabu)
    TextView tv_fabu;
    @BindView(R.id.tv_bmlist)
    TextView tv_bmlist;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_zaixian)
    TextView tv_zaixian;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_qiwang)
    TextView tv_qiwang;
    @BindView(R.id.tv_pinglun)
    TextView tv_pinglun;
    @BindView(R.id.tv_pinglun1)
    TextView tv_pinglun1;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.my_gridview)
    MyGridview my_gridview;
    @BindView(R.id.gridview1)
    MyGridview gridview1;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_view)
    EditText et_view;
    @BindView(R.id.tv_bmcheck)
    TextView tv_bmcheck;
    @BindView(R.id.tv_guanzhu1)
    TextView tv_guanzhu1;
    /**
     * PingLun_Adapter receives this same list in initView, and getcomment mutates it in place
     * before notifying the adapter. Replacing the list object would leave the adapter showing the
     * old one.
     */
    List<CommentBean.DataBeanX.DataBean> commlist = new ArrayList<>();
    PingLun_Adapter adapter;
    /**
     * Filled by getdatings and passed to showFabu when tv_fabu is tapped. It stays empty until
     * that reply arrives.
     */
    List<QiWangBean.DataBean> jieMuBeans = new ArrayList<>();
    @BindView(R.id.layout_pull_refresh_load_more)
    PullRefreshLoadMoreLayout pullRefreshLayout;
    /**
     * The comment page most recently requested. A value of 1 makes getcomment replace commlist;
     * any higher value makes it append.
     */
    int page = 1;
    /**
     * Taken from the details reply. It is null until that reply arrives, so report and profile
     * taps made earlier pass null.
     */
    String cid;
    /**
     * Appended after "/" to every request URL. If the extra is missing, Java string concatenation
     * turns it into "null".
     */
    String date_id;
    /**
     * The last non-null like status from getindex. datesliking reads it to choose which status to
     * send.
     */
    String likes_status;
    CApplication cApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView and initEvent, which both use the bound fields.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yuehui;
    }

    @Override
    public void initView() {
        // Read once here. Every later request for this screen uses this value.
        date_id = getIntent().getStringExtra("date_id");
        tv_fabu.setVisibility(View.VISIBLE);
        tv_title.setText("详情");
        adapter = new PingLun_Adapter(this, commlist);
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the adapter's item at this position to be a
                // CommentBean.DataBeanX.DataBean. That entry's cid opens InfomationDetailActivity.
                CommentBean.DataBeanX.DataBean dataBean = (CommentBean.DataBeanX.DataBean) parent.getItemAtPosition(position);
                String cid = dataBean.getCid();
                startActivity(new Intent(YueHuiDetailActivity.this, InfomationDetailActivity.class).putExtra("cid", cid));
            }
        });
        // The header and footer heights come from dimension resources, converted to pixel offsets.
        pullRefreshLayout.setDefaultHeader(getResources().getDimensionPixelOffset(R.dimen.refresh_header_height));
        pullRefreshLayout.setDefaultFooter(getResources().getDimensionPixelOffset(R.dimen.refresh_footer_height));
        pullRefreshLayout.setIsAutoLoadMore(true);
        pullRefreshLayout.setListener(new PullRefreshLoadMoreLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply replace commlist instead of appending to it.
                page = 1;
                getcomment();
                // The indicator closes after a fixed 1000 ms on the main looper, whether or not
                // getcomment's reply has arrived.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshLayout.endRefreshing();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The counter advances before the request. For example, after the first page, page
                // becomes 2 and the page-2 reply is appended to commlist.
                page++;
                getcomment();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshLayout.endLoadMore();
                    }
                }, 1000);

            }
        });

        // Picks a photo for signUp. A non-null file from onSuccess is posted at once. beforeCamera
        // and onFailure do nothing.
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File imageFile) {
                if (imageFile != null) {
                    signUp(imageFile);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Assigned in initView. The tv_bmlist dialog calls into it, so it must be set before any click
     * arrives.
     */
    private ProcessImageUtil mImageUtil;

    @Override
    public void initEvent() {
        // All eight views share one listener, which switches on the clicked view's id.
        ll_back.setOnClickListener(listener);
        img_jubao.setOnClickListener(listener);
        bg.setOnClickListener(listener);
        tv_fabu.setOnClickListener(listener);
        tv_bmlist.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
        tv_bmcheck.setOnClickListener(listener);
        tv_guanzhu.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        // getdatings fills jieMuBeans for the tv_fabu dialog. getindex fills the header views and
        // then starts the comment load.
        getdatings();
        getindex();
    }

    /**
     * Fetches the option list that showFabu displays. On "200" with non-null data, the list
     * contents are replaced. A null bean or null data leaves the earlier contents in place.
     */
    public void getdatings() {
        RequestParams params = new RequestParams(Config.getdatings);
        SortedMap<Object, Object> objectObjectSortedMap = new TreeMap<>();
        objectObjectSortedMap.put("request_url", Config.getdatings);
        xHttpUrl.xUtilsGetRequest(params, objectObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        QiWangBean qiWangBean = new Gson().fromJson(data, QiWangBean.class);
                        if (qiWangBean != null && qiWangBean.getData() != null) {
                            jieMuBeans.clear();
                            jieMuBeans.addAll(qiWangBean.getData());
                        }
                    } else {
                        String code = status + "";
                        String msg = "" + jsonObject.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts the photo file with type "1" to the signUp URL for date_id. Success only shows a toast
     * and does not call getindex, so the button texts keep their current state until the next
     * details reload.
     */
    public void signUp(File file) {
        RequestParams params = new RequestParams(Config.signUp + "/" + date_id);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("photo", file);
        SortedMap<Object, Object> objectObjectSortedMap = new TreeMap<>();
        objectObjectSortedMap.put("request_url", Config.signUp + "/" + date_id);
        objectObjectSortedMap.put("type", "1");
        xHttpUrl.xUtilsPostRequest(params, objectObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        showTextToast("报名成功");
                    } else {
                        String code = status + "";
                        String msg = "" + jsonObject.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one page of comments. page is read again when the reply arrives, so a refresh that
     * resets page in the meantime changes whether that reply is appended. For example, page 1
     * returning 10 items leaves 10 in commlist, and page 2 returning 10 more makes 20. A null
     * nested list leaves commlist unchanged, even on page 1.
     */
    public void getcomment() {
        RequestParams params = new RequestParams(Config.getdatescomment + "/" + date_id);
        params.addBodyParameter("page", page + "");
        SortedMap<Object, Object> objectObjectSortedMap = new TreeMap<>();
        objectObjectSortedMap.put("request_url", Config.getdatescomment + "/" + date_id);
        objectObjectSortedMap.put("page", page + "");
        xHttpUrl.xUtilsGetRequest(params, objectObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        CommentBean commentBean = new Gson().fromJson(data, CommentBean.class);
                        if (commentBean != null && commentBean.getData() != null && commentBean.getData().getData() != null) {
                            if (page == 1) {
                                commlist.clear();
                            }
                            commlist.addAll(commentBean.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String code = status + "";
                        String msg = "" + jsonObject.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads the entry details into the header views. initDatas, ending, commenting and datesliking
     * all call it to refresh the screen after a change.
     */
    public void getindex() {
        RequestParams params = new RequestParams(Config.getdatesdetails + "/" + date_id);
        SortedMap<Object, Object> objectObjectSortedMap = new TreeMap<>();
        objectObjectSortedMap.put("request_url", Config.getdatesdetails + "/" + date_id);
        xHttpUrl.xUtilsGetRequest(params, objectObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        // The comment load starts here rather than in initDatas, so comments
                        // are only requested once the details call returns status "200"; it
                        // reloads from page 1.
                        page = 1;
                        getcomment();
                        YHDetailBean yhDetailBean = new Gson().fromJson(data, YHDetailBean.class);
                        if (yhDetailBean != null && yhDetailBean.getData() != null) {
                            // Each field is applied only when non-null, so a missing value keeps
                            // whatever an earlier reload set.
                            if (yhDetailBean.getData().getHeader_img() != null) {
                                ImgLoader.display(mContext, yhDetailBean.getData().getHeader_img(), bg);
                            }
                            if (yhDetailBean.getData().getNickname() != null) {
                                tv_name.setText(yhDetailBean.getData().getNickname());
                            }
                            // Each of these three checks replaces tv_name's right drawable. When
                            // several flags are "1", the last matching check wins: ic_nvshen over
                            // ic_vipp over ic_zhenren.
                            if (yhDetailBean.getData().getFace_auth().equals("1")) {
                                Drawable rightDrawable = (getResources().getDrawable(R.mipmap.ic_zhenren));
                                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null); //设置图片居右
                            }
                            if (yhDetailBean.getData().getCustomer_level().equals("1")) {
                                Drawable rightDrawable1 = (getResources().getDrawable(R.mipmap.ic_vipp));
                                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable1, null); //设置图片居右
                            }
                            if (yhDetailBean.getData().getGoddess_auth().equals("1")) {
                                Drawable rightDrawable2 = (getResources().getDrawable(R.mipmap.ic_nvshen));
                                tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable2, null); //设置图片居右
                            }
                            // Any value other than "1", including null, shows ic_womensss.
                            if (yhDetailBean.getData().getSex() != null && yhDetailBean.getData().getSex().equals("1")) {
                                img_sex.setImageResource(R.mipmap.ic_mendfg);
                            } else {
                                img_sex.setImageResource(R.mipmap.ic_womensss);
                            }
                            if (yhDetailBean.getData().getCid() != null) {
                                cid = yhDetailBean.getData().getCid();
                            }
                            if (yhDetailBean.getData().getPlace() != null) {
                                tv_address.setText(yhDetailBean.getData().getPlace());
                            }
                            if (yhDetailBean.getData().getLikes_count() != null) {
                                // The same count is shown twice: raw in tv_guanzhu, and wrapped in
                                // tv_guanzhu1. For example, "5" becomes "喜欢（5）".
                                tv_guanzhu.setText(yhDetailBean.getData().getLikes_count());
                                tv_guanzhu1.setText("喜欢（" + yhDetailBean.getData().getLikes_count() + "）");
                            }
                            if (yhDetailBean.getData().getComment_count() != null) {
                                tv_pinglun.setText(yhDetailBean.getData().getComment_count());
                                tv_pinglun1.setText("最新评论（" + yhDetailBean.getData().getComment_count() + "）");
                            }
                            if (yhDetailBean.getData().getTheme() != null) {
                                tv_content.setText(yhDetailBean.getData().getTheme());
                            }
                            //点赞状态
                            if (yhDetailBean.getData().getLikes_status() != null) {
                                // Overwritten only when non-null, so a null keeps the status from
                                // the previous reload.
                                likes_status = yhDetailBean.getData().getLikes_status();
                            }
                            // "1" shows ic_dianlianghou on the left of tv_guanzhu. Anything else,
                            // including null, shows ic_aixin.
                            if (yhDetailBean.getData().getLikes_status() != null && yhDetailBean.getData().getLikes_status().equals("1")) {
                                tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_dianlianghou), null, null, null);
                            } else {
                                tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_aixin), null, null, null);
                            }
                            if (yhDetailBean.getData().getDate() != null) {
                                // The date and slot are joined with two spaces.
                                tv_time.setText(yhDetailBean.getData().getDate() + "  " + yhDetailBean.getData().getSlot());
                            }
                            // All three views are made visible before button_status is applied.
                            // This way a view hidden by an earlier status reappears on reload. A
                            // null status, or a value outside "1" to "4", leaves all three visible
                            // with their current text.
                            img_jubao.setVisibility(View.VISIBLE);
                            tv_bmcheck.setVisibility(View.VISIBLE);
                            tv_bmlist.setVisibility(View.VISIBLE);
                            if (yhDetailBean.getData().getButton_status() != null) {
                                // The branches are independent. Each one hides one or more views
                                // and sets the labels that the listener later compares against:
                                // "我要报名" on tv_bmlist starts the photo dialog, and "查看报名" on
                                // tv_bmcheck opens the list.
                                if (yhDetailBean.getData().getButton_status().equals("1")) {
                                    tv_bmcheck.setVisibility(View.GONE);
                                    tv_bmlist.setText("我要报名");
                                }
                                if (yhDetailBean.getData().getButton_status().equals("2")) {
                                    tv_bmlist.setVisibility(View.GONE);
                                    tv_bmcheck.setText("已报名");
                                }
                                if (yhDetailBean.getData().getButton_status().equals("3")) {
                                    tv_bmcheck.setText("查看报名");
                                    tv_bmlist.setText("结束报名");
                                    img_jubao.setVisibility(View.GONE);
                                }
                                if (yhDetailBean.getData().getButton_status().equals("4")) {
                                    tv_bmlist.setVisibility(View.GONE);
                                    tv_bmcheck.setText("已结束");
                                    img_jubao.setVisibility(View.GONE);
                                }
                            }
                            if (yhDetailBean.getData().getHope() != null) {
                                tv_qiwang.setText("期望对象:" + yhDetailBean.getData().getHope());
                            }
                            // A timestamp of 0 or below leaves tv_zaixian unchanged. Otherwise
                            // DateFormatUtil's text is shown with "发布" appended.
                            if (yhDetailBean.getData().getCreated_at() > 0) {
                                String timeFormatText = DateFormatUtil.getTimeFormatText(yhDetailBean.getData().getCreated_at());
                                tv_zaixian.setText(timeFormatText + "发布");
                            }
                            if (yhDetailBean.getData().getDates_photo() != null) {
                                // This local adapter shadows the comment-list field of the same
                                // name, so the field is untouched. A new photo adapter is built on
                                // every reload.
                                Photo_Adapter adapter = new Photo_Adapter(mContext, yhDetailBean.getData().getDates_photo());
                                my_gridview.setAdapter(adapter);
                                my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Passes the whole photo list as JSON under "imgs" and the
                                        // tapped index as a string under "possion".
                                        startActivity(new Intent(mContext, ImageLoad1Activity.class).putExtra("imgs", new Gson().toJson(yhDetailBean.getData().getDates_photo())).putExtra("possion", position + ""));
                                    }
                                });
                            }
                            if (yhDetailBean.getData().getLikes() != null) {
                                List<String> photo = new ArrayList<>();
                                // Builds the avatar list in the same order as getLikes, so the
                                // position of a tap on gridview1 indexes the matching like entry
                                // below.
                                for (int i = 0; i < yhDetailBean.getData().getLikes().size(); i++) {
                                    photo.add(yhDetailBean.getData().getLikes().get(i).getHeader_img());
                                }
                                GuanzhuPhoto_Adapter guanzhuPhoto_adapter = new GuanzhuPhoto_Adapter(mContext, photo);
                                gridview1.setAdapter(guanzhuPhoto_adapter);
                                gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String cid = yhDetailBean.getData().getLikes().get(position).getCid();
                                        startActivity(new Intent(mContext, InfomationDetailActivity.class).putExtra("cid", cid));

                                    }
                                });
                            }
                        }
                    } else {
                        String code = status + "";
                        String msg = "" + jsonObject.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts status "2" for date_id. On "200" it shows a toast and calls getindex, so the buttons
     * switch to the state the server now returns.
     */
    public void ending() {
        RequestParams params = new RequestParams(Config.ending + "/" + date_id);
        params.addBodyParameter("status", "2");
        SortedMap<Object, Object> objectObjectSortedMap = new TreeMap<>();
        objectObjectSortedMap.put("request_url", Config.ending + "/" + date_id);
        objectObjectSortedMap.put("status", "2");
        xHttpUrl.xUtilsPostRequest(params, objectObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        showTextToast("结束成功");
                        getindex();
                    } else {
                        String code = status + "";
                        String msg = "" + jsonObject.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The content is trimmed before sending. On "200" the input is cleared and both details and
     * comments are reloaded, the comments from page 1. A 401 only shows msg; other codes pass msg,
     * the data field and cid to setCode1.
     */
    public void commenting(String txt) {
        RequestParams params = new RequestParams(Config.datescommenting + "/" + date_id);
        params.addBodyParameter("content", txt.trim());
        SortedMap<Object, Object> objectObjectSortedMap = new TreeMap<>();
        objectObjectSortedMap.put("request_url", Config.datescommenting + "/" + date_id);
        objectObjectSortedMap.put("content", txt.trim());
        xHttpUrl.xUtilsPostRequest(params, objectObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        et_view.setText("");
                        getindex();
                        page = 1;
                        getcomment();
                    } else {
                        String code = status + "";
                        String msg = "" + jsonObject.getString("msg");
                        if (code.equals("401")) {
                            showTextToast(msg);
                        } else {
                            String data1 = "" + jsonObject.getString("data");
                            setCode1(code, msg, data1, cid);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Toggles the like. A stored "1" sends "0"; "0", any other value or null sends "1".
     * likes_status is updated only through getindex after a "200", so a second tap before that
     * reply sends the same status again.
     */
    public void datesliking() {
        RequestParams params = new RequestParams(Config.datesliking + "/" + date_id);
        if (likes_status != null) {
            if (likes_status.equals("1")) {
                params.addBodyParameter("status", "0");
            } else {
                params.addBodyParameter("status", "1");
            }
        } else {
            params.addBodyParameter("status", "1");
        }
        SortedMap<Object, Object> objectObjectSortedMap = new TreeMap<>();
        objectObjectSortedMap.put("request_url", Config.datesliking + "/" + date_id);
        if (likes_status != null) {
            if (likes_status.equals("0")) {
                objectObjectSortedMap.put("status", "1");
            }
        }
        xHttpUrl.xUtilsPostRequest(params, objectObjectSortedMap, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        getindex();
                    } else {
                        String code = status + "";
                        String msg = "" + jsonObject.getString("msg");
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One listener handles every click registered in initEvent. Labels set by getindex decide what
     * tv_bmlist and tv_bmcheck do.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back: //返回
                    finish();
                    break;
                case R.id.img_jubao: //举报
                    DialogUitl.showJubao(YueHuiDetailActivity.this, cid);
                    break;
                case R.id.bg: //个人详情
                    startActivity(new Intent(YueHuiDetailActivity.this, InfomationDetailActivity.class).putExtra("cid", cid));
                    break;
                case R.id.tv_fabu: //期望发布
                    DialogUitl.showFabu(YueHuiDetailActivity.this, jieMuBeans);
                    break;
                case R.id.tv_bmlist: //我要报名 / 结束报名
                    // The branch depends on the label getindex set. "我要报名" asks for a photo and
                    // then calls signUp through the image callback. Any other label, such as
                    // "结束报名", asks for confirmation and then calls ending.
                    if (tv_bmlist.getText().toString().equals("我要报名")) {
                        DialogUitl.showSimpleDialog(mContext, null, "报名需要发送你的正脸照片（只有她才能看到）", "选择照片", true, new DialogUitl.SimpleCallback() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String title) {
                                DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, new DialogUitl.StringArrayDialogCallback() {
                                    @Override
                                    public void onItemClick(String text, int position) {
                                        // position is compared with the R.string.camera resource
                                        // id. Any other value opens the album.
                                        if (position == R.string.camera) {
                                            mImageUtil.getImageByCamera();
                                        } else {
                                            mImageUtil.getImageByAlumb();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        DialogUitl.showSimpleDialog(mContext, null, "确定要结束报名吗？", true, new DialogUitl.SimpleCallback() {
                            @Override
                            public void onConfirmClick(Dialog dialog, String title) {
                                ending();
                            }
                        });
                    }
                    break;
                case R.id.tv_submit: //发送评论
                    String s = et_view.getText().toString();
                    // Only an empty field is rejected here. commenting trims the text before
                    // sending it.
                    if (s.length() > 0) {
                        commenting(s);
                    } else {
                        showTextToast("请输入评论内容");
                    }
                    break;
                case R.id.tv_bmcheck: //查看报名
                    // Acts only when the label is "查看报名". Labels such as "已报名" or "已结束" make the
                    // tap do nothing.
                    if (tv_bmcheck.getText().toString().equals("查看报名")) {
                        startActivity(new Intent(mContext, BmListActivity.class).putExtra("date_id", date_id));
                    }
                    break;
                case R.id.tv_guanzhu: //喜欢
                    datesliking();
                    break;
                default:
                    break;
            }
        }
    };

}

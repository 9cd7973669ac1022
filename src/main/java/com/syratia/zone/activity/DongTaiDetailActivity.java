/*
 * Shows one post identified by the sid intent extra: its author, text, photos, likers and a paged
 * comment list. It also lets the user like the post, comment on it, report the author or open
 * profiles. onCreate binds the views before initView, initEvent and initDatas run, since all three
 * use them. On success getDetail fills the header and restarts the comment list through
 * getcomment, and setliking and commenting post to the server and then call getDetail again, so
 * every change is shown by reloading. The fields status, commont, likenum and yuedu keep the last
 * loaded values and are returned with result code 3 when the screen is left.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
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
import com.syratia.zone.R;
import com.syratia.zone.adapter.GuanzhuPhoto_Adapter;
import com.syratia.zone.adapter.Photo_Adapter;
import com.syratia.zone.adapter.PingLun_Adapter;
import com.syratia.zone.bean.CommentBean;
import com.syratia.zone.bean.DTDetailBean;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DateFormatUtil;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.view.MyGridview;
import com.syratia.zone.view.MyListview;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class DongTaiDetailActivity extends BaseActivity {

    /**
     * Each annotated field is null until ButterKnife.bind(this) runs in onCreate; these ids must
     * match the ones the binder looks up.
     */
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
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_guanzhu)
    TextView tv_guanzhu;
    @BindView(R.id.tv_zaixian)
    TextView tv_zaixian;
    @BindView(R.id.my_gridview)
    MyGridview my_gridview;
    @BindView(R.id.tv_pinglun)
    TextView tv_pinglun;
    @BindView(R.id.gridview1)
    MyGridview gridview1;
    @BindView(R.id.tv_guanzhu1)
    TextView tv_guanzhu1;
    @BindView(R.id.tv_pinglun1)
    TextView tv_pinglun1;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_view)
    EditText et_view;
    @BindView(R.id.layout_pull_refresh_load_more)
    PullRefreshLoadMoreLayout pullRefreshLayout;


    /**
     * sid comes from the launching intent and is appended to every request URL. commont, likenum
     * and yuedu hold the comment count, like count and pv from the last successful getDetail and
     * stay null until then, which is what the result intent carries if no detail has loaded.
     */
    String sid, commont, likenum, yuedu;

    Photo_Adapter photo_adapter;
    GuanzhuPhoto_Adapter photo_adapter1;

    PingLun_Adapter adapter;
    /**
     * Backing list shared with PingLun_Adapter, so getcomment changes it in place and then
     * notifies the adapter rather than replacing it.
     */
    List<CommentBean.DataBeanX.DataBean> commlist = new ArrayList<>();
    /**
     * 1-based comment page. onRefresh, getDetail and commenting reset it to 1, and onLoadMore
     * increments it before fetching, so pages 1, 2, 3 are requested in order.
     */
    int page = 1;

    /**
     * Holds the like state from the last detail load. setliking sends "1" when it is "0" and sends
     * "0" otherwise, and the back handlers return it.
     */
    String status = "0";//点赞状态
    /**
     * Stays null until a detail with a cid loads, so the report dialog, the avatar tap and
     * setCode1 receive null before then.
     */
    String cid;//发布人cid

    /**
     * ButterKnife.bind has to come before initView, because initView and initEvent use the bound
     * views immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initDatas();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dongtai;
    }


    /**
     * sid is read here, so getDetail in initDatas depends on initView having run first.
     */
    @Override
    public void initView() {
        tv_title.setText("动态详情");

        sid = getIntent().getStringExtra("sid");

        adapter = new PingLun_Adapter(this, commlist);
        list_view.setAdapter(adapter);
        // Each comment row opens that commenter's profile, using the cid of the row's item in
        // commlist.
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cid = ((CommentBean.DataBeanX.DataBean) parent.getItemAtPosition(position)).getCid();
                startActivity(new Intent(DongTaiDetailActivity.this, InfomationDetailActivity.class).putExtra("cid", cid));
            }
        });


        // Header and footer heights come from dimension resources, converted to whole pixels.
        pullRefreshLayout.setDefaultHeader(getResources().getDimensionPixelOffset(R.dimen.refresh_header_height));

        pullRefreshLayout.setDefaultFooter(getResources().getDimensionPixelOffset(R.dimen.refresh_footer_height));

        pullRefreshLayout.setIsAutoLoadMore(true);

        pullRefreshLayout.setListener(new PullRefreshLoadMoreLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts at page 1, so getcomment clears commlist before adding.
                // The spinner is stopped after a fixed 1000 ms, independent of when the response
                // arrives.
                page = 1;
                getcomment();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //结束刷新
                        pullRefreshLayout.endRefreshing();
                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, for example from 1 to 2, so the response
                // is appended after the existing comments; the footer closes on the same fixed
                // 1000 ms delay.
                page = page + 1;
                getcomment();

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //结束加载
                        pullRefreshLayout.endLoadMore();
                    }
                }, 1000);

            }
        });

    }

    @Override
    public void initEvent() {
        // All five clickable views share one listener that dispatches on the view id.
        ll_back.setOnClickListener(listener);
        img_jubao.setOnClickListener(listener);
        bg.setOnClickListener(listener);
        tv_guanzhu.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
    }


    @Override
    public void initDatas() {
        getDetail();
    }

    /**
     * The sid and page go into both requestParams and MapSend. MapSend is a TreeMap, so it hands
     * them and the request URL to xHttpUrl in key order.
     */
    public void getcomment() {
        RequestParams requestParams = new RequestParams(Config.getcomment + "/" + sid);
        requestParams.addBodyParameter("page", page + "");
        SortedMap<String, String> MapSend = new TreeMap<>();
        MapSend.put("request_url", Config.getcomment + "/" + sid);
        MapSend.put("page", page + "");
        xHttpUrl.xUtilsGetRequest(requestParams, MapSend, new xHttpUrl.FromNetDataBack() {

            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject root = new JSONObject(result);
                    String code = root.getString("status");
                    // Only status "200" is parsed into a CommentBean. Any other status passes code
                    // and msg to setCode, and malformed JSON is only printed.
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        CommentBean cd = gson.fromJson(result, CommentBean.class);


                        if (cd != null) {
                            if (cd.getData() != null) {
                                if (cd.getData().getData() != null) {
                                    // On page 1 the old rows are cleared first, so a refresh
                                    // replaces the list while later pages append. If any level of
                                    // the data is null, the list is left as it was.
                                    if (page == 1)
                                        commlist.clear();

                                    commlist.addAll(cd.getData().getData());
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        }

                    } else {
                        String msg = root.getString("msg") + "";
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void getDetail() {
        RequestParams requestParams = new RequestParams(Config.getdetails + "/" + sid);
        SortedMap<String, String> MapSend = new TreeMap<>();
        MapSend.put("request_url", Config.getdetails + "/" + sid);
        xHttpUrl.xUtilsGetRequest(requestParams, MapSend, new xHttpUrl.FromNetDataBack() {

            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject root = new JSONObject(result);
                    String code = root.getString("status");
                    if (code.equals("200")) {
                        // Every successful detail load also reloads the comments from page 1.
                        page = 1;
                        getcomment();

                        Gson gson = new Gson();
                        DTDetailBean dt = gson.fromJson(result, DTDetailBean.class);

                        if (dt != null)
                            if (dt.getData() != null) {
                                if (dt != null) {
                                    if (dt.getData() != null) {
                                        if (dt.getData().getHeader_img() != null) {
                                            ImgLoader.display(mContext, dt.getData().getHeader_img(), bg);
                                        }
                                        if (dt.getData().getNickname() != null) {
                                            tv_name.setText(dt.getData().getNickname());
                                        }
                                        // Each of these three checks replaces the right-hand
                                        // drawable of tv_name. When several flags are "1" the last
                                        // one wins: goddess over customer level over face auth.
                                        if (dt.getData().getFace_auth().equals("1")) {
                                            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_zhenren), null);
                                        }

                                        if (dt.getData().getCustomer_level().equals("1")) {
                                            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_vipp), null);
                                        }

                                        if (dt.getData().getGoddess_auth().equals("1")) {
                                            tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_nvshen), null);
                                        }

                                        if (dt.getData().getCid() != null) {
                                            cid = dt.getData().getCid();
                                        }


                                        // A sex of "1" picks one icon; any other value, or none,
                                        // falls back to the other.
                                        if (dt.getData().getSex() != null) {
                                            if (dt.getData().getSex().equals("1")) {
                                                img_sex.setImageResource(R.mipmap.ic_mendfg);
                                            } else {
                                                img_sex.setImageResource(R.mipmap.ic_womensss);
                                            }
                                        } else {
                                            img_sex.setImageResource(R.mipmap.ic_womensss);
                                        }


                                        // The like count is shown in two views and kept in likenum
                                        // for the result intent. If it is missing, both views keep
                                        // their earlier text.
                                        if (dt.getData().getLikes_count() != null) {
                                            tv_guanzhu.setText(dt.getData().getLikes_count());
                                            likenum = dt.getData().getLikes_count();
                                            tv_guanzhu1.setText("喜欢（" + dt.getData().getLikes_count() + ")");
                                        }
                                        // A missing field counts as not liked, as the icon below
                                        // shows it.
                                        status = dt.getData().getLikes_status() != null ? dt.getData().getLikes_status() : "0";
                                        // pv is stored even when null and is also built into
                                        // tv_address below.
                                        yuedu = dt.getData().getPv();
                                        if (dt.getData().getLikes_status() != null) {
                                            if (dt.getData().getLikes_status().equals("1")) {
                                                tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_dianlianghou), null, null, null);
                                            } else {
                                                tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_aixin), null, null, null);
                                            }
                                        } else {
                                            tv_guanzhu.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ic_aixin), null, null, null);
                                        }

                                        // The address line is made visible first because a
                                        // previous load may have hidden it. It is hidden when
                                        // place is missing or equals the fixed text compared here.
                                        // Otherwise it joins place, then distance if present and
                                        // not that text, then pv; for example, place A, distance
                                        // 2km and pv 10 give "A · 2km · 10阅读".
                                        tv_address.setVisibility(View.VISIBLE);
                                        if (dt.getData().getPlace() != null) {
                                            if (dt.getData().getPlace().equals("不显示所在位置")) {
                                                tv_address.setVisibility(View.GONE);
                                            } else {
                                                if (dt.getData().getDistance() != null && !dt.getData().getDistance().equals("不显示所在位置")) {
                                                    tv_address.setText(dt.getData().getPlace() + " · " + dt.getData().getDistance() + " · " + dt.getData().getPv() + "阅读");
                                                } else {
                                                    tv_address.setText(dt.getData().getPlace() + " · " + dt.getData().getPv() + "阅读");
                                                }

                                            }
                                        } else {
                                            tv_address.setVisibility(View.GONE);
                                        }


                                        // The comment count also goes into commont for the result
                                        // intent.
                                        if (dt.getData().getComment_count() != null) {
                                            tv_pinglun.setText(dt.getData().getComment_count());
                                            commont = dt.getData().getComment_count();
                                            tv_pinglun1.setText("最新评论（" + dt.getData().getComment_count() + "）");
                                        }

                                        if (dt.getData().getContent() != null) {
                                            tv_content.setText(dt.getData().getContent() + "");
                                        }
                                        // A created_at of zero or less leaves tv_zaixian
                                        // unchanged.
                                        if (dt.getData().getCreated_at() > 0) {
                                            String time = DateFormatUtil.getTimeFormatText(dt.getData().getCreated_at());
                                            tv_zaixian.setText(time + "发布");
                                        }

                                        // The photo adapter is rebuilt on every getDetail, so a
                                        // like or comment that triggers a reload also replaces it.
                                        // A tap passes the whole photo list as JSON, with the
                                        // tapped index as a string under "possion".
                                        if (dt.getData().getSocial_photo() != null) {
                                            photo_adapter = new Photo_Adapter(mContext, dt.getData().getSocial_photo());
                                            my_gridview.setAdapter(photo_adapter);
                                            my_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    startActivity(new Intent(mContext, ImageLoad1Activity.class).putExtra("imgs", new Gson().toJson(dt.getData().getSocial_photo())).putExtra("possion", position + ""));

                                                }
                                            });
                                        }
                                    }

                                    // Avatars are copied in list order, so the position of a
                                    // tapped cell is also the index into getLikes for that liker's
                                    // cid.
                                    if (dt.getData().getLikes() != null) {
                                        List<String> imgss = new ArrayList<>();
                                        for (int z = 0; z < dt.getData().getLikes().size(); z++) {
                                            imgss.add(dt.getData().getLikes().get(z).getHeader_img());
                                        }

                                        photo_adapter1 = new GuanzhuPhoto_Adapter(mContext, imgss);
                                        gridview1.setAdapter(photo_adapter1);
                                        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                String cid = dt.getData().getLikes().get(position).getCid();
                                                startActivity(new Intent(DongTaiDetailActivity.this, InfomationDetailActivity.class).putExtra("cid", cid));
                                            }
                                        });
                                    }


                                }
                            }


                    } else {
                        String msg = root.getString("msg") + "";
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void setliking() {

        // On success getDetail reloads the post, so status, the like count and the icon all come
        // from the server rather than being flipped locally.
        RequestParams requestParams = new RequestParams(Config.setliking + "/" + sid);
        if (status.equals("0")) {
            requestParams.addBodyParameter("status", "1");
        } else {
            requestParams.addBodyParameter("status", "0");
        }

        SortedMap<String, String> MapSend = new TreeMap<>();
        MapSend.put("request_url", Config.setliking + "/" + sid);
        if (status.equals("0")) {
            MapSend.put("status", "1");
        }

        xHttpUrl.xUtilsPostRequest(requestParams, MapSend, new xHttpUrl.FromNetDataBack() {

            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject root = new JSONObject(result);
                    String code = root.getString("status");
                    if (code.equals("200")) {

                        getDetail();

                    } else {
                        String msg = root.getString("msg") + "";
                        setCode(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts cont with surrounding whitespace trimmed. On success it clears the input and reloads
     * the detail for the new count. getDetail also reloads comments, and getcomment is called here
     * as well, both from page 1 so the new comment shows first.
     */
    public void commenting(String cont) {

        RequestParams requestParams = new RequestParams(Config.commenting + "/" + sid);
        requestParams.addBodyParameter("content", cont.trim());

        SortedMap<String, String> MapSend = new TreeMap<>();
        MapSend.put("request_url", Config.commenting + "/" + sid);
        MapSend.put("content", cont.trim());

        xHttpUrl.xUtilsPostRequest(requestParams, MapSend, new xHttpUrl.FromNetDataBack() {

            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject root = new JSONObject(result);
                    String code = root.getString("status");
                    if (code.equals("200")) {
                        et_view.setText("");
                        getDetail();
                        page = 1;
                        getcomment();

                    } else {

                        String msg = root.getString("msg") + "";

                        // A 401 only shows msg as a toast. Other failures also read data and pass
                        // it with the author's cid to setCode1; if data is absent, getString
                        // throws and the catch only prints the error.
                        if (code.equals("401")) {
                            showTextToast(msg);
                        } else {
                            String data = root.getString("data") + "";
                            setCode1(code, msg, data, cid);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Only the first back press (repeat count 0) is handled here. It returns the same result code
     * 3 and four extras as the back button, then finishes; held-key repeats fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("status", status);
            intent.putExtra("commont", commont);
            intent.putExtra("likenum", likenum);
            intent.putExtra("yuedu", yuedu);
            setResult(3, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created as a field initializer, so it already exists when initEvent attaches it.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_back:
                    Intent intent = new Intent();
                    intent.putExtra("status", status);
                    intent.putExtra("commont", commont);
                    intent.putExtra("likenum", likenum);
                    intent.putExtra("yuedu", yuedu);
                    setResult(3, intent);
                    finish();
                    break;

                case R.id.img_jubao:
                    DialogUitl.showJubao(DongTaiDetailActivity.this, cid);
                    break;
                case R.id.bg:
                    startActivity(new Intent(DongTaiDetailActivity.this, InfomationDetailActivity.class).putExtra("cid", cid));
                    break;

                case R.id.tv_guanzhu:
                    setliking();
                    break;

                case R.id.tv_submit:
                    // Only an empty string is rejected here; text made of spaces passes and is
                    // trimmed inside commenting.
                    String content = et_view.getText().toString();
                    if (content.length() > 0) {
                        commenting(content);
                    } else {
                        showTextToast("请输入评论内容");
                    }
                    break;
            }
        }
    };

}

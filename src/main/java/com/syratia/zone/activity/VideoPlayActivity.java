/*
 * Plays or shows one media item fetched by id and lets the user toggle its role setting. onCreate
 * sets the layout, blocks screenshots, binds the views and reads id, type and role from the
 * intent. getUrl then requests Config.photo/id and either loads the link as an image (when
 * snapchat is "1") or starts it in the Video player. Clicking ll_fenhui posts the opposite role to
 * the same URL and changes the checkbox only after a "200" status. Player instances are released
 * on pause and on destroy, and back first gives the player a chance to handle it.
 */
package com.syratia.zone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.bean.InfPhotoBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.utils.ToastUtil;
import com.syratia.zone.view.Video;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Extends AppCompatActivity directly, so onCreate sets its own content view.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @BindView(R.id.videoView)
    Video videoView;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_fenhui)
    CheckBox tv_fenhui;
    @BindView(R.id.ll_fenhui)
    LinearLayout ll_fenhui;
    @BindView(R.id.img_view)
    ImageView img_view;
    @BindView(R.id.tv_fenhui1)
    TextView tv_fenhui1;

    /**
     * Intent extras read in initView; id forms the URL for both getUrl and following.
     */
    String id;
    String role;
    String type;

    CApplication cApplication;

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_fenhui:
                    // Sends the inverse of the current state: checked sends "0" and unchecked
                    // sends "1". The checkbox itself changes only in the success callback of
                    // following.
                    if (tv_fenhui.isChecked()){
                        following("0");
                    }else {
                        following("1");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        //禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Binding comes after setContentView, because the views must exist to be found.
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    public void initView() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        // type must be present in the intent, since a null extra makes this equals call throw.
        // ll_fenhui is made visible only for "1" and otherwise keeps its layout visibility.
        if (type.equals("1")){
            ll_fenhui.setVisibility(View.VISIBLE);
        }
        role = getIntent().getStringExtra("role");
        // A missing role, or any value other than "1", leaves the checkbox unchecked.
        if (role != null && role.equals("1")){
            tv_fenhui.setChecked(true);
        }else {
            tv_fenhui.setChecked(false);
        }
    }

    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_fenhui.setOnClickListener(listener);
        // The player's own click callback closes the activity whatever the back flag is.
        videoView.setClickListener(new Video.SetClickLis() {
            @Override
            public void setClick(boolean back) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, and then the activity stays
        // open.
        if (JCVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops every player instance whenever the screen leaves the foreground.
        JCVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JCVideoPlayerStandard.releaseAllVideos();
    }

    public void initDatas() {
        getUrl();
    }

    /**
     * 获取视频url
     */
    public void getUrl(){
        // For example, id "42" gives Config.photo + "/42".
        String url = Config.photo + "/"+id;
        RequestParams requestParams = new RequestParams(url);
        SortedMap<Object,Object> parameters = new TreeMap<>();
        parameters.put("request_url",url);
        xHttpUrl.xUtilsGetRequest(requestParams, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")){
                        InfPhotoBean infPhotoBean = new Gson().fromJson(data,InfPhotoBean.class);
                        // When snapchat is "1", the link is shown as a still image, the player is
                        // hidden and tv_fenhui1 is shown. Any other value plays the link.
                        // getSnapchat must not return null here, or the call throws.
                        if (infPhotoBean.getData() != null && infPhotoBean.getData().getSnapchat().equals("1")){
                            ImgLoader.display(VideoPlayActivity.this,infPhotoBean.getData().getLink(),img_view);
                            videoView.setVisibility(View.GONE);
                            tv_fenhui1.setVisibility(View.VISIBLE);
                        }else if (infPhotoBean.getData() != null){
                            videoView.setUp(infPhotoBean.getData().getLink(), 0, "");
                            // Playback starts right after setUp points the player at the link.
                            videoView.startVideo();
                        }
                    }else {
                        ToastUtil.show(""+jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交role设置
     */
    public void following(final String role){
        String url = Config.photo + "/"+id;
        RequestParams requestParams = new RequestParams(url);
        // role always goes in the body, but the map gets it only when it is not "0".
        requestParams.addBodyParameter("role",role);
        SortedMap<Object,Object> parameters = new TreeMap<>();
        parameters.put("request_url",url);
        if (!role.equals("0")){
            parameters.put("role",role);
        }
        xHttpUrl.xUtilsPostRequest(requestParams, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")){
                        ToastUtil.show("设置成功");
                        // role is final so that the callback can set the checkbox to match the
                        // value that was sent.
                        if (role.equals("0")){
                            tv_fenhui.setChecked(false);
                        }else {
                            tv_fenhui.setChecked(true);
                        }
                    }else {
                        ToastUtil.show(""+jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

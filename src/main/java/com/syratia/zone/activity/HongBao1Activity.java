/*
 * Shows details passed in intent extras and can fetch contact data into a dialog. onCreate binds
 * views, then initView fills name, avatar, content and money from the extras and picks status
 * texts from the type and status extras. initEvent wires the back row and tv_kefu, and initDatas
 * sends one request that only reports non-200 statuses through setCode. Tapping tv_kefu runs
 * jiesuo, which reads weChat, qq and phone from the contactUs response and passes them to
 * DialogUitl.showAccount.
 */
package com.syratia.zone.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ImgLoader;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 红包详情页
 */
public class HongBao1Activity extends BaseActivity{

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_kefu)
    TextView tv_kefu;


    CApplication cApplication;

    /**
     * initView overwrites both defaults with the intent extras, so the defaults hold only until
     * then.
     */
    String type = "1",status = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        tv_title.setText("红包详情");
        tv_title.setTextColor(mContext.getResources().getColor(R.color.white));
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        tv_name.setText(getIntent().getStringExtra("name")+"的红包");
        // Concatenating with "" always yields a String: an absent extra becomes the text "null".
        ImgLoader.display(mContext,""+getIntent().getStringExtra("img_head"),img_head);
        content.setText(""+getIntent().getStringExtra("content"));
        tv_money.setText(""+getIntent().getStringExtra("money"));
        // type "1" picks the first pair of status texts and leaves tv_tishi as the layout has it.
        // Any other type, including none, sets tv_tishi and uses the second pair. In each pair,
        // status "0" picks the first text and any other value the second. Example: type "2",
        // status "1" shows the hint and the second text of the second pair.
        if (type!=null&&type.equals("1")){
            if (status.equals("0")){
                tv_status.setText("对方暂未领取红包");
            }else {
                tv_status.setText("对方已领取");
            }
        }else {
            tv_tishi.setText("红包金额已存入钱包，3天后即可提现");
            if (status.equals("0")){
                tv_status.setText("红包未领取");
            }else {
                tv_status.setText("您已领取红包");
            }
        }
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        tv_kefu.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getindex();
    }

    public void getindex(){
        // The path appends cApplication.getCId() after a slash, and the same string goes into
        // treeMaps as request_url.
        RequestParams params = new RequestParams(Config.social+"/"+cApplication.getCId());
        SortedMap<Object, Object> treeMaps = new TreeMap<>();
        treeMaps.put("request_url", Config.social+"/"+cApplication.getCId());
        xHttpUrl.xUtilsGetRequest(params, treeMaps, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    // Only a non-200 status is acted on, passing the server's msg to setCode.
                    if (!status.equals("200")) {
                        String msg = "" + object.getString("msg");
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void jiesuo(){
        RequestParams params = new RequestParams(Config.contactUs);
        SortedMap<Object, Object> treeMaps = new TreeMap<>();
        treeMaps.put("request_url", Config.contactUs);
        xHttpUrl.xUtilsGetRequest(params, treeMaps, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if (status.equals("200")) {
                        // data holds a nested JSON object. weChat, qq and phone must all exist, or
                        // getString throws and the dialog is not shown.
                        String data = object.getString("data");
                        JSONObject data_obj = new JSONObject(data);
                        String wechat = data_obj.getString("weChat");
                        String qq = data_obj.getString("qq");
                        String phone = data_obj.getString("phone");
                        DialogUitl.showAccount(mContext,wechat,qq,phone);
                    } else {
                        String msg = "" + object.getString("msg");
                        setCode(status,msg);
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
            // Back closes the screen. tv_kefu starts the contactUs request, and the dialog appears
            // only when that returns status "200".
            switch (v.getId()) {
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_kefu:
                    jiesuo();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        // The layout must provide all nine ids that the binder requires.
        return R.layout.activity_hongbao1;
    }
}

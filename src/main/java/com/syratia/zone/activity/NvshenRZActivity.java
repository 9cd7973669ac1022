/*
 * Shows the user's real-person and goddess verification status, fetched from the card endpoint for
 * the current id, and opens the matching verification screen when a label is tapped. The label
 * texts serve as state: getDatas writes fixed strings into tv_submit and tv_nvshen, and the click
 * handler compares against those same strings to decide whether a tap does anything. The status is
 * fetched in onCreate and again in every onResume, so returning from a verification screen
 * refreshes the labels.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.R;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.interfaces.ImageResultCallback;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.ProcessImageUtil;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NvshenRZActivity  extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_nvshen)
    TextView tv_nvshen;

    CApplication cApplication;
    /**
     * Holds the face_auth value from the latest response; it is null until a response arrives and
     * is passed to ZRRZActivity as the "type" extra.
     */
    String type;
    private ProcessImageUtil mImageUtil;
    /**
     * Assigned in onCreate, so it refers to the most recently created instance.
     */
    public static NvshenRZActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication = (CApplication) getApplication();
        instance = this;
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("女神认证");
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {

            @Override
            public void onSuccess(File file) {
            }

            @Override
            public void beforeCamera() {

            }

            @Override
            public void onFailure() {
            }
        });

    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        tv_submit.setOnClickListener(listener);
        tv_nvshen.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        getDatas();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.tv_nvshen:
                    // A tap does nothing while the label reads completed or under review. Any
                    // other text, including the failure message or the layout's initial text,
                    // opens the upload screen.
                    if (tv_nvshen.getText().equals("女神认证完成") || tv_nvshen.getText().equals("女神认证审核中")){

                    }else {
                        startActivity(new Intent(mContext,NvshenRZ1Activity.class));
                    }
                    break;
                case R.id.tv_submit:
                    // Only the completed text blocks the tap; otherwise ZRRZActivity opens with
                    // the current type, which may still be null.
                    if (tv_submit.getText().equals("真人认证完成")){

                    }else {
                        startActivity(new Intent(mContext,ZRRZActivity.class).putExtra("type",type));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch onCreate and then onResume each call getDatas, so two identical requests
        // are sent.
        getDatas();
    }

    public void getDatas(){
        // The id is appended as a path segment: for an id of 42 the URL is Config.card + "/42",
        // and the same string goes into the sorted map.
        RequestParams params = new RequestParams(Config.card+"/"+cApplication.getCId());
        SortedMap<Object,Object> map = new TreeMap<>();
        map.put("request_url",Config.card+"/"+cApplication.getCId());
        xHttpUrl.xUtilsGetRequest(params, map, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")){
                        String data = jsonObject.getString("data");
                        JSONObject object = new JSONObject(data);
                        // getString throws if face_auth or goddess_auth is absent. The catch below
                        // then skips every label update that follows.
                        type = object.getString("face_auth");
                        if (type != null && type.equals("1")){
                            tv_submit.setText("真人认证完成");
                        }
                        String goddess_auth = object.getString("goddess_auth");
                        // goddess_auth maps "1" to completed, "0" to under review and "-1" to
                        // failed. Any other value leaves tv_nvshen unchanged.
                        if (goddess_auth != null && goddess_auth.equals("1")){
                            tv_nvshen.setText("女神认证完成");
                        }else if (goddess_auth != null && goddess_auth.equals("0")){
                            tv_nvshen.setText("女神认证审核中");
                        }else if (goddess_auth != null && goddess_auth.equals("-1")){
                            tv_nvshen.setText("认证失败，请重新认证");
                        }
                    }else {
                        String msg = jsonObject.getString("msg");
                        msg = msg+"";
                        setCode(status,msg);
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is logged and the labels keep their previous
                    // text.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_nvshen;
    }
}

/*
 * Entry screen of the real-person verification flow. It shows either an introduction with a start
 * button or a completed state. initView reads the "type" extra and, when it is "1", switches the
 * hint and button texts to the finished state. The click listener later checks that button text to
 * decide whether submit launches ZRRZ1Activity. The static instance lets ZRRZ3Activity close this
 * screen at the end of the flow.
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

public class ZRRZActivity extends BaseActivity {

    CApplication cApplication;
    private ProcessImageUtil mImageUtil;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Holds the "type" intent extra. It is null when the extra is absent, which initView treats
     * like any value other than "1".
     */
    String type="";
   public static  ZRRZActivity instance=null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_zrrz;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still points at this object, so a newer ZRRZActivity
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        cApplication = (CApplication) this.getApplication();

        // Recorded so that ZRRZ3Activity can finish this screen when the flow closes; onDestroy clears it.
        instance=this;

        initView();

        initEvent();

        initDatas();
    }

    @Override
    public void initView() {

        tv_title.setText("真人认证");

        type=getIntent().getStringExtra("type");

        // The null check comes first because getStringExtra returns null when the extra was not
        // sent.
        if(type!=null && type.equals("1"))
        {
            tv_tishi.setText("您已完成真人认证");
            tv_submit.setText("认证完成");
            // For sex "2" the content text is replaced; other values keep the layout's text.
            // getSex() must return non-null here, since equals is called on it.
            if(cApplication.getSex().equals("2"))
            {
                tv_content.setText("面部识别系统自动完成，只需十秒。认证成功后即可免费报名男士节目");
            }
        }

        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File image) {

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
    }

    @Override
    public void initDatas() {

    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_submit:
                    // The decision rests on the button text. Once it reads 认证完成 (set for type
                    // "1"), submit does nothing; otherwise it opens ZRRZ1Activity on top without
                    // finishing this screen.
                    if(!tv_submit.getText().equals("认证完成"))
                    {
                        Intent intent=new Intent(mContext,ZRRZ1Activity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Posts to Config.edit with no body fields, only request_url in the sorted map handed to
     * xHttpUrl. Status "200" finishes this screen, other statuses go to setCode with msg, and a
     * reply missing a key is only printed.
     */
    public void bindDetails() {

        RequestParams params = new RequestParams(Config.edit);
        //通过TreeMap自动排序
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("request_url", Config.edit);

        xHttpUrl.xUtilsPostRequest(params, parameters, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status=jsonObject.getString("status");
                    if(status.equals("200"))
                    {
                        finish();

                    }else
                    {
                        String msg="" +jsonObject.getString("msg");
                        setCode(status,msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

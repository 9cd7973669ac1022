/*
 * Settings screen that shows the stored phone number and the image cache size, and sends every
 * row's tap through one shared click listener. onCreate binds the views and takes the CApplication
 * instance. It then runs initView, initEvent and initDatas in that order; initView reads
 * cApplication, and all three use bound views. Depending on the row, a tap opens another screen,
 * opens a web page built from Config.url, clears the cache, or logs out.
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
import com.syratia.zone.MainActivity;
import com.syratia.zone.R;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.GlideCatchUtil;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_tongzhi)
    LinearLayout ll_tongzhi;
    @BindView(R.id.ll_loginout)
    LinearLayout ll_loginout;
    @BindView(R.id.tv_huancun)
    TextView tv_huancun;
    @BindView(R.id.ll_huancun)
    LinearLayout ll_huancun;
    /**
     * Application object holding the login flag, authorization and phone number. It is set in
     * onCreate before initView reads it.
     */
    CApplication cApplication;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_guifan)
    LinearLayout ll_guifan;
    @BindView(R.id.ll_userxieyi)
    LinearLayout ll_userxieyi;
    @BindView(R.id.ll_yinsi)
    LinearLayout ll_yinsi;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        cApplication=(CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        tv_title.setText("设置");
        // Shows the phone number from cApplication followed by a fixed suffix text.
        tv_phone.setText(cApplication.getPhone()+"(仅自己可见)");
    }

    @Override
    public void initEvent() {
        ll_back.setOnClickListener(listener);
        ll_tongzhi.setOnClickListener(listener);
        ll_loginout.setOnClickListener(listener);
        ll_huancun.setOnClickListener(listener);
        ll_phone.setOnClickListener(listener);
        ll_guifan.setOnClickListener(listener);
        ll_userxieyi.setOnClickListener(listener);
        ll_yinsi.setOnClickListener(listener);
    }

    @Override
    public void initDatas() {
        // Reads the current cache size text. The listener calls this again after clearing the
        // cache so the label is refreshed.
        tv_huancun.setText(GlideCatchUtil.getInstance().getCacheSize());
    }

    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_back:
                    finish();
                    break;
                case R.id.ll_tongzhi:
                    startActivity(new Intent(mContext, TongzhiSettingActivity.class));
                    break;
                case R.id.ll_loginout:
                    // Logout resets the login flag, authorization and phone in cApplication and
                    // calls removeALLActivity_. Only then does it start MainActivity and finish
                    // this screen.
                    cApplication.setLogin(false);
                    cApplication.setAuthorization("");
                    cApplication.setPhone("");
                    cApplication.removeALLActivity_();
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    break;
                case R.id.ll_huancun:
                    // initDatas runs right after clearing so the size label is read again.
                    GlideCatchUtil.getInstance().clearCacheDiskSelf();
                    initDatas();
                    break;
                case R.id.ll_phone:
                    startActivity(new Intent(mContext, BindPhone1Activity.class));
                    break;
                case R.id.ll_guifan:
                    // Each web row passes Config.url plus a path to WebX5Activity under the "url"
                    // extra; this row uses "h5/standard".
                    startActivity(new Intent(mContext, WebX5Activity.class).putExtra("url",Config.url+"h5/standard"));
                    break;
                case R.id.ll_userxieyi:
                    startActivity(new Intent(mContext, WebX5Activity.class).putExtra("url",Config.url+"h5/userAgreement"));
                    break;
                case R.id.ll_yinsi:
                    startActivity(new Intent(mContext, WebX5Activity.class).putExtra("url",Config.url+"h5/privacyPolicy"));
                    break;
            }
        }
    };
}

/*
 * Blocking notice shown when the login session has expired. Its confirm button resets the login
 * flag, phone, sex and authorization on the application, then calls removeALLActivity_, starts
 * MainActivity and closes itself; the back key cannot dismiss it.
 */
package com.syratia.zone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syratia.zone.BaseActivity;
import com.syratia.zone.CApplication;
import com.syratia.zone.MainActivity;
import com.syratia.zone.R;

public class LoginInvalidActivity extends BaseActivity implements View.OnClickListener {

    CApplication cApplication;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login_invalid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cApplication = (CApplication) getApplication();
        initView();
        initEvent();
        initDatas();
    }

    @Override
    public void initView() {
        TextView tv_content = (TextView) findViewById(R.id.content);
        tv_content.setText("登录过期，请重新登录");
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only btn_confirm is registered, so every click here is a confirm; the stored state is
        // reset before MainActivity is started.
        cApplication.setLogin(false);
        cApplication.setPhone("");
        cApplication.setSex("");
        cApplication.setAuthorization("");
        cApplication.removeALLActivity_();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is consumed; repeats from a held key go on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

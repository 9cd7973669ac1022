package com.syratia.zone.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syratia.zone.CApplication;
import com.syratia.zone.Manifest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to a login request: the auth code is saved in prefs "Syratia" under "hanxun" and
 * the "authlogin" broadcast tells MainActivity or LoginActivity to log in with it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == 0) {
            String code = ((SendAuth.Resp) resp).code;
            getSharedPreferences("Syratia", Context.MODE_PRIVATE).edit().putString("hanxun", code).apply();
            sendBroadcast(new Intent("authlogin"), Manifest.permission.JPUSH_MESSAGE);
        }
        finish();
    }
}

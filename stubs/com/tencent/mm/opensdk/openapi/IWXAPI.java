// Stand-in for the WeChat open SDK's IWXAPI: the app's line to the WeChat app.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Turns an intent WeChat started the entry activity with into onResp; false if it is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

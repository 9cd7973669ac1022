// Stand-in for the WeChat open SDK's WXAPIFactory: its IWXAPI answers as the WeChat app would, on this machine.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Sign-in: sendReq(SendAuth.Req) starts the app's own "<package>.wxapi.WXEntryActivity" (new
 * task), as WeChat does once the user agrees; handleIntent there gives a SendAuth.Resp with
 * errCode 0, the request's state and the code "wxcode_" + the WeChat account, which is the
 * system property "wechat.account" (default "wx_user_1"). Payment: sendReq(PayReq) is accepted
 * and nothing is paid; the user leaves WeChat without paying, so no answer comes back.
 */
public final class WXAPIFactory {

    static final String EXTRA_AUTH_CODE = "wx_auth_code";
    static final String EXTRA_AUTH_STATE = "wx_auth_state";
    static final String EXTRA_ERR_CODE = "wx_err_code";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static final class Api implements IWXAPI {

        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof SendAuth.Req) {
                String account = System.getProperty("wechat.account", "wx_user_1");
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(EXTRA_ERR_CODE, 0);
                intent.putExtra(EXTRA_AUTH_CODE, "wxcode_" + account);
                intent.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
                context.startActivity(intent);
                return true;
            }
            // A PayReq: the order reaches WeChat, and it is left unpaid.
            return req instanceof PayReq;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_AUTH_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
            resp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
            handler.onResp(resp);
            return true;
        }
    }
}

/*
 * Sends GET and POST requests through xUtils after addHeaders sets two headers. One is
 * Authorization, from the stored token when there is one; the other is sign, made from the
 * caller's sorted map. Each call wraps its callback in NetCallback, which passes the raw reply to
 * the caller first. It then checks the JSON status for a login-expired code and opens
 * LoginInvalidActivity once per token. The map is used only for signing; its entries are never
 * copied into params.
 */
package com.syratia.zone.http;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syratia.zone.CApplication;
import com.syratia.zone.activity.LoginInvalidActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.security.MessageDigest;
import java.util.Map;
import java.util.SortedMap;

/**
 * All requests to the app's server go through here (xUtils). Each request carries the stored
 * login token as "Authorization" and a signature "sign" made from the sorted parameter map.
 * Callbacks run on the main thread; transport errors are only logged.
 */
public class xHttpUrl {

    private static final String TAG = "xHttpUrl";

    public interface FromNetDataBack {
        void onNetSuccess(String result);
    }

    /**
     * onFinish is called from onFinished after success, error or cancel alike. Work that must
     * happen on every outcome belongs there.
     */
    public interface FromNetDataBack1 {
        void onNetSuccess(String result);

        //请求结束（成功或失败）后调用
        void onFinish();
    }

    public static void xUtilsGetRequest(RequestParams params, SortedMap<?, ?> map, final FromNetDataBack back) {
        addHeaders(params, map);
        x.http().get(params, new NetCallback(back, null));
    }

    public static void xUtilsPostRequest(RequestParams params, SortedMap<?, ?> map, final FromNetDataBack back) {
        addHeaders(params, map);
        x.http().post(params, new NetCallback(back, null));
    }

    public static void xUtilsPostRequest1(RequestParams params, SortedMap<?, ?> map, final FromNetDataBack1 back) {
        addHeaders(params, map);
        x.http().post(params, new NetCallback(null, back));
    }

    /**
     * Runs before every send. With an empty or null token no Authorization header is added, but
     * sign is always set, so the map must not be null.
     */
    private static void addHeaders(RequestParams params, SortedMap<?, ?> map) {
        String token = CApplication.sInstance.getToken();
        if (!TextUtils.isEmpty(token)) {
            params.addHeader("Authorization", token);
        }
        params.addHeader("sign", sign(map));
    }

    /**
     * MD5 (lower-case hex) of "k1=v1&k2=v2&..." over the map in key order, leaving out empty and
     * "0" values.
     */
    private static String sign(SortedMap<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        // A SortedMap iterates in ascending key order, so the signed string does not depend on
        // insertion order. For example, {b=2, a=1, c=0} gives "a=1&b=2&", because c is skipped for
        // its "0" value.
        for (Map.Entry<?, ?> e : map.entrySet()) {
            String v = e.getValue() == null ? "" : e.getValue().toString();
            // Null, empty and "0" values are all dropped, so a parameter sent as 0 is left out of
            // the signature.
            if (v.length() == 0 || v.equals("0")) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(v).append('&');
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                // b & 0xff turns the signed byte into 0–255 so that %02x prints exactly two hex
                // digits. For example, -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //登录过期：40001/40002/40005/40007
    private static boolean isExpired(String result) {
        try {
            // optString yields "" for a missing status, and a reply that is not a JSON object
            // lands in the catch. Both count as not expired.
            String status = new JSONObject(result).optString("status");
            return status.equals("40001") || status.equals("40002")
                    || status.equals("40005") || status.equals("40007");
        } catch (Exception e) {
            return false;
        }
    }

    //已提示过期的token：同一次过期只打开一个LoginInvalidActivity
    private static String expiredToken;

    private static class NetCallback implements Callback.CommonCallback<String> {
        private final FromNetDataBack back;
        private final FromNetDataBack1 back1;

        NetCallback(FromNetDataBack back, FromNetDataBack1 back1) {
            this.back = back;
            this.back1 = back1;
        }

        @Override
        public void onSuccess(String result) {
            if (back != null) {
                back.onNetSuccess(result);
            } else {
                back1.onNetSuccess(result);
            }
            // String.valueOf turns a null token into "null", so a missing token still compares as
            // a value against expiredToken.
            String token = String.valueOf(CApplication.sInstance.getToken());
            // The caller's callback has already run by this point. The same token opens the screen
            // only once, but a different token value can open it again.
            if (isExpired(result) && !token.equals(expiredToken)) {
                expiredToken = token;
                Intent intent = new Intent(CApplication.sInstance, LoginInvalidActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CApplication.sInstance.startActivity(intent);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Errors only reach the log. Neither onNetSuccess runs, and only FromNetDataBack1
            // callers learn of the end, through onFinish.
            Log.e(TAG, "request failed", ex);
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            if (back1 != null) {
                back1.onFinish();
            }
        }
    }
}

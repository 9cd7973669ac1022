package com.syratia.zone;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** Base of the screen tests: the server stand-in runs in-process; screens are driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String URL = System.getProperty("server.url", "http://localhost:18090/");
    protected static Server server;
    private static Class<?> serverFor;
    protected CApplication app;

    @Before
    public void startServer() throws Exception {
        if (serverFor != getClass()) {
            // each test class starts from the server's seed, unless a server is already running there
            if (server != null) server.stop();
            if (serverFor == null || server != null) {
                try {
                    server = Server.start(new java.net.URI(URL).getPort());
                } catch (RuntimeException e) {
                    System.out.println("using the server already running at " + URL);
                }
            }
            serverFor = getClass();
        }
        app = (CApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // each test has its own cache folders; the camera's file provider keeps the first one's
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        x.Ext.setHttpManager(null); // undoes an earlier test's recordRequests
    }

    /** From now on in this test, the last request the app sends to each URL, as the app built it. */
    public static Map<String, RequestParams> recordRequests() {
        HttpManager real = x.http();
        Map<String, RequestParams> sent = new ConcurrentHashMap<>();
        x.Ext.setHttpManager((HttpManager) Proxy.newProxyInstance(HttpManager.class.getClassLoader(),
                new Class<?>[]{HttpManager.class}, (proxy, method, args) -> {
                    for (Object a : args) {
                        if (a instanceof RequestParams) sent.put(((RequestParams) a).getUri(), (RequestParams) a);
                    }
                    return method.invoke(real, args);
                }));
        return sent;
    }

    /** Runs the main looper until the condition holds (xUtils answers on it). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, so that answers still on their way arrive. */
    public static void quiet() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** The next screen of this app that the given activity started (permission requests skipped), or null. */
    public static Intent started(Activity a) {
        Intent i;
        do {
            i = Shadows.shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    public static String startedName(Activity a) {
        Intent i = started(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Binds row 0 and waits for its avatar (bg), then binds row 1 into the same view, as a list reuses it. */
    public static View recycled(BaseAdapter a) {
        View v = a.getView(0, null, null);
        ImageView bg = (ImageView) v.findViewById(R.id.bg);
        waitFor(() -> bg.getDrawable() != null);
        return a.getView(1, v, null);
    }

    /** The row shows no avatar and no text in the given views. */
    public static void assertBlank(View row, int... ids) {
        assertNull(((ImageView) row.findViewById(R.id.bg)).getDrawable());
        for (int id : ids) assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs an account in as the app's phone login does, and stores the session as the app does. */
    public String login(String phone) throws Exception {
        call(null, "sendSMS", "phone", phone, "type", "register");
        String token = call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone))
                .getJSONObject("data").getString("token");
        JSONObject info = call(token, "loginByAccessToken").getJSONObject("data");
        app.setToken(token);
        app.setLogin(true);
        app.setCId(info.getString("cid"));
        app.setPhone(phone);
        app.setSex(info.optString("sex"));
        return token;
    }

    /** A plain HTTP call to the server stand-in, for setting up state as another user would. */
    public static JSONObject call(String token, String path, String... params) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            q.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) c.setRequestProperty("Authorization", token);
        c.getOutputStream().write(q.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}

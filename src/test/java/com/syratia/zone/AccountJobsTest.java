/*
 * Runs the account screens end to end under Robolectric, driving views by id through inherited
 * helpers and checking the application state, toasts, started intents and the SMS codes the server
 * recorded. Before each test no landing or login screen is registered, and after it the
 * wechat.account property is cleared; that property names the WeChat account a test logs in with.
 * The helpers at the end find started screens in order, wait on the main looper, answer WeChat by
 * launching WXEntryActivity, drag wheel pickers by whole rows and read private fields by
 * reflection.
 */
package com.syratia.zone;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syratia.zone.activity.BindPhone1Activity;
import com.syratia.zone.activity.BindPhone2Activity;
import com.syratia.zone.activity.BindPhoneActivity;
import com.syratia.zone.activity.InforMationEditActivity;
import com.syratia.zone.activity.Login1Activity;
import com.syratia.zone.activity.Login2Activity;
import com.syratia.zone.activity.LoginActivity;
import com.syratia.zone.activity.LoginInvalidActivity;
import com.syratia.zone.activity.SettingActivity;
import com.syratia.zone.activity.WebX5Activity;
import com.syratia.zone.dialog.DialogUitl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Landing, phone and WeChat login, binding a phone, registration, change phone, logout. */
public class AccountJobsTest extends AppTest {

    /** A fresh process: no login or landing screen is alive from an earlier test. */
    @Before
    public void noScreensAlive() {
        LoginActivity.instance = null;
        MainActivity.instance = null;
    }

    @After
    public void clearWeChatAccount() {
        // Otherwise a test that sets the property would leave its WeChat account in place for the
        // next test.
        System.clearProperty("wechat.account");
    }

    // ---- landing ----

    @Test
    public void landingFetchesSocketAndOpensAgreementsAndLogin() throws Exception {
        MainActivity main = start(MainActivity.class);
        waitFor(() -> app.getWs() != null);
        // The socket address is expected on the port one above the server's own, with the /chat
        // path.
        assertEquals("ws://localhost:" + (new URI(URL).getPort() + 1) + "/chat", app.getWs());

        click(main.findViewById(R.id.tv_fuwuxieyi));
        Intent terms = next(WebX5Activity.class);
        assertEquals(Config.url + "h5/userAgreement", terms.getStringExtra("url"));
        WebX5Activity web = start(WebX5Activity.class, terms);
        // Reads what the WebView was actually asked to load, not just the intent extra.
        String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(Config.url + "h5/userAgreement", loaded);
        // Fetches the page over HTTP to check that it really holds the agreement text.
        assertTrue(get(loaded).contains("用户协议"));

        click(main.findViewById(R.id.tv_yinsi));
        String privacy = next(WebX5Activity.class).getStringExtra("url");
        assertEquals(Config.url + "h5/privacyPolicy", privacy);
        assertTrue(get(privacy).contains("隐私政策"));

        click(main.findViewById(R.id.btn_login));
        assertNotNull(next(LoginActivity.class));
    }

    /** A background picture taller than the screen pans on and on while it shows, and stops when the screen is closed. */
    @Test
    public void backgroundPanStopsWithItsScreen() throws Exception {
        ShadowChoreographer.setPaused(true); // frames run only as the clock moves, so the endless pan stays endless
        for (Class<? extends Activity> cls : Arrays.asList(MainActivity.class, LoginActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).create();
            ((ImageView) screen.get().findViewById(R.id.bg)).setImageBitmap(Bitmap.createBitmap(10, 40, Bitmap.Config.ARGB_8888));
            // The tall bitmap is set before the screen is started and resumed, so it is already in
            // place when the screen shows.
            screen.start().resume().visible();
            // One second on the clock gives the pan frames in which to run.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            // mAnimator is private to the screen, so it is read by reflection.
            Animator pan = (Animator) field(screen.get(), "mAnimator");
            assertTrue(pan.isStarted());
            screen.pause().stop().destroy();
            // Destroying the screen must stop the animator, or it would keep running with nothing
            // to show.
            assertFalse(pan.isStarted());
        }
    }

    // ---- phone login ----

    @Test
    public void phoneLoginWithCodeReachesTabsLoggedIn() {
        LoginActivity login = start(LoginActivity.class);
        TextView send = login.findViewById(R.id.tv_send);
        type(login, R.id.edit_phone, "13800000001");
        click(send);
        waitFor(() -> "验证码已发送".equals(toast()));
        assertEquals("60秒", send.getText().toString());
        assertFalse(send.isClickable());
        // Sixty seconds of looper time run the whole countdown, after which the button reads 重新发送
        // and is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        // Types the code the server recorded for this phone, as a user would copy it from the SMS.
        type(login, R.id.edit_pwd, server.smsCodes.get("13800000001"));
        click(login.findViewById(R.id.btn_login));
        await(MainTabActivity.class);
        assertTrue(app.isLogin());
        assertEquals("10001", app.getCId());
        assertEquals("1", app.getSex());
        assertTrue(login.isFinishing());
    }

    @Test
    public void badPhoneOrCodeIsRefusedWithServerMessage() {
        LoginActivity login = start(LoginActivity.class);
        TextView send = login.findViewById(R.id.tv_send);
        // A five-digit number is refused with a toast, and the send button stays clickable, so no
        // countdown has started.
        type(login, R.id.edit_phone, "12345");
        click(send);
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        assertTrue(send.isClickable());

        type(login, R.id.edit_phone, "13800000002");
        type(login, R.id.edit_pwd, "0000");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(started(login));
        assertFalse(app.isLogin());
    }

    @Test
    public void phoneWithoutWeChatFinishesLoginThroughWeChatPanel() {
        String phone = "13900000701";
        LoginActivity login = start(LoginActivity.class);
        View panel = login.findViewById(R.id.ll_bg1);
        // The WeChat panel starts hidden and shows only once login finds no WeChat account for the
        // phone.
        assertEquals(View.GONE, panel.getVisibility());
        type(login, R.id.edit_phone, phone);
        sendCode(login, R.id.tv_send);
        type(login, R.id.edit_pwd, server.smsCodes.get(phone));
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("请绑定微信", toast());
        // another account's WeChat is refused; the verified phone stays to bind
        System.setProperty("wechat.account", "wxuser3");
        click(login.findViewById(R.id.tv_bind));
        answerWeChat();
        waitFor(() -> "该手机号或微信已绑定其他账号".equals(toast()));
        assertFalse(app.isLogin());

        System.setProperty("wechat.account", "wx_new_701");
        click(login.findViewById(R.id.tv_bind));
        answerWeChat();
        await(Login1Activity.class);
        // The verified phone survives the refused bind, so the second bind finishes login with it.
        assertEquals(phone, app.getPhone());
        assertNotNull(app.getCId());
    }

    // ---- WeChat login ----

    @Test
    public void weChatLoginOfKnownAccountReachesTabs() {
        System.setProperty("wechat.account", "wxuser3");
        Robolectric.buildActivity(MainActivity.class).setup().destroy();   // a landing screen closed earlier
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.img_wx));
        answerWeChat();
        await(MainTabActivity.class);
        quiet();
        assertNull("only the open landing screen logs in", next(MainTabActivity.class));
        assertTrue(app.isLogin());
        assertEquals("10007", app.getCId());
        assertEquals("13800000003", app.getPhone());
        assertTrue(main.isFinishing());
    }

    // ---- an unknown WeChat account binds a phone ----

    @Test
    public void unknownWeChatBindsPhoneAndLogsIn() {
        String phone = "13900000702";
        System.setProperty("wechat.account", "wx_new_702");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.img_wx));
        answerWeChat();
        Intent bindIntent = await(BindPhoneActivity.class);
        // The unknown account's unionid reaches the bind screen as an extra.
        assertEquals("wx_new_702", bindIntent.getStringExtra("unionid"));
        assertEquals("请绑定手机号", toast());
        assertFalse(app.isLogin());

        BindPhoneActivity bind = start(BindPhoneActivity.class, bindIntent);
        type(bind, R.id.et_phone, phone);
        sendCode(bind, R.id.tv_get);
        type(bind, R.id.et_number, server.smsCodes.get(phone));
        click(bind.findViewById(R.id.tv_submit));
        // A freshly bound account has no profile yet, so login goes on to the first registration
        // step, not the tabs.
        await(Login1Activity.class);
        assertEquals(phone, app.getPhone());
        assertTrue(main.isFinishing());
        assertTrue(bind.isFinishing());

        // the WeChat account now belongs to that phone: the next WeChat login goes straight in
        MainActivity again = start(MainActivity.class);
        click(again.findViewById(R.id.img_wx));
        answerWeChat();
        await(Login1Activity.class);
        assertEquals(phone, app.getPhone());
    }

    @Test
    public void bindingPhoneOfAnotherWeChatIsRefused() {
        // Opens the bind screen directly with a new unionid and a phone that another account
        // already owns.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class).putExtra("unionid", "wx_new_703");
        BindPhoneActivity bind = start(BindPhoneActivity.class, in);
        type(bind, R.id.et_phone, "13800000004");
        sendCode(bind, R.id.tv_get);
        type(bind, R.id.et_number, server.smsCodes.get("13800000004"));
        click(bind.findViewById(R.id.tv_submit));
        waitFor(() -> "该手机号或微信已绑定其他账号".equals(toast()));
        assertNull(started(bind));
        assertFalse(bind.isFinishing());
        assertFalse(app.isLogin());
    }

    // ---- registration ----

    @Test
    public void newAccountRegistersThroughBothSteps() throws Exception {
        String phone = "13900000705";
        // The account is first created through server calls, so the app flow meets an existing
        // account that has no profile.
        String token = newAccount(phone, "wx_new_705");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.btn_login));
        LoginActivity login = start(LoginActivity.class, next(LoginActivity.class));
        type(login, R.id.edit_phone, phone);
        sendCode(login, R.id.tv_send);
        type(login, R.id.edit_pwd, server.smsCodes.get(phone));
        click(login.findViewById(R.id.btn_login));
        Intent step1 = await(Login1Activity.class);
        assertTrue(main.isFinishing());

        Login1Activity sex = start(Login1Activity.class, step1);
        click(sex.findViewById(R.id.ll_woman));
        click(sex.findViewById(R.id.tv_bind));
        Intent step2 = next(Login2Activity.class);
        // Choosing woman passes sex 2 on to the form.
        assertEquals("2", step2.getStringExtra("sex"));
        // storage alone does not start location: the form asks for location, and locates once granted
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Captures the requests the form sends, keyed by URL, for the checks at the end.
        Map<String, RequestParams> sent = recordRequests();
        Login2Activity form = start(Login2Activity.class, step2);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertNotNull(asked);
        // Grants every permission the form asked for; only then is the coordinate request
        // expected.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> sent.containsKey(Config.coordinate));
        click(form.findViewById(R.id.tv_bind));
        // Submitting with no nickname is stopped first.
        assertEquals("请输入昵称", toast());

        // avatar from the album
        click(form.findViewById(R.id.ll_up));
        clickText(ShadowDialog.getLatestDialog(), form.getString(R.string.alumb));
        File picture = new File(form.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the picture to the album request the form started, as a gallery would.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> form.file1 != null);

        type(form, R.id.name, "小雨");
        click(form.findViewById(R.id.tv_birth));
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(1996, 4, 20);
        // DatePicker months count from 0, so 4 is May, shown as 05.
        click(date.findViewById(R.id.btn_confirm));
        assertEquals("1996年05月20日", text(form, R.id.tv_birth));

        click(form.findViewById(R.id.tv_city));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick((ListView) picker.findViewWithTag("citypicker_province"), "浙江省");
        pick((ListView) picker.findViewWithTag("citypicker_city"), "杭州市");
        click(picker.findViewWithTag("citypicker_confirm"));
        assertEquals("浙江省 杭州市", text(form, R.id.tv_city));

        click(form.findViewById(R.id.tv_jiemu));
        Dialog programmes = ShadowDialog.getLatestDialog();
        ListView list = programmes.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 8);
        // Picks the items at positions 1 and 3; closing with the cancel button still keeps them,
        // as the text shows.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 3, 3);
        click(programmes.findViewById(R.id.btn_cancel));
        assertEquals("看电影/旅行", text(form, R.id.tv_jiemu));

        click(form.findViewById(R.id.tv_shengao));
        // Twenty-five rows toward the start pins the height wheel at its first row, since
        // WheelView stops at either end.
        swipe(ShadowDialog.getLatestDialog().findViewById(R.id.minute_pv), -25);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("149CM及以下", text(form, R.id.tv_shengao));
        click(form.findViewById(R.id.tv_tizhong));
        // Thirty-four rows toward the end pins the weight wheel at its last row.
        swipe(ShadowDialog.getLatestDialog().findViewById(R.id.minute_pv), 34);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals("99KG及以上", text(form, R.id.tv_tizhong));

        click(form.findViewById(R.id.tv_jieshao));
        Dialog intro = ShadowDialog.getLatestDialog();
        ((TextView) intro.findViewById(R.id.content)).setText("喜欢爬山");
        click(intro.findViewById(R.id.btn_confirm));
        assertEquals("喜欢爬山", text(form, R.id.tv_jieshao));
        // the same input dialog asking a text password hides what is typed
        DialogUitl.showSimpleInputDialog(form, "密码", DialogUitl.INPUT_TYPE_TEXT_PASSWORD, null);
        TextView secret = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertTrue(secret.getTransformationMethod() instanceof PasswordTransformationMethod);
        ShadowDialog.getLatestDialog().dismiss();

        // The job picker needs the job list, which loads from the server, so the test waits for it
        // first.
        waitFor(() -> !((List<?>) field(form, "zhiyebeanall")).isEmpty());
        click(form.findViewById(R.id.tv_zhiye));
        Dialog job = ShadowDialog.getLatestDialog();
        // Moves each of the two job wheels one row on from where it starts.
        swipe(job.findViewById(R.id.minute_pv), 1);
        swipe(job.findViewById(R.id.minute_pv1), 1);
        click(job.findViewById(R.id.btn_confirm));
        assertEquals("投资顾问", text(form, R.id.tv_zhiye));

        type(form, R.id.tv_qq, "123456");
        type(form, R.id.tv_wx, "xiaoyu_wx");
        ((CompoundButton) form.findViewById(R.id.sw_info1)).setChecked(true);
        click(form.findViewById(R.id.tv_bind));
        // Every other field is filled, so the form now stops at the missing hoped-for partner.
        assertEquals("请选择期望对象", toast());
        assertNull(started(form));

        click(form.findViewById(R.id.tv_duixiang));
        Dialog hopes = ShadowDialog.getLatestDialog();
        ListView hopeList = hopes.findViewById(R.id.list_view);
        waitFor(() -> hopeList.getAdapter().getCount() == 6);
        hopeList.performItemClick(null, 2, 2);
        hopeList.performItemClick(null, 3, 3);
        click(hopes.findViewById(R.id.btn_cancel));
        assertEquals("成熟稳重/温柔体贴", text(form, R.id.tv_duixiang));

        click(form.findViewById(R.id.tv_bind));
        await(MainTabActivity.class);
        assertTrue(app.isLogin());
        assertEquals("2", app.getSex());
        assertTrue(form.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(sex.isFinishing());
        // The picked height and weight are sent as the bare numbers 149 and 99.
        assertEquals("149", sent.get(Config.bindDetails).getParams("height").get(0).getValueStr());
        assertEquals("99", sent.get(Config.bindDetails).getParams("weight").get(0).getValueStr());

        // what the server now holds, as the profile editor shows it
        InforMationEditActivity edit = start(InforMationEditActivity.class);
        waitFor(() -> text(edit, R.id.name).length() > 0);
        assertEquals("小雨", text(edit, R.id.name));
        assertEquals("杭州市", text(edit, R.id.tv_city));
        assertEquals("1996年05月20日", text(edit, R.id.tv_birth));
        assertEquals("投资顾问", text(edit, R.id.tv_zhiye));
        assertEquals("看电影/旅行", text(edit, R.id.tv_jiemu));
        assertEquals("成熟稳重/温柔体贴", text(edit, R.id.tv_duixiang));
        // The editor shows the stored numbers with their unit but without the 及以下 or 及以上 wording.
        assertEquals("149CM", text(edit, R.id.tv_shengao));
        assertEquals("99KG", text(edit, R.id.tv_tizhong));
        assertEquals("喜欢爬山", text(edit, R.id.tv_jieshao));
        assertEquals("123456", text(edit, R.id.tv_qq));
        assertEquals("xiaoyu_wx", text(edit, R.id.tv_wx));
        assertTrue(((CompoundButton) edit.findViewById(R.id.sw_info1)).isChecked());
        // The avatar is checked on the server side: header_img must contain /files/.
        String head = call(token, "store").getJSONObject("data").getString("header_img");
        assertTrue(head, head.contains("/files/"));
    }

    // ---- change phone ----

    @Test
    public void changePhoneThroughBothStepsShowsNewPhoneInSettings() throws Exception {
        String phone = "13900000707", newPhone = "13900000708";
        signIn(newAccount(phone, "wx_new_707"), phone);
        SettingActivity settings = start(SettingActivity.class);
        // The settings screen shows the phone followed by (仅自己可见).
        assertEquals(phone + "(仅自己可见)", text(settings, R.id.tv_phone));
        click(settings.findViewById(R.id.ll_phone));

        BindPhone1Activity step1 = start(BindPhone1Activity.class, next(BindPhone1Activity.class));
        assertEquals(phone, text(step1, R.id.et_phone));
        sendCode(step1, R.id.tv_get);
        type(step1, R.id.et_number, server.smsCodes.get(phone));
        click(step1.findViewById(R.id.tv_submit));
        Intent ticket = await(BindPhone2Activity.class);
        // The first step passes a ticket to the second.
        assertNotNull(ticket.getStringExtra("ticket"));

        BindPhone2Activity step2 = start(BindPhone2Activity.class, ticket);
        type(step2, R.id.et_phone, newPhone);
        sendCode(step2, R.id.tv_get);
        type(step2, R.id.et_number, server.smsCodes.get(newPhone));
        click(step2.findViewById(R.id.tv_submit));
        waitFor(step2::isFinishing);
        assertEquals("修改成功", toast());

        // A newly started settings screen reads the changed phone.
        assertEquals(newPhone + "(仅自己可见)", text(start(SettingActivity.class), R.id.tv_phone));
    }

    @Test
    public void changePhoneRefusesWrongCodeAndTakenPhone() throws Exception {
        String phone = "13900000709";
        signIn(newAccount(phone, "wx_new_709"), phone);
        BindPhone1Activity step1 = start(BindPhone1Activity.class);
        // A wrong code, typed before any code was sent, is refused.
        type(step1, R.id.et_number, "0000");
        click(step1.findViewById(R.id.tv_submit));
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(started(step1));

        sendCode(step1, R.id.tv_get);
        type(step1, R.id.et_number, server.smsCodes.get(phone));
        click(step1.findViewById(R.id.tv_submit));
        BindPhone2Activity step2 = start(BindPhone2Activity.class, await(BindPhone2Activity.class));
        type(step2, R.id.et_phone, "13800000005");
        sendCode(step2, R.id.tv_get);
        type(step2, R.id.et_number, server.smsCodes.get("13800000005"));
        click(step2.findViewById(R.id.tv_submit));
        waitFor(() -> "该手机号已被其他账号使用".equals(toast()));
        assertFalse(step2.isFinishing());
        // The refused change leaves the app's phone as it was.
        assertEquals(phone, app.getPhone());
    }

    // ---- logout and a rejected session ----

    @Test
    public void logoutReturnsToLanding() throws Exception {
        login("13800000006");
        SettingActivity settings = start(SettingActivity.class);
        click(settings.findViewById(R.id.ll_loginout));
        Intent landing = next(MainActivity.class);
        assertNotNull(landing);
        assertTrue(settings.isFinishing());
        assertFalse(app.isLogin());
        MainActivity main = start(MainActivity.class, landing);
        assertFalse(main.isFinishing());
        // No tabs screen starts, so the landing screen does not log in again by itself.
        assertNull(next(MainTabActivity.class));
    }

    @Test
    public void rejectedSessionEndsInLoginInvalidAndBackToLanding() {
        // The app is made to look logged in with a token the test expects the server to reject.
        app.setToken("Bearer no_such_session");
        app.setLogin(true);
        app.setPhone("13800000001");
        MainTabActivity tabs = start(MainTabActivity.class);
        LoginInvalidActivity invalid = start(LoginInvalidActivity.class, await(LoginInvalidActivity.class));
        quiet();
        assertNull(next(LoginInvalidActivity.class));         // one screen for the expired session
        assertEquals("登录过期，请重新登录", text(invalid, R.id.content));
        assertFalse(app.isLogin());
        assertTrue(tabs.isFinishing());

        click(invalid.findViewById(R.id.btn_confirm));
        assertNotNull(next(MainActivity.class));
        assertTrue(invalid.isFinishing());
    }

    // ---- helpers ----

    /** A new account with this WeChat account bound and no profile yet, as BindPhoneActivity leaves it; its token. */
    static String newAccount(String phone, String unionid) throws Exception {
        // Asks for a register code so the server records one, then logs in with that code and the
        // unionid, and returns the token from the response.
        call(null, "sendSMS", "phone", phone, "type", "register");
        return call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone), "unionid", unionid)
                .getJSONObject("data").getString("token");
    }

    void signIn(String token, String phone) {
        // Puts the app straight into a logged-in state without going through any screen.
        app.setToken(token);
        app.setLogin(true);
        app.setPhone(phone);
    }

    /** The next started screen of this class (any screen started before it is passed over), or null. */
    static Intent next(Class<?> cls) {
        Intent i;
        // Each getNextStartedActivity call consumes one intent, so intents of other classes are
        // dropped and a later next cannot find them.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Intents without a component are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Runs the main looper until a screen of this class is started; its intent. */
    static Intent await(Class<?> cls) {
        Intent[] found = new Intent[1];
        // The lambda keeps the intent it finds in the array, since a lambda cannot assign a local
        // variable.
        waitFor(() -> (found[0] = next(cls)) != null);
        return found[0];
    }

    /** The WeChat stand-in starts WXEntryActivity in a new task; the system would launch it, so the test does. */
    static void answerWeChat() {
        // setup runs the activity through create, start and resume, so it handles the intent; the
        // idle then runs whatever that posted to the main looper.
        Robolectric.buildActivity(WXEntryActivity.class, next(WXEntryActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for an SMS code and waits until the screen counts down, i.e. the code was sent. */
    static void sendCode(Activity a, int id) {
        click(a.findViewById(id));
        // Only a countdown text ends with 秒, as in 60秒, so this waits for the countdown to start.
        waitFor(() -> text(a, id).endsWith("秒"));
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void clickText(Dialog d, String label) {
        View v = find(d.getWindow().getDecorView(), label);
        assertNotNull(label, v);
        click(v);
    }

    private static View find(View v, String label) {
        // Depth-first, in child order: returns the first TextView whose text equals the label
        // exactly.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void pick(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by the toString of the adapter item.
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                // Idling lets the click take effect, such as filling the city list, before the
                // next pick.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Drags a wheel picker by whole rows (positive: to later rows) and lets go. */
    static void swipe(View wheel, int rows) {
        // The same 40 dp row height that WheelView uses.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        // The finger moves up by the given number of rows, which drags the wheel toward later
        // items: one row at density 1 moves from y 2000 to 1960.
        float y = 2000, to = y - rows * row;
        // One large move crosses every row at once, and the up makes WheelView hand the selected
        // item to onPicked.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token.
            return s.useDelimiter("\\A").next();
        }
    }
}

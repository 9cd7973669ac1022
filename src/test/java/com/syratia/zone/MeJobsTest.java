/*
 * Robolectric tests drive the me tab of MainTabActivity and the screens it opens: profile edit,
 * album and photo viewers, follow, fan and blacklist lists, settings, notification and privacy
 * switches, and the real-person and goddess certification steps. Each test logs in by phone number
 * or makes users through server calls, starts activities, clicks views and waits with waitFor
 * until the asynchronous server answer has changed the screen. It then checks texts, toasts,
 * started intents and recorded request parameters. The private helpers share one state, the tabs
 * controller that meTab builds; backToTabs and every started(tabs.get()) need meTab to have run
 * first in the same test.
 */
package com.syratia.zone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.syratia.zone.activity.BlackListActivity;
import com.syratia.zone.activity.DtListActivity;
import com.syratia.zone.activity.GzListActivity;
import com.syratia.zone.activity.HistoryListActivity;
import com.syratia.zone.activity.ImageLoad1Activity;
import com.syratia.zone.activity.ImageLoad2Activity;
import com.syratia.zone.activity.InfomationDetailActivity;
import com.syratia.zone.activity.InforMationEditActivity;
import com.syratia.zone.activity.MoneyActivity;
import com.syratia.zone.activity.NvshenRZ1Activity;
import com.syratia.zone.activity.NvshenRZActivity;
import com.syratia.zone.activity.PhotoActivity;
import com.syratia.zone.activity.SettingActivity;
import com.syratia.zone.activity.TongzhiSettingActivity;
import com.syratia.zone.activity.VideoPlayActivity;
import com.syratia.zone.activity.VipActivity;
import com.syratia.zone.activity.WebX5Activity;
import com.syratia.zone.activity.YhListActivity;
import com.syratia.zone.activity.YinsiSettingActivity;
import com.syratia.zone.activity.ZRRZ1Activity;
import com.syratia.zone.activity.ZRRZ2Activity;
import com.syratia.zone.activity.ZRRZ3Activity;
import com.syratia.zone.activity.ZRRZActivity;
import com.syratia.zone.adapter.Photo1_Adapter;
import com.syratia.zone.bean.InforBean;
import com.syratia.zone.utils.Config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The me tab, profile edit, album, lists, settings and certifications. */
public class MeJobsTest extends AppTest {

    /** A 1x1 PNG. */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", android.util.Base64.DEFAULT);

    /**
     * Controller of the tab activity; set only by meTab, then paused and resumed by backToTabs to
     * make the me fragment reload.
     */
    private ActivityController<MainTabActivity> tabs;

    /** MainTabActivity as the start opens it, on its me tab once the center answer is shown. */
    private View meTab() {
        // setup() runs the activity through create, start and resume, so the click that follows
        // hits laid-out views; the click on tv_tab4 switches to the fragment read next.
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        click(tabs.get().findViewById(R.id.tv_tab4));
        final View me = tabs.get().myFragment.getView();
        // A non-empty name is the sign that the center answer has been bound to the fragment's
        // views.
        waitFor(() -> text(me, R.id.tv_name).length() > 0);
        quiet(); // the tab asks three times; the later answers arrive before the test goes on
        return me;
    }

    /** Back on the tabs from a screen the me tab opened: the tab reloads on resume. */
    private void backToTabs(Callable<Boolean> shown) {
        // Pausing then resuming the same controller fires onResume; the caller's Callable is
        // polled until it sees the reloaded value.
        tabs.pause().resume();
        waitFor(shown);
    }

    private static String text(View root, int id) {
        // The id must name a TextView or a subclass such as EditText; any other view fails the
        // cast.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void clickRow(AdapterView<?> list, int position) {
        // The view comes from the adapter with no convertView, and the position doubles as the row
        // id; on header-wrapped lists the tests pass 1 for the first entry, since 0 is the header.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Rows of an XListView, without its header and footer. */
    private static int rows(ListView list) {
        // Counts only loaded entries, so a first page of ten shows as 10 whatever header and
        // footer rows exist; a list without a HeaderViewListAdapter fails the cast.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The next screen the activity starts, once the server's answer has led to it. */
    private static Intent next(final Activity a) {
        // A one-slot array lets the lambda write the result, because a lambda may only capture
        // effectively final locals.
        final Intent[] got = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent that a poll sees.
        waitFor(() -> (got[0] = started(a)) != null);
        return got[0];
    }

    private static File file(String name) throws Exception {
        // Every file gets the same PNG bytes, whatever its name suggests (clip.mp4 too); an
        // existing file of that name is overwritten.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(PNG);
        }
        return f;
    }

    /** Taps the row of the bottom sheet (DialogUitl.showStringArrayDialog) that shows this string. */
    private static void choose(int stringId) {
        // Reads the latest dialog, so it must be called right after the sheet was opened and
        // before any other dialog appears.
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows carry their string id as an Integer tag; equals only matches an Integer of the
            // same value.
            if (Integer.valueOf(stringId).equals(rows.getChildAt(i).getTag())) {
                click(rows.getChildAt(i));
                return;
            }
        }
        // Fails the test when the sheet has no row for this id.
        throw new AssertionError("no row " + stringId);
    }

    /** Answers the album that the activity (or its hidden fragment) opened with this file. */
    private static void answer(Activity a, File f) {
        // The intent is taken from the queue of results awaited and sent back unchanged so the
        // request code matches; nothing started for a result gives a NullPointerException.
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Answers the camera as the camera app does: the picture written to EXTRA_OUTPUT, then RESULT_OK. */
    private static void answerCamera(Activity a) throws Exception {
        Intent capture = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        // Guards against answering some other started-for-result intent as if it were the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // written straight through; closing the provider's stream needs JDK internals the test JVM does not open
        OutputStream o = a.getContentResolver().openOutputStream(out);
        o.write(PNG);
        o.flush();
        Shadows.shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Drags a picker wheel (PickerView, PickerView1) by this many rows, then lets go. */
    private static void drag(View wheel, int rows) {
        // One wheel row is taken as 40dp in pixels; at density 1.0 that is 40, so drag(w, 2) moves
        // the finger from y=500 to y=420 and drag(w, -25) to y=1500.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, wheel.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one timestamp and x; only y changes, upward for positive counts
        // and downward for negative ones.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
    }

    private static Dialog dialog() {
        // Returns null before any dialog was shown, which is why callers that may run early check
        // for null first.
        return ShadowDialog.getLatestDialog();
    }

    /** A plain GET to the server stand-in, as another user looks at something. */
    private static JSONObject get(String token, String path) throws Exception {
        // The token goes into the Authorization header as is, with no scheme prefix.
        HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
        c.setRequestProperty("Authorization", token);
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // With the \A delimiter next() returns the whole body as one token; an empty body
            // throws NoSuchElementException instead of giving an empty object.
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** A registered user made by another person, for lists longer than the seed's. */
    private static String newUser(String phone) throws Exception {
        // Registration needs a code that the server recorded for this phone in smsCodes, so
        // sendSMS must come before phoneLogin.
        call(null, "sendSMS", "phone", phone, "type", "register");
        String token = call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone),
                "unionid", "u" + phone).getJSONObject("data").getString("token");
        // The nickname takes the phone from index 7, so 13712000010 becomes 用户0010.
        call(token, "bindDetails", "sex", "1", "nickname", "用户" + phone.substring(7), "birth", "631152000");
        return token;
    }

    // ---- me tab ----

    @Test
    public void meTabShowsCenterAndVisitorsOpenProfiles() throws Exception {
        // Another user views and follows 10001 first, so the fan count and the visitor line that
        // 13800000001 sees are nonzero; the later login makes 13800000001 the app's user.
        String other = login("13800000002");
        call(other, "getuserInfo/10001");
        call(other, "following/10001", "status", "1");
        login("13800000001");
        View me = meTab();
        assertEquals("林浩", text(me, R.id.tv_name));
        // The age text is the constellation, a dash and the age in years.
        assertTrue(text(me, R.id.tv_age).matches("双鱼座-\\d+岁"));
        assertEquals("程序员", text(me, R.id.tv_type));
        assertEquals("常住城市：苏州市", text(me, R.id.tv_city));
        assertTrue(Integer.parseInt(text(me, R.id.tv_fensi)) >= 1);
        assertTrue(text(me, R.id.tv_vip).endsWith("到期"));
        assertTrue(text(me, R.id.tv_fangke).matches("有[1-9]\\d*人访问过你"));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_vip).getVisibility());
        assertEquals(2, ((GridView) me.findViewById(R.id.my_gridview)).getAdapter().getCount());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so
        // btn_follow opens PhotoActivity.
        int[] rows = {R.id.ll_guanzhu, R.id.ll_fensi, R.id.ll_black, R.id.ll_dt, R.id.ll_yuhui, R.id.ll_yinsisetting,
                R.id.ll_money, R.id.ll_vip, R.id.btn_follow, R.id.rl_setting, R.id.tv_edit};
        Class<?>[] screens = {GzListActivity.class, GzListActivity.class, BlackListActivity.class, DtListActivity.class,
                YhListActivity.class, YinsiSettingActivity.class, MoneyActivity.class, VipActivity.class, PhotoActivity.class,
                SettingActivity.class, InforMationEditActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(me.findViewById(rows[i]));
            Intent screen = started(tabs.get());
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            // The first two rows open the same list and differ only in type, "1" for follows and
            // "2" for fans.
            if (i < 2) {
                assertEquals(i == 0 ? "1" : "2", screen.getStringExtra("type"));
            }
        }
        click(me.findViewById(R.id.rl_fangke));
        assertEquals(HistoryListActivity.class.getName(), startedName(tabs.get()));
        // Robolectric only records started intents, so the visitors screen is started here on its
        // own.
        HistoryListActivity visitors = start(HistoryListActivity.class);
        final ListView list = visitors.findViewById(R.id.list_view);
        waitFor(() -> rows(list) > 0);
        // Row 1 is the first visitor entry, and its profile click must carry that visitor's id,
        // 10004.
        assertEquals("苏晴查看了您的资料", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
        clickRow(list, 1);
        Intent profile = started(visitors);
        assertEquals(InfomationDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10004", profile.getStringExtra("cid"));

        click(me.findViewById(R.id.img_head));
        Intent head = started(tabs.get());
        assertEquals(ImageLoad1Activity.class.getName(), head.getComponent().getClassName());
        // imgs is a JSON array string holding the one head image URL, and possion "0" selects it.
        assertTrue(head.getStringExtra("imgs").matches("\\[\"http://.*/files/head10001.png\"]"));
        assertEquals("0", head.getStringExtra("possion"));
    }

    @Test
    public void meTabRestoresBurnedPhotosShowsContactAndShares() throws Exception {
        // Each photo of 13800000004 whose role is "1" is fetched once by 13800000002 through a
        // plain GET; afterwards the me tab must report a nonzero number of people who burned
        // photos.
        JSONArray photos = call(login("13800000004"), "center").getJSONObject("data").getJSONArray("photos");
        String viewer = login("13800000002");
        for (int i = 0; i < photos.length(); i++) {
            if (photos.getJSONObject(i).getString("role").equals("1")) {
                get(viewer, "photo/" + photos.getJSONObject(i).getString("id"));
            }
        }
        login("13800000004");
        final View me = meTab();
        assertTrue(text(me, R.id.tv_fenhui).matches("有[1-9]\\d*人焚毁了你的照片"));
        // The restore answers with a toast, and only a resume reloads the count to zero.
        click(me.findViewById(R.id.tv_huifu));
        waitFor(() -> "恢复成功".equals(toast()));
        backToTabs(() -> text(me, R.id.tv_fenhui).equals("有0人焚毁了你的照片"));

        click(me.findViewById(R.id.rl_kefu));
        // The contact dialog comes from an answer, so the test waits for it to exist and show.
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertEquals("微信号：zone_service", ((TextView) dialog().findViewById(R.id.content1)).getText().toString());
        assertEquals("QQ号：800800800", ((TextView) dialog().findViewById(R.id.content)).getText().toString());
        assertEquals("手机号：400-800-8000", ((TextView) dialog().findViewById(R.id.content2)).getText().toString());

        click(me.findViewById(R.id.rl_share));
        final Intent[] chooser = new Intent[1];
        // The chooser is read from the application's shadow rather than from the tab activity's.
        waitFor(() -> (chooser[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The chooser wraps the send intent in EXTRA_INTENT; the text carries the inviter's name
        // and a share link with the user's cid.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Zone", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).matches("许诺邀请你加入\nhttp://.*/h5/share\\?cid=10010"));
    }

    // ---- edit profile ----

    @Test
    public void editProfileFillsFormSavesAndMeTabShowsIt() throws Exception {
        login("13800000005");
        final View me = meTab();
        click(me.findViewById(R.id.tv_edit));
        assertEquals(InforMationEditActivity.class.getName(), startedName(tabs.get()));
        final InforMationEditActivity edit = start(InforMationEditActivity.class);
        // The form is filled from a server answer, so the test waits for a field before checking
        // the rest.
        waitFor(() -> text(edit, R.id.tv_shengao).equals("175CM"));
        assertEquals("周航", text(edit, R.id.name));
        assertEquals("上海市", text(edit, R.id.tv_city));
        assertEquals("1990年05月18日", text(edit, R.id.tv_birth));
        assertEquals("68KG", text(edit, R.id.tv_tizhong));
        assertEquals("产品经理", text(edit, R.id.tv_zhiye));
        assertEquals("运动/游戏", text(edit, R.id.tv_jiemu));
        assertEquals("咖啡爱好者", text(edit, R.id.tv_jieshao));
        assertEquals("wx0005", text(edit, R.id.tv_wx));
        assertTrue(((Switch) edit.findViewById(R.id.sw_info1)).isChecked());

        // The head is uploaded through the album row of the sheet and must toast success before
        // the form is changed.
        click(edit.findViewById(R.id.ll_up));
        choose(R.string.alumb);
        answer(edit, file("head.png"));
        waitFor(() -> "上传成功".equals(toast()));

        click(edit.findViewById(R.id.tv_city));
        View picker = dialog().getWindow().getDecorView();
        // The city picker's list and confirm button are found by tag inside the dialog's window.
        ListView cities = picker.findViewWithTag("citypicker_city");
        // Every row whose item is 无锡市 is clicked; the loop does not stop at the first match.
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("无锡市".equals(cities.getAdapter().getItem(i))) {
                clickRow(cities, i);
            }
        }
        click(picker.findViewWithTag("citypicker_confirm"));
        // updateDate(1991, 5, 20) is 20 June, since DatePicker months count from 0; that is why
        // the form later shows 1991年06月20日 and the me tab 双子座.
        click(edit.findViewById(R.id.tv_birth));
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(1991, 5, 20);
        click(dialog().findViewById(R.id.btn_confirm));
        click(edit.findViewById(R.id.tv_shengao));
        // Dragging the height wheel by -25 rows is expected to land on 149CM及以下; the weight drag
        // of 34 gives 99KG及以上 and the job drag of 2 gives 教师, as asserted below.
        drag(dialog().findViewById(R.id.minute_pv), -25);
        click(dialog().findViewById(R.id.btn_confirm));
        click(edit.findViewById(R.id.tv_tizhong));
        drag(dialog().findViewById(R.id.minute_pv), 34);
        click(dialog().findViewById(R.id.btn_confirm));
        // The introduction dialog takes the text typed into its content field on confirm.
        click(edit.findViewById(R.id.tv_jieshao));
        ((EditText) dialog().findViewById(R.id.content)).setText("爱爬山");
        click(dialog().findViewById(R.id.btn_confirm));
        click(edit.findViewById(R.id.tv_zhiye));
        drag(dialog().findViewById(R.id.minute_pv), 2);
        click(dialog().findViewById(R.id.btn_confirm));
        click(edit.findViewById(R.id.tv_jiemu));
        ListView items = dialog().findViewById(R.id.list_view);
        // Two rows of the multi-choice list are ticked; closing with btn_cancel still keeps them,
        // as the reloaded form shows 吃饭/唱歌.
        clickRow(items, 0);
        clickRow(items, 2);
        click(dialog().findViewById(R.id.btn_cancel));
        click(edit.findViewById(R.id.tv_duixiang));
        // Row 1 of the partner list is picked, which the reloaded form shows as 白富美.
        clickRow((ListView) dialog().findViewById(R.id.list_view), 1);
        click(dialog().findViewById(R.id.btn_cancel));
        ((EditText) edit.findViewById(R.id.tv_wx)).setText("zhouhang90");
        // Turns the first info switch off, which the reopened form must show unchecked.
        click(edit.findViewById(R.id.sw_info1));
        assertEquals("无锡市", text(edit, R.id.tv_city));
        assertEquals("149CM及以下", text(edit, R.id.tv_shengao));
        assertEquals("99KG及以上", text(edit, R.id.tv_tizhong));
        assertEquals("教师", text(edit, R.id.tv_zhiye));

        // The map is filled by requests sent from here on, keyed by URL, so Config.edit holds the
        // save request.
        Map<String, RequestParams> sent = recordRequests();
        click(edit.findViewById(R.id.tv_bind));
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toast());
        // The label reads 149CM及以下 but only the number 149 is sent; likewise 99 for 99KG及以上.
        assertEquals("149", sent.get(Config.edit).getParams("height").get(0).getValueStr());
        assertEquals("99", sent.get(Config.edit).getParams("weight").get(0).getValueStr());
        backToTabs(() -> text(me, R.id.tv_city).equals("常住城市：无锡市"));
        assertEquals("教师", text(me, R.id.tv_type));
        assertTrue(text(me, R.id.tv_age).startsWith("双子座-"));
        click(me.findViewById(R.id.img_head));
        // After the upload the head URL no longer names the head10013 file.
        assertFalse(started(tabs.get()).getStringExtra("imgs").contains("head10013"));

        // A new form reads the saved profile back from the server, so heights and weights now show
        // without the 以下 or 以上 suffix.
        final InforMationEditActivity again = start(InforMationEditActivity.class);
        waitFor(() -> text(again, R.id.tv_shengao).equals("149CM"));
        assertEquals("1991年06月20日", text(again, R.id.tv_birth));
        assertEquals("99KG", text(again, R.id.tv_tizhong));
        assertEquals("爱爬山", text(again, R.id.tv_jieshao));
        assertEquals("吃饭/唱歌", text(again, R.id.tv_jiemu));
        assertEquals("白富美", text(again, R.id.tv_duixiang));
        assertEquals("zhouhang90", text(again, R.id.tv_wx));
        assertFalse(((Switch) again.findViewById(R.id.sw_info1)).isChecked());
    }

    // ---- my album ----

    @Test
    public void albumAddsPhotoAndVideoDeletesAndOpensViewers() throws Exception {
        login("13800000003");
        // Built through a controller so the album can later be paused and resumed to reload.
        ActivityController<PhotoActivity> screen = Robolectric.buildActivity(PhotoActivity.class).setup();
        final PhotoActivity album = screen.get();
        final GridView grid = album.findViewById(R.id.my_gridview);
        // Grid position 0 is the add tile that opens the sheet; the other two cells are the
        // existing photos.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        clickRow(grid, 0);
        choose(R.string.alumb1);
        // Clearing toasts first means the null check below only sees what picking the photo
        // produced.
        ShadowToast.reset();
        answer(album, file("album.png"));
        // a picked photo is no failure
        assertNull(toast());
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertEquals("上传成功", toast());
        // The loading dialog shown for the upload must be closed once it succeeds.
        assertFalse(dialog().isShowing());

        clickRow(grid, 0);
        choose(R.string.camera1);
        // The video pick is answered with a file that holds the PNG bytes under an mp4 name.
        answer(album, file("clip.mp4"));
        click(album.findViewById(R.id.tv_video));
        // The video tab shows the add tile and the one video, so position 1 opens the player.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        clickRow(grid, 1);
        Intent video = started(album);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        VideoPlayActivity player = start(VideoPlayActivity.class, video);
        final CheckBox burn = player.findViewById(R.id.tv_fenhui);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_fenhui).getVisibility());
        click(player.findViewById(R.id.ll_fenhui));
        waitFor(burn::isChecked);
        assertEquals("设置成功", toast());
        // Resuming reloads the album, and the burned video must then show its burn mark.
        screen.pause().resume();
        waitFor(() -> grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_fen).getVisibility() == View.VISIBLE);

        // tv_delete turns on delete mode, so each cell's ll_shanchu removes that entry.
        click(album.findViewById(R.id.tv_delete));
        click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_shanchu));
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("删除成功", toast());

        click(album.findViewById(R.id.tv_photo));
        // The photo tab shows its already loaded list at once, hence no wait.
        assertEquals(4, grid.getAdapter().getCount());
        clickRow(grid, 3);
        Intent viewer = started(album);
        assertEquals(ImageLoad2Activity.class.getName(), viewer.getComponent().getClassName());
        // Clicking grid position 3 gives possion "3" to the viewer.
        assertEquals("3", viewer.getStringExtra("possion"));

        // with every entry deleted, a tab switch brings none back
        for (int left = 3; left > 0; left--) {
            final int n = left;
            click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_shanchu));
            waitFor(() -> grid.getAdapter().getCount() == n);
        }
        click(album.findViewById(R.id.tv_video));
        click(album.findViewById(R.id.tv_photo));
        assertEquals(1, grid.getAdapter().getCount());
        // a null entry shows the add-tile image with no overlay
        View cell = new Photo1_Adapter(app, Arrays.asList((InforBean.DataBean.PhotosBean) null)).getView(0, null, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.img_ship).getVisibility());
    }

    @Test
    public void photoViewerBurnSwitchSetsTheRole() throws Exception {
        login("13800000007");
        final PhotoActivity album = start(PhotoActivity.class);
        final GridView grid = album.findViewById(R.id.my_gridview);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Position 1 is the first photo after the add tile; the viewer is started with the intent
        // the album produced.
        clickRow(grid, 1);
        ImageLoad2Activity viewer = start(ImageLoad2Activity.class, started(album));
        final CheckBox burn = viewer.findViewById(R.id.tv_fenhui);
        assertFalse(burn.isChecked());
        click(viewer.findViewById(R.id.ll_fenhui));
        waitFor(burn::isChecked);
        assertEquals("设置成功", toast());
        // paging away and back shows the role as now set
        ViewPager pager = viewer.findViewById(R.id.img_viewpager);
        // Moving to another page and back makes the viewer show the stored role for page 1 again.
        pager.setCurrentItem(2);
        pager.setCurrentItem(1);
        assertTrue(burn.isChecked());

        // A fresh album loads from the server, so the burn mark proves the role was saved there.
        final PhotoActivity reopened = start(PhotoActivity.class);
        final GridView grid2 = reopened.findViewById(R.id.my_gridview);
        waitFor(() -> grid2.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, grid2.getAdapter().getView(1, null, grid2).findViewById(R.id.img_fen).getVisibility());

        // the answer is kept on the photo it was set for, though the pager moved on before it came
        ShadowToast.reset();
        // The toggle is sent and the page is moved before its answer is awaited; the second toggle
        // sets the role back, so page 1 ends unchecked.
        viewer.findViewById(R.id.ll_fenhui).performClick();
        pager.setCurrentItem(2);
        waitFor(() -> "设置成功".equals(toast()));
        pager.setCurrentItem(1);
        assertFalse(burn.isChecked());
    }

    // ---- following, fans, blacklist ----

    @Test
    public void followsAndFansPageRefreshAndOpenProfiles() throws Exception {
        // Eleven new users follow 10016, one more than the first page of 10 that the list shows
        // below.
        for (int i = 0; i < 11; i++) {
            call(newUser("137120000" + (10 + i)), "following/10016", "status", "1");
        }
        // The login that follows makes 13800000006 the app's user, and the 10013 follow gives its
        // follow list a first entry.
        call(login("13800000006"), "following/10013", "status", "1");
        final GzListActivity fans = start(GzListActivity.class, new Intent().putExtra("type", "2"));
        assertEquals("我的粉丝", text(fans, R.id.tv_title));
        final ListView list = fans.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 10);
        // Loading more appends past 10 rows, and refresh drops back to the first page of 10.
        fans.onLoadMore();
        waitFor(() -> rows(list) > 10);
        fans.onRefresh();
        waitFor(() -> rows(list) == 10);

        final GzListActivity follows = start(GzListActivity.class, new Intent().putExtra("type", "1"));
        assertEquals("我的关注", text(follows, R.id.tv_title));
        final ListView list2 = follows.findViewById(R.id.list_view);
        waitFor(() -> rows(list2) > 0);
        // Row 1 is the first entry, 周航, and clicking it must pass cid 10013.
        assertEquals("周航", text(list2.getAdapter().getView(1, null, list2), R.id.tv_name));
        clickRow(list2, 1);
        assertEquals("10013", started(follows).getStringExtra("cid"));

        // opened without a type it lists follows
        final GzListActivity plain = start(GzListActivity.class, new Intent());
        final ListView list3 = plain.findViewById(R.id.list_view);
        waitFor(() -> rows(list3) > 0);
        assertEquals("周航", text(list3.getAdapter().getView(1, null, list3), R.id.tv_name));
    }

    @Test
    public void blacklistUnblocksAndOpensProfiles() throws Exception {
        // Blocks 10001 and 10007 first; blocked may also count entries that were already in the
        // list.
        String me = login("13800000006");
        call(me, "blacking/10001", "status", "1");
        call(me, "blacking/10007", "status", "1");
        final BlackListActivity black = start(BlackListActivity.class);
        final ListView list = black.findViewById(R.id.list_view);
        waitFor(() -> rows(list) >= 2);
        final int blocked = rows(list);
        // The latest block, 10007 (陈默), is row 1 and 10001 row 2, so the list runs newest first.
        assertEquals("陈默", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
        clickRow(list, 2);
        assertEquals("10001", started(black).getStringExtra("cid"));
        // tv_center on row 1 unblocks that user; the list shrinks by one and 林浩 moves up to row 1.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.tv_center));
        waitFor(() -> rows(list) == blocked - 1);
        assertEquals("取消成功", toast());
        assertEquals("林浩", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
        // Blocking 10013 on the server and refreshing restores the count and puts 周航 first.
        call(me, "blacking/10013", "status", "1");
        black.onRefresh();
        waitFor(() -> rows(list) == blocked);
        assertEquals("周航", text(list.getAdapter().getView(1, null, list), R.id.tv_name));
    }

    // ---- settings ----

    @Test
    public void settingsShowCacheAndPhoneClearCacheAndOpenPages() throws Exception {
        login("13800000008");
        // Glide and its disk cache live in statics, made once a process; this test's application is a new one
        Field glide = Glide.class.getDeclaredField("glide");
        Field disk = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        glide.setAccessible(true);
        disk.setAccessible(true);
        glide.set(null, null);
        disk.set(null, null);
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        // A 2048-byte file in Glide's disk cache folder shows as 2048 / 1024 = 2.00KB, and
        // clearing it gives 0B.
        try (FileOutputStream out = new FileOutputStream(new File(cache, "cached.0"))) {
            out.write(new byte[2048]);
        }
        final SettingActivity settings = start(SettingActivity.class);
        assertEquals("13800000008(仅自己可见)", text(settings, R.id.tv_phone));
        assertEquals("2.00KB", text(settings, R.id.tv_huancun));
        click(settings.findViewById(R.id.ll_huancun));
        assertEquals("0B", text(settings, R.id.tv_huancun));

        // rows and pages are parallel: each row must open WebX5Activity on the server URL plus
        // pages[i].
        int[] rows = {R.id.ll_guifan, R.id.ll_userxieyi, R.id.ll_yinsi};
        String[] pages = {"h5/standard", "h5/userAgreement", "h5/privacyPolicy"};
        for (int i = 0; i < rows.length; i++) {
            click(settings.findViewById(rows[i]));
            Intent web = started(settings);
            assertEquals(WebX5Activity.class.getName(), web.getComponent().getClassName());
            assertEquals(URL + pages[i], web.getStringExtra("url"));
        }
        click(settings.findViewById(R.id.ll_tongzhi));
        assertEquals(TongzhiSettingActivity.class.getName(), startedName(settings));
    }

    @Test
    public void notificationSwitchesAreStoredAndVoiceKeptLocally() throws Exception {
        login("13800000008");
        final TongzhiSettingActivity notes = start(TongzhiSettingActivity.class);
        final Switch voice = notes.findViewById(R.id.sw_info7);
        // The switches are set from a server answer, so the test waits until voice reads checked;
        // the app's voice flag starts true.
        waitFor(voice::isChecked);
        assertTrue(app.isVioce());
        // Turning voice off toasts success; sw_info3 is then turned off too, and a new screen
        // reads both back as off.
        click(voice);
        waitFor(() -> "设置成功".equals(toast()));
        click(notes.findViewById(R.id.sw_info3));
        final TongzhiSettingActivity again = start(TongzhiSettingActivity.class);
        final Switch chat = again.findViewById(R.id.sw_info1);
        waitFor(chat::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.sw_info7)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sw_info3)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_info8)).isChecked());
        // The voice flag follows the switch to false while the vibration flag stays true.
        assertFalse(app.isVioce());
        assertTrue(app.isShock());
    }

    @Test
    public void privacyAlbumPaidAtPriceByRequestAndSwitches() throws Exception {
        login("13800000008");
        final YinsiSettingActivity privacy = start(YinsiSettingActivity.class);
        // free is the free album switch and paid the paid one; the test waits until the loaded
        // state shows free on.
        final Switch free = privacy.findViewById(R.id.sw_info1), paid = privacy.findViewById(R.id.sw_info2);
        waitFor(free::isChecked);
        // The price row opens a dialog; confirming 8 turns paid on and free off, and the label
        // shows 8元.
        click(privacy.findViewById(R.id.ll_info2));
        ((EditText) dialog().findViewById(R.id.content)).setText("8");
        click(dialog().findViewById(R.id.btn_confirm));
        waitFor(paid::isChecked);
        assertFalse(free.isChecked());
        assertEquals("相册付费查看(8元)", text(privacy, R.id.tv_info2));
        // Online is switched off here, and the reopened screen must show it still off.
        click(privacy.findViewById(R.id.sw_online));

        final YinsiSettingActivity again = start(YinsiSettingActivity.class);
        final Switch paid2 = again.findViewById(R.id.sw_info2);
        waitFor(paid2::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.sw_online)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_list)).isChecked());
        final Switch ask = again.findViewById(R.id.sw_info3);
        // Turning on viewing by request turns paid off on the same screen.
        click(ask);
        waitFor(() -> !paid2.isChecked());
        assertTrue(ask.isChecked());
    }

    @Test
    public void privacyPriceOutsideTheMenRangeIsRefused() throws Exception {
        // 13800000005 is held to a price from 1 to 20, so 30 gets the toast and both switches keep
        // their state.
        login("13800000005");
        final YinsiSettingActivity privacy = start(YinsiSettingActivity.class);
        final Switch free = privacy.findViewById(R.id.sw_info1);
        waitFor(free::isChecked);
        click(privacy.findViewById(R.id.ll_info2));
        ((EditText) dialog().findViewById(R.id.content)).setText("30");
        click(dialog().findViewById(R.id.btn_confirm));
        waitFor(() -> "金额须在1到20元之间".equals(toast()));
        assertFalse(((Switch) privacy.findViewById(R.id.sw_info2)).isChecked());
        assertTrue(free.isChecked());
    }

    // ---- real-person certification ----

    @Test
    public void realPersonCertificationStepsThenMeTabShowsIt() throws Exception {
        login("13800000007");
        final View me = meTab();
        // The certification entry opens with type "0", and its submit leads to step 1.
        click(me.findViewById(R.id.rl_zrrz));
        Intent entry = started(tabs.get());
        assertEquals(ZRRZActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("0", entry.getStringExtra("type"));
        ZRRZActivity zrrz = start(ZRRZActivity.class, entry);
        click(zrrz.findViewById(R.id.tv_submit));
        assertEquals(ZRRZ1Activity.class.getName(), startedName(zrrz));

        ZRRZ1Activity step1 = start(ZRRZ1Activity.class);
        // Submitting step 1 with no picture only toasts; after the album pick the submit goes on
        // to step 2 once the server answers.
        click(step1.findViewById(R.id.tv_submit));
        assertEquals("请上传图片", toast());
        click(step1.findViewById(R.id.img_up));
        choose(R.string.alumb);
        answer(step1, file("face.png"));
        click(step1.findViewById(R.id.tv_submit));
        assertEquals(ZRRZ2Activity.class.getName(), next(step1).getComponent().getClassName());

        ZRRZ2Activity step2 = start(ZRRZ2Activity.class);
        click(step2.findViewById(R.id.tv_submit));
        // Step 2's submit opens the sheet, and the camera row is answered through EXTRA_OUTPUT.
        choose(R.string.camera);
        answerCamera(step2);
        assertEquals(ZRRZ3Activity.class.getName(), next(step2).getComponent().getClassName());
        ZRRZ3Activity done = start(ZRRZ3Activity.class);
        // The last submit finishes all four certification screens together.
        click(done.findViewById(R.id.tv_submit));
        assertTrue(done.isFinishing() && step2.isFinishing() && step1.isFinishing() && zrrz.isFinishing());

        // After a resume the me tab shows the passed state, and the entry screen's button reads
        // 认证完成.
        backToTabs(() -> text(me, R.id.tv_zhenren).equals("已通过认证"));
        click(me.findViewById(R.id.rl_zrrz));
        ZRRZActivity again = start(ZRRZActivity.class, started(tabs.get()));
        assertEquals("认证完成", text(again, R.id.tv_submit));
    }

    // ---- goddess certification ----

    @Test
    public void goddessCertificationUploadsAnImageThenCardShowsReview() throws Exception {
        login("13800000008");
        ActivityController<NvshenRZActivity> card = Robolectric.buildActivity(NvshenRZActivity.class).setup();
        final NvshenRZActivity status = card.get();
        // The card is filled from a server answer, so the test waits for its text first.
        waitFor(() -> !text(status, R.id.tv_nvshen).isEmpty());
        assertEquals("去真人认证", text(status, R.id.tv_submit));
        click(status.findViewById(R.id.tv_nvshen));
        assertEquals(NvshenRZ1Activity.class.getName(), startedName(status));

        final NvshenRZ1Activity upload = start(NvshenRZ1Activity.class);
        // Submitting before any file is picked only toasts 请先上传文件.
        click(upload.findViewById(R.id.tv_nvshen));
        assertEquals("请先上传文件", toast());
        click(upload.findViewById(R.id.img_up));
        choose(R.string.alumb1);
        answer(upload, file("goddess.png"));
        // After the pick, submitting shows a loading dialog that stays up until the upload
        // finishes the screen.
        upload.findViewById(R.id.tv_nvshen).performClick();
        assertTrue(dialog().isShowing());
        waitFor(upload::isFinishing);
        assertEquals("上传成功", toast());
        assertFalse(dialog().isShowing());

        // Resuming reloads the card, which then shows the review state, and a click on it starts
        // no screen.
        card.pause().resume();
        waitFor(() -> text(status, R.id.tv_nvshen).equals("女神认证审核中"));
        click(status.findViewById(R.id.tv_nvshen));
        assertNull(started(status));
    }
}

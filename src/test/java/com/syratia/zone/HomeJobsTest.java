/*
 * Robolectric tests that drive the main tab screen and the screens it opens, all against the test
 * server that AppTest reaches through call and login. Each test signs in a seeded phone account,
 * starts an activity, clicks views, and polls with waitFor until the asynchronous loads show up.
 * Only then does it assert on rows rebuilt from list adapters or on intents the activity tried to
 * start. Server state shared between tests, such as the online flag, the info setting, follows and
 * blocks, is put back in finally blocks so that later tests see the seed unchanged. The helpers at
 * the end find fragments, including the home tab's child pages, and read row texts by the view ids
 * the adapters fill.
 */
package com.syratia.zone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syratia.zone.activity.BlackListActivity;
import com.syratia.zone.activity.DongTaiDetailActivity;
import com.syratia.zone.activity.HistoryListActivity;
import com.syratia.zone.activity.ImageLoad1Activity;
import com.syratia.zone.activity.InfomationDetailActivity;
import com.syratia.zone.activity.JubaoActivity;
import com.syratia.zone.activity.MessageChatActivity;
import com.syratia.zone.activity.PayActivity;
import com.syratia.zone.activity.SearchActivity;
import com.syratia.zone.adapter.Fragmenthome1_Adapter;
import com.syratia.zone.adapter.Fragmenthome2_Adapter;
import com.syratia.zone.bean.DongtaiBean;
import com.syratia.zone.bean.IndexBean;
import com.syratia.zone.fragment.Home1Fragment;
import com.syratia.zone.fragment.Home2Fragment;
import com.syratia.zone.fragment.Home3Fragment;
import com.syratia.zone.fragment.Information1Fragment;
import com.syratia.zone.fragment.Information2Fragment;
import com.syratia.zone.fragment.Information3Fragment;
import com.syratia.zone.fragment.Message1Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main tabs, browsing users, the moments feed, search, user profiles, report and block. */
public class HomeJobsTest extends AppTest {

    // seed ids: 10001 林浩 (VIP man), 10004 苏晴 (goddess), 10007 陈默 (man), 10010 许诺 (paid album 5元),
    // 10016 唐悦 (上海, new), 10019 顾言 (man, new), 10022 沈念 (new)

    @Before
    public void inSuzhou() {
        // the location start posted while the application was made runs first; the phone is in 苏州
        shadowOf(Looper.getMainLooper()).idle();
        // Setting the city only after the idle keeps the work that has just run from replacing it.
        // The value uses the province-city form that the picker test later expects from
        // app.getCity().
        app.setCity("江苏省-苏州市");
    }

    // ---- main tabs ----

    @Test
    public void tabsShowTheirFragmentAndTheUnreadMark() throws Exception {
        // The chat sent by 13800000007 to chats/10016 must show up in this account's chat list, so
        // the account signed in here is the one that receives it.
        login("13800000006");
        final MainTabActivity main = start(MainTabActivity.class);
        quiet();
        // When the screen opens, the home tab is shown and the date tab is hidden.
        assertTrue(main.homeFragment.isVisible());
        assertFalse(main.yueHuiFragment.isVisible());
        // a message that arrives while another tab is on screen shows when 消息 is tapped
        call(tokenOf("13800000007"), "chats/10016", "type", "1", "testMsg", "你好");

        click(main.findViewById(R.id.tv_tab2));
        assertTrue(main.yueHuiFragment.isVisible());
        assertFalse(main.homeFragment.isVisible());
        click(main.findViewById(R.id.tv_tab3));
        // The ll_message bar belongs to the message tab only; the check after tv_tab4 shows it is
        // hidden again once that tab is left.
        assertEquals(View.VISIBLE, main.ll_message.getVisibility());
        assertTrue(main.message1Fragment.isVisible());
        final ListView chats = list(main, Message1Fragment.class);
        // The message arrives asynchronously, so the test polls until the sender's row and the
        // unread dot v_dot are both present.
        waitFor(() -> names(chats).contains("顾言") && main.v_dot.getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.tv_message2));
        assertTrue(main.message2Fragment.isVisible());
        assertFalse(main.message1Fragment.isVisible());
        click(main.findViewById(R.id.tv_tab4));
        assertTrue(main.myFragment.isVisible());
        assertEquals(View.GONE, main.ll_message.getVisibility());
    }

    /** A tab hears its permission answer; made again (as on rotation) the home tab shows its pages; closed, it is let go. */
    @Test
    public void tabsScreenAsksMadeAgainAndClosed() throws Exception {
        login("13800000001");
        // The controller is kept, instead of calling start, because the test later needs recreate
        // and the pause, stop and destroy steps.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        // A one-element array lets the anonymous callback record the answer, since a captured
        // local variable can't be assigned.
        final boolean[] granted = new boolean[1];
        c.get().myFragment.requestPermissions(c.get(), new String[]{android.Manifest.permission.CAMERA},
                new BaseFragment.RequestPermissionCallBack() {
                    public void granted() {
                        granted[0] = true;
                    }

                    public void denied() {
                    }
                });
        // The last request holds the request code the fragment used. Passing that code back
        // through the activity's onRequestPermissionsResult checks that the activity hands the
        // answer to the fragment's callback.
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(granted[0]);

        // recreate returns a new activity instance, so the fragments are read from that new
        // instance and not from c.get() before it.
        MainTabActivity main = c.recreate().get();
        View home = main.homeFragment.getView();
        final ListView lv = home.findViewById(R.id.list_view);
        assertNotNull("the first page shows", lv);
        waitFor(() -> names(lv).contains("苏晴"));
        click(home.findViewById(R.id.img_sex));
        waitFor(() -> names(lv).contains("陈默"));

        // The lifecycle steps run in platform order; destroy must be reached before the receiver
        // and the oList checks below mean anything.
        c.pause().stop().destroy();
        // After destroy, no broadcast receiver may still be registered for the contentmsg action.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.syratia.zone.contentmsg")).isEmpty());
        // oList is a private field of CApplication, so reflection is the only way to check that
        // the destroyed activity was removed from it.
        java.lang.reflect.Field open = CApplication.class.getDeclaredField("oList");
        open.setAccessible(true);
        assertFalse(((List<?>) open.get(app)).contains(main));
    }

    // ---- browse users ----

    @Test
    public void homeListsTheOtherSexInTheCityAndTheSexToggleFlipsIt() throws Exception {
        login("13800000001");
        MainTabActivity main = start(MainTabActivity.class);
        final ListView lv = list(main, Home2Fragment.class);
        waitFor(() -> names(lv).contains("苏晴"));
        assertTrue(names(lv).contains("许诺"));
        assertFalse(names(lv).contains("唐悦"));   // 上海
        assertFalse(names(lv).contains("陈默"));   // a man

        click(main.findViewById(R.id.img_sex));
        waitFor(() -> names(lv).contains("陈默"));
        assertFalse(names(lv).contains("苏晴"));
        assertFalse(names(lv).contains("林浩"));   // not oneself
        // a card of one's own sex is refused
        click(row(lv, "陈默").findViewById(R.id.ll_click));
        // Tapping ll_click on a same-sex card shows this toast and opens nothing, which the null
        // from started confirms.
        assertEquals("不能查看同性别用户的资料", toast());
        assertNull(started(main));
    }

    @Test
    public void cityPickerChangesTheCityAndTheListPages() throws Exception {
        // The twelve extra women in 杭州市 make that city's list longer than one page.
        hangzhouUsers();
        login("13800000001");
        MainTabActivity main = start(MainTabActivity.class);
        Home2Fragment home2 = fragment(main, Home2Fragment.class);
        final ListView lv = list(main, Home2Fragment.class);
        waitFor(() -> names(lv).contains("苏晴"));

        click(main.findViewById(R.id.img_address));
        // The picker is the latest dialog, and its lists and confirm button are found by tag
        // inside its decor view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick((ListView) picker.findViewWithTag("citypicker_province"), "浙江省");
        pick((ListView) picker.findViewWithTag("citypicker_city"), "杭州市");
        click(picker.findViewWithTag("citypicker_confirm"));
        assertEquals("杭州市", text(main, R.id.img_address));
        assertEquals("浙江省-杭州市", app.getCity());
        // The first page holds ten rows, so ten names beginning with 测试 mean the list was reloaded
        // for the new city.
        waitFor(() -> names(lv).size() == 10 && names(lv).get(0).startsWith("测试"));

        home2.onLoadMore();
        // Load more appends the remaining two of the twelve. The HashSet check right after proves
        // that no row from page one came back on page two.
        waitFor(() -> names(lv).size() == 12);
        assertEquals(12, new HashSet<>(names(lv)).size());
        home2.onRefresh();
        // A refresh starts over from page one, so the count falls back to ten.
        waitFor(() -> names(lv).size() == 10);
    }

    @Test
    public void onlineOnlyLeavesOutWhoIsNotOnline() throws Exception {
        String shen = tokenOf("13800000008");
        tokenOf("13800000002");   // 苏晴 is active now
        // 沈念 is marked offline on the server for this test only; the finally block sets the flag
        // back to 1.
        call(shen, "setting", "online", "0");
        try {
            login("13800000001");
            MainTabActivity main = start(MainTabActivity.class);
            final ListView lv = list(main, Home2Fragment.class);
            waitFor(() -> names(lv).contains("沈念") && names(lv).contains("苏晴"));
            click(main.findViewById(R.id.tv_zaixian));
            // Tapping tv_zaixian turns the activity's online-only flag on, and the list reloads
            // with it.
            assertTrue(main.getZaixian());
            waitFor(() -> !names(lv).contains("沈念"));
            assertTrue(names(lv).contains("苏晴"));
            // With the filter on, every row left in the list must show the 在线 label.
            for (View r : rows(lv)) {
                assertEquals("在线", ((TextView) r.findViewById(R.id.tv_zaixian)).getText().toString());
            }
        } finally {
            call(shen, "setting", "online", "1");
        }
    }

    @Test
    public void newUsersTabListsOnlyNewUsersInPages() throws Exception {
        hangzhouUsers();   // the newest, so the seed's new users are on page 2
        login("13800000001");
        MainTabActivity main = start(MainTabActivity.class);
        // tv_fujin switches the home tab to the new-users page, which is Home3Fragment.
        click(main.findViewById(R.id.tv_fujin));
        final ListView lv = list(main, Home3Fragment.class);
        // The twelve 测试 users are the newest, so they fill the whole first page of ten.
        waitFor(() -> names(lv).size() == 10);
        // The seed's new users appear only after the second page is loaded.
        fragment(main, Home3Fragment.class).onLoadMore();
        waitFor(() -> names(lv).contains("沈念"));
        assertTrue(names(lv).contains("唐悦"));    // any city
        assertFalse(names(lv).contains("苏晴"));   // registered a month ago
        assertFalse(names(lv).contains("顾言"));   // a man
    }

    @Test
    public void followFromACardAndBack() throws Exception {
        login("13800000001");
        MainTabActivity main = start(MainTabActivity.class);
        Home2Fragment home2 = fragment(main, Home2Fragment.class);
        final ListView lv = list(main, Home2Fragment.class);
        waitFor(() -> names(lv).contains("许诺"));
        // The test starts from an unfollowed card so that the two clicks below go to followed and
        // then back.
        assertFalse(followed(lv, "许诺"));

        click(row(lv, "许诺").findViewById(R.id.ll_guanzhu));
        waitFor(() -> followed(lv, "许诺"));
        assertEquals("操作成功", toast());
        // A refresh rebuilds the rows from the server, so a checked box afterwards proves the
        // follow was saved there and not only in the row.
        home2.onRefresh();   // the server holds it
        waitFor(() -> names(lv).contains("许诺"));
        assertTrue(followed(lv, "许诺"));

        // A second click on the same control removes the follow.
        click(row(lv, "许诺").findViewById(R.id.ll_guanzhu));
        waitFor(() -> !followed(lv, "许诺"));
        home2.onRefresh();
        waitFor(() -> names(lv).contains("许诺"));
        assertFalse(followed(lv, "许诺"));
    }

    @Test
    public void aCardOpensTheProfileAndTheFollowComesBack() throws Exception {
        // login returns the session token, which the finally block uses to remove the follow
        // again.
        String token = login("13800000001");
        try {
            MainTabActivity main = start(MainTabActivity.class);
            final ListView lv = list(main, Home2Fragment.class);
            waitFor(() -> names(lv).contains("沈念"));
            click(row(lv, "沈念").findViewById(R.id.ll_click));
            Intent open = started(main);
            assertEquals(InfomationDetailActivity.class.getName(), open.getComponent().getClassName());
            // The profile is opened with the user id as a String extra under the key cid.
            assertEquals("10022", open.getStringExtra("cid"));

            final InfomationDetailActivity detail = start(InfomationDetailActivity.class, open);
            waitFor(() -> text(detail, R.id.tv_name).equals("沈念"));
            click(detail.findViewById(R.id.tv_guanzhu));
            waitFor(() -> ((CheckBox) detail.findViewById(R.id.check_guanzhu)).isChecked());
            click(detail.findViewById(R.id.ll_back));
            assertTrue(detail.isFinishing());
            // Handing the detail's result back to main lets the card update its follow box without
            // a reload, which the next assertion checks.
            shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            assertTrue(followed(lv, "沈念"));
        } finally {
            // status 0 on following/10022 removes the follow this test added.
            call(token, "following/10022", "status", "0");
        }
    }

    // ---- moments feed ----

    @Test
    public void feedOpensPostsPhotosAndTheReportSheet() throws Exception {
        login("13800000001");
        MainTabActivity main = start(MainTabActivity.class);
        // tv_new switches the home tab to the moments feed, which is Home1Fragment.
        click(main.findViewById(R.id.tv_new));
        final ListView lv = list(main, Home1Fragment.class);
        waitFor(() -> contents(lv).contains("新学的蛋糕，第一次就成功了"));
        assertTrue(contents(lv).contains("今天的夕阳很美"));
        assertFalse(contents(lv).contains("周末去了趟西湖，天气超好"));   // a man's
        assertFalse(contents(lv).contains("有人一起去看展吗？"));          // 上海

        // a post opens its detail, and the counts it shows come back
        String before = ((TextView) post(lv, "今天的夕阳很美").findViewById(R.id.tv_address)).getText().toString();
        click(post(lv, "今天的夕阳很美").findViewById(R.id.ll_click));
        Intent open = started(main);
        assertEquals(DongTaiDetailActivity.class.getName(), open.getComponent().getClassName());
        final DongTaiDetailActivity detail = start(DongTaiDetailActivity.class, open);
        // The detail screen has loaded once its likes label starts with 喜欢（.
        waitFor(() -> text(detail, R.id.tv_guanzhu1).startsWith("喜欢（"));
        click(detail.findViewById(R.id.ll_back));
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        String after = ((TextView) post(lv, "今天的夕阳很美").findViewById(R.id.tv_address)).getText().toString();
        // Opening the post once raises its view count by exactly one. For example, 12阅读 before
        // becomes 13阅读 after the result comes back.
        assertEquals(pv(before) + 1, pv(after));

        // a photo opens the viewer
        GridView photos = post(lv, "今天的夕阳很美").findViewById(R.id.my_gridview);
        // A null view is enough because only the position, here the first photo, is used to build
        // the viewer intent checked below.
        photos.performItemClick(null, 0, 0);
        Intent viewer = started(main);
        assertEquals(ImageLoad1Activity.class.getName(), viewer.getComponent().getClassName());
        // The imgs extra is a String holding the photo addresses, and each one contains
        // /files/post.
        assertTrue(viewer.getStringExtra("imgs").contains("/files/post"));

        // the report icon opens the report/block sheet
        click(post(lv, "今天的夕阳很美").findViewById(R.id.img_jubao));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // In the sheet, R.id.content is the report entry; the block test below taps lahei in the
        // same sheet.
        click(sheet.findViewById(R.id.content));
        Intent report = started(main);
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        // The report is aimed at 10010, the author of that post.
        assertEquals("10010", report.getStringExtra("cid"));
    }

    @Test
    public void aRecycledCardOrPostShowsNothingOfTheOneBefore() {
        // Each adapter gets a full item first and then a bare item that has only the flag fields.
        // The views listed in assertBlank must come out empty for the bare item, so no text is
        // left over from the full one.
        Gson g = new Gson();
        // Both items carry the same flags, so the only difference between them is the text fields
        // being checked.
        String flags = "customer_level:'0',face_auth:'0',goddess_auth:'0',is_follow:'0',constellation:1";
        String full = "{nickname:'苏晴',header_img:'" + URL + "files/head10004.png',location:'苏州',age:'26',"
                + "profession:'设计师',distance:'1km',content:'今天的夕阳很美'," + flags + "}";
        String bare = "{" + flags + "}";
        assertBlank(recycled(new Fragmenthome2_Adapter(app, Arrays.asList(g.fromJson(full, IndexBean.DataBeanX.DataBean.class),
                g.fromJson(bare, IndexBean.DataBeanX.DataBean.class)))), R.id.tv_name, R.id.tv_address, R.id.tv_age, R.id.tv_type, R.id.tv_juli);
        assertBlank(recycled(new Fragmenthome1_Adapter(app, Arrays.asList(g.fromJson(full, DongtaiBean.DataBeanX.DataBean.class),
                g.fromJson(bare, DongtaiBean.DataBeanX.DataBean.class)))), R.id.tv_content);
    }

    // ---- search ----

    @Test
    public void searchFindsUsersByNicknameInPagesAndOpensAProfile() throws Exception {
        hangzhouUsers();
        login("13800000001");
        MainTabActivity main = start(MainTabActivity.class);
        click(main.findViewById(R.id.ll_search));
        Intent open = started(main);
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

        SearchActivity search = start(SearchActivity.class, open);
        final ListView lv = search.findViewById(R.id.list_view);
        // Searching with an empty box shows a toast and sends no request.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", toast());
        ((EditText) search.findViewById(R.id.et_content)).setText("测试");
        click(search.findViewById(R.id.tv_search));
        // The ten-row first page and the twelve rows after load more follow the same paging as the
        // home list.
        waitFor(() -> names(lv).size() == 10);
        search.onLoadMore();
        waitFor(() -> names(lv).size() == 12);
        for (String n : names(lv)) {
            assertTrue(n, n.startsWith("测试"));
        }
        ((EditText) search.findViewById(R.id.et_content)).setText("苏晴");
        click(search.findViewById(R.id.tv_search));
        // An exact nickname gives one row and nothing else.
        waitFor(() -> names(lv).equals(Collections.singletonList("苏晴")));
        click(row(lv, "苏晴").findViewById(R.id.ll_click));
        Intent profile = started(search);
        assertEquals(InfomationDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10004", profile.getStringExtra("cid"));
    }

    // ---- user profile ----

    @Test
    public void profileShowsTheHeaderAndCountsTheVisit() throws Exception {
        login("13800000001");
        // profile opens InfomationDetailActivity with the given id as the cid extra.
        final InfomationDetailActivity detail = profile("10004");
        waitFor(() -> text(detail, R.id.tv_name).equals("苏晴"));
        // 苏晴 is the goddess in the seed, so the goddess badge shows and the VIP badge stays
        // hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_nvshen).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_vip).getVisibility());
        // The age and place line begins with the constellation name.
        assertTrue(text(detail, R.id.tv_age_address).startsWith("狮子座-"));
        assertEquals("设计师", text(detail, R.id.tv_type));
        assertTrue(text(detail, R.id.tv_juli), text(detail, R.id.tv_juli).contains("km · 苏州市 · "));

        // 苏晴's visitors list holds the visit
        login("13800000002");
        // After the login switches accounts, the visited user's visitors list must contain the
        // visit made above.
        HistoryListActivity visitors = start(HistoryListActivity.class);
        final ListView lv = visitors.findViewById(R.id.list_view);
        waitFor(() -> names(lv).contains("林浩查看了您的资料"));
    }

    @Test
    public void ownProfileClosesAtOnce() throws Exception {
        login("13800000001");
        // Opening one's own id finishes the profile screen at once, before anything is shown.
        assertTrue(profile("10001").isFinishing());
    }

    @Test
    public void paidAlbumOffersPaymentButAMemberSeesIt() throws Exception {
        // 13800000003 is the account without membership; the second half signs in as a member.
        login("13800000003");
        InfomationDetailActivity detail = profile("10010");
        final View album = fragment(detail, Information1Fragment.class).getView();
        // The button label carries the album price, so waiting for it also waits for the album
        // request to finish.
        waitFor(() -> ((TextView) album.findViewById(R.id.tv_submit)).getText().toString().equals("付费（5元)"));
        assertEquals("他/她设置了相册锁", ((TextView) album.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_view).getVisibility());
        click(album.findViewById(R.id.tv_submit));
        Intent pay = started(detail);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent spells its user id key Cid with a capital C, unlike the cid used to open
        // profiles.
        assertEquals("unlockPhotoWall", pay.getStringExtra("method"));
        assertEquals("5", pay.getStringExtra("pay"));
        assertEquals("10010", pay.getStringExtra("Cid"));

        // a member sees the paid album
        login("13800000001");
        InfomationDetailActivity member = profile("10010");
        final View open = fragment(member, Information1Fragment.class).getView();
        final GridView grid = open.findViewById(R.id.list_view);
        // A member sees the two album photos in the grid, and the lock panel ll_view is gone.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(View.GONE, open.findViewById(R.id.ll_view).getVisibility());
    }

    @Test
    public void albumByRequestSendsAPhoto() throws Exception {
        String shen = tokenOf("13800000008");
        // 沈念's info setting is changed on the server for this test; the finally block puts it back
        // to 1.
        call(shen, "setting", "info", "3");
        try {
            login("13800000007");
            final InfomationDetailActivity detail = profile("10022");
            final View album = fragment(detail, Information1Fragment.class).getView();
            waitFor(() -> ((TextView) album.findViewById(R.id.tv_submit)).getText().toString().equals("申请查看"));
            assertEquals(View.VISIBLE, album.findViewById(R.id.ll_view).getVisibility());
            click(album.findViewById(R.id.tv_submit));
            // Confirming the dialog opens the source choice that pickFromAlbum answers.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
            pickFromAlbum(detail);
            waitFor(() -> "申请成功".equals(toast()));
        } finally {
            call(shen, "setting", "info", "1");
        }
    }

    @Test
    public void detailsShowContactsThroughUnlockAndMomentsTab() throws Exception {
        login("13800000001");
        final InfomationDetailActivity detail = profile("10010");
        final View details = fragment(detail, Information2Fragment.class).getView();
        final TextView wx = details.findViewById(R.id.tv_wx);
        // The WeChat field shows this placeholder until it is tapped; the tap opens a dialog with
        // both contact ids.
        waitFor(() -> wx.getText().toString().equals("已填写，点击查看"));
        assertEquals("160CM", ((TextView) details.findViewById(R.id.tv_shengao)).getText().toString());
        assertEquals("苏州市", ((TextView) details.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("喜欢猫", ((TextView) details.findViewById(R.id.tv_info)).getText().toString());
        click(wx);
        // The contact dialog opens after a server reply, so the test polls until it exists and is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog account = ShadowDialog.getLatestDialog();
        assertEquals("微信号：wx0004", ((TextView) account.findViewById(R.id.content1)).getText().toString());
        assertEquals("QQ号：100004", ((TextView) account.findViewById(R.id.content)).getText().toString());

        // tv_dongtai switches the profile to its moments tab, which is Information3Fragment.
        click(detail.findViewById(R.id.tv_dongtai));
        final ListView moments = fragment(detail, Information3Fragment.class).getView().findViewById(R.id.list_view);
        waitFor(() -> contents(moments).contains("今天的夕阳很美"));
        // The feed shows exactly one post for 10010.
        assertEquals(1, contents(moments).size());
    }

    @Test
    public void unlockChatOpensTheChatOrThePayDialog() throws Exception {
        login("13800000001");   // a member
        InfomationDetailActivity detail = profile("10022");
        waitFor(() -> text(detail, R.id.tv_name).equals("沈念"));
        click(detail.findViewById(R.id.tv_bu));
        // The chat opens only after the unlock request comes back, so the test waits for a started
        // intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chat = started(detail);
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10022", chat.getStringExtra("cid"));
        assertEquals("沈念", chat.getStringExtra("name"));

        // a man without membership is asked to pay where she set paid viewing
        login("13800000003");
        final InfomationDetailActivity other = profile("10010");
        waitFor(() -> text(other, R.id.tv_name).equals("许诺"));
        // The dialog shown before the tap is remembered so that the wait below accepts only a
        // newer dialog that has a tv_pay view.
        final Dialog before = ShadowDialog.getLatestDialog();
        click(other.findViewById(R.id.tv_bu));
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("成为会员", ((TextView) pay.findViewById(R.id.tv_shenfen)).getText().toString());
        // Only the pay dialog appears; no activity starts until tv_pay is tapped.
        assertNull(started(other));
        click(pay.findViewById(R.id.tv_pay));
        Intent order = started(other);
        assertEquals(PayActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("unlockPhotoWall", order.getStringExtra("method"));
        assertEquals("10010", order.getStringExtra("Cid"));
    }

    // ---- report and block ----

    @Test
    public void reportNeedsAReasonAndSendsRemarkAndPhoto() throws Exception {
        login("13800000001");
        JubaoActivity report = start(JubaoActivity.class,
                new Intent(app, JubaoActivity.class).putExtra("cid", "10004"));
        // btn_cancel works as the submit button here. With no reason ticked, it only shows a toast
        // and the screen stays open.
        click(report.findViewById(R.id.btn_cancel));
        assertEquals("请选择举报内容", toast());
        assertFalse(report.isFinishing());

        ((CheckBox) report.findViewById(R.id.check_box1)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.check_box3)).setChecked(true);
        ((EditText) report.findViewById(R.id.tv_content)).setText("发广告");
        // img_up opens the photo source dialog that pickFromAlbum answers.
        click(report.findViewById(R.id.img_up));
        pickFromAlbum(report);
        click(report.findViewById(R.id.btn_cancel));
        // The screen finishes after the server accepts the report, so the test polls for that.
        waitFor(report::isFinishing);
        assertEquals("举报成功", toast());
    }

    @Test
    public void blockFromTheSheetRemovesTheUserAndListsThem() throws Exception {
        String token = login("13800000001");
        try {
            MainTabActivity main = start(MainTabActivity.class);
            Home1Fragment home1 = fragment(main, Home1Fragment.class);
            Home2Fragment home2 = fragment(main, Home2Fragment.class);
            click(main.findViewById(R.id.tv_new));
            final ListView feed = list(main, Home1Fragment.class);
            final ListView users = list(main, Home2Fragment.class);
            // Both lists must be loaded before the block, or the check that rows disappear would
            // pass trivially.
            waitFor(() -> contents(feed).contains("今天的夕阳很美") && names(users).contains("许诺"));

            click(post(feed, "今天的夕阳很美").findViewById(R.id.img_jubao));
            // lahei in the sheet blocks the post's author.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.lahei));
            waitFor(() -> "拉黑成功".equals(toast()));
            // Both lists are refreshed so that their contents come from the server after the
            // block.
            home1.onRefresh();
            home2.onRefresh();
            waitFor(() -> !contents(feed).contains("今天的夕阳很美") && !names(users).contains("许诺"));
            // Other users stay in the list, so the reload itself did not empty it.
            assertTrue(names(users).contains("苏晴"));

            BlackListActivity black = start(BlackListActivity.class);
            final ListView lv = black.findViewById(R.id.list_view);
            waitFor(() -> names(lv).contains("许诺"));
        } finally {
            // status 0 on blacking/10010 lifts the block this test added.
            call(token, "blacking/10010", "status", "0");
        }
    }

    // ---- helpers ----

    /** Logs a seeded account in on the server as its own phone would, without touching this app's session. */
    static String tokenOf(String phone) throws Exception {
        // Requesting the code makes the server store it in smsCodes, which phoneLogin then reads
        // back. The session comes only from the returned token, so the app's own login is left
        // alone.
        call(null, "sendSMS", "phone", phone, "type", "register");
        return call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone))
                .getJSONObject("data").getString("token");
    }

    /** Twelve women named 测试01..测试12 in 杭州市, registered as the app's registration would. */
    static void hangzhouUsers() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // %02d pads the counter, so the phones run from 13900000101 to 13900000112.
            String phone = String.format("139000001%02d", i);
            call(null, "sendSMS", "phone", phone, "type", "register");
            // Each user gets its own unionid built from the loop counter, so no two of the twelve
            // accounts share one.
            String token = call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone),
                    "unionid", "wxhangzhou" + i).getJSONObject("data").getString("token");
            // sex 2 and the 杭州市 city make the twelve users appear for a man browsing that city.
            call(token, "bindDetails", "sex", "2", "nickname", String.format("测试%02d", i), "birth", "852076800",
                    "city", "杭州市");
        }
    }

    InfomationDetailActivity profile(String cid) {
        return start(InfomationDetailActivity.class, new Intent(app, InfomationDetailActivity.class).putExtra("cid", cid));
    }

    /**
     * Top-level fragments are checked first, and then one level of each one's child fragments;
     * deeper nesting is not searched.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // the home tab's pages are its own child fragments
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(page)) {
                    return cls.cast(page);
                }
            }
        }
        // Failing with the class name makes a wrong tab or a missing page show up clearly in the
        // test output.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static ListView list(FragmentActivity a, Class<? extends Fragment> cls) {
        // Every page these tests read keeps its list under R.id.list_view.
        return fragment(a, cls).getView().findViewById(R.id.list_view);
    }

    /** The rows of an XListView's adapter (its header and footer left out). */
    static List<View> rows(ListView lv) {
        // Lists with a header or footer wrap their adapter, so the wrapped adapter is used to
        // count only the data rows.
        ListAdapter a = lv.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Passing null as the convert view means no old row is offered for reuse, so each row
            // is built fresh from its item.
            out.add(a.getView(i, null, lv));
        }
        return out;
    }

    static List<String> texts(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (View r : rows(lv)) {
            // Every row must hold a TextView with the given id, or the cast or the lookup fails.
            out.add(((TextView) r.findViewById(id)).getText().toString());
        }
        return out;
    }

    static List<String> names(ListView lv) {
        return texts(lv, R.id.tv_name);
    }

    static List<String> contents(ListView lv) {
        return texts(lv, R.id.tv_content);
    }

    static View row(ListView lv, String name) {
        // When the name is missing, indexOf gives -1 and get throws, which fails the test at that
        // point.
        return rows(lv).get(names(lv).indexOf(name));
    }

    static View post(ListView lv, String content) {
        // When the content is missing, the same -1 index throws, just as in row.
        return rows(lv).get(contents(lv).indexOf(content));
    }

    static boolean followed(ListView lv, String name) {
        // The follow state is read from the check_guanzhu box of a freshly built row.
        return ((CheckBox) row(lv, name).findViewById(R.id.check_guanzhu)).isChecked();
    }

    /** The views count in a feed row's "… · N阅读". */
    static int pv(String address) {
        // The text after the last " · " separator is kept. For example, "苏州 · 12阅读" gives "12阅读",
        // which becomes 12 below.
        String s = address.substring(address.lastIndexOf(" · ") + 3);
        return Integer.parseInt(s.replace("阅读", ""));
    }

    static void pick(ListView lv, String item) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // The items are compared with equals against the given String, so this works only for
            // adapters whose items are the display strings.
            if (item.equals(lv.getAdapter().getItem(i))) {
                // The position is also passed as the row id, and a null view is enough because the
                // click listener is driven by the position.
                lv.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item);
    }

    /** Chooses 相册 in the open source dialog and answers the album with a small picture. */
    void pickFromAlbum(Activity a) throws Exception {
        ViewGroup box = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        // The album choice is found by its label, which comes from the alumb string resource.
        String alumb = app.getString(R.string.alumb);
        for (int i = 0; i < box.getChildCount(); i++) {
            View v = box.getChildAt(i);
            // Every child whose text matches is clicked, because the loop doesn't stop after the
            // first match.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(alumb)) {
                click(v);
            }
        }
        // A temporary file stands in for the picture the album returns.
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        // The idle lets the posted click work run, so the album request has been started before it
        // is read back below.
        shadowOf(Looper.getMainLooper()).idle();
        // The result goes back to the intent that was actually started for result, with RESULT_OK
        // and the file's Uri as its data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
    }
}

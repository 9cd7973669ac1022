/*
 * Drives the chat and message screens against the in-process server that the base class starts.
 * Each test first builds state as other seeded accounts over plain HTTP through token, call and
 * upload, which never touch the app's stored session. It then logs the app's own account in,
 * starts screens with Robolectric and acts on their views. Answers arrive asynchronously on the
 * main looper, so results are read through waitFor or next. The row helpers allow for the
 * XListView header, and shown flattens a row's visible texts so that assertions can match
 * substrings.
 */
package com.syratia.zone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.syratia.zone.activity.DongTaiDetailActivity;
import com.syratia.zone.activity.HongBao1Activity;
import com.syratia.zone.activity.HongBaoActivity;
import com.syratia.zone.activity.ImageLoadActivity;
import com.syratia.zone.activity.InfomationDetailActivity;
import com.syratia.zone.activity.MapCheckActivity;
import com.syratia.zone.activity.MessageChatActivity;
import com.syratia.zone.activity.MessageList1Activity;
import com.syratia.zone.activity.MessageListActivity;
import com.syratia.zone.activity.MoneyActivity;
import com.syratia.zone.activity.YueHuiDetailActivity;
import com.syratia.zone.test11.ChoosePlaceActivity;
import com.syratia.zone.view.AudioRecorderButton;
import com.syratia.zone.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, chat, live messages, red packets, notifications and view requests. */
public class ChatJobsTest extends AppTest {

    // ---- conversations ----

    @Test
    public void conversationsShowUnreadOpenTheChatAndDelete() throws Exception {
        login("13800000001");                               // 林浩; the seed has 苏晴's unread hello
        // Kept as a controller rather than started through start(), so that the same tab screen
        // can be paused and resumed later to make it reload.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tab = c.get();
        // The third tab shows the conversation fragment; click idles the looper so that the
        // fragment's view exists before its list is read.
        click(tab.findViewById(R.id.tv_tab3));
        XListView list = (XListView) tab.message1Fragment.getView().findViewById(R.id.list_view);
        // The list is filled only when the server answers, and rows() leaves out the header and
        // footer, so 1 means exactly one conversation.
        waitFor(() -> rows(list) == 1);
        String row = shown(row(list, 0));
        // shown() puts " | " before every visible text, so "| 1" matches an unread count of 1
        // shown as its own text view; the whole row text is the failure message.
        assertTrue(row, row.contains("苏晴") && row.contains("你好呀，很高兴认识你") && row.contains("| 1"));
        // The tab's unread dot must be visible while any conversation has unread messages.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.v_dot).getVisibility());
        // ll_lock marks the conversation as locked before it is first opened.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_lock).getVisibility());

        clickRow(list, 0);                                   // unlock/10004, then the chat
        // next() waits, because the chat screen is started only after the server answers the
        // unlock request.
        Intent chat = next(tab);
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10004", chat.getStringExtra("cid"));
        assertEquals("苏晴", chat.getStringExtra("name"));
        assertTrue(chat.getStringExtra("headimg").endsWith(".png"));
        // Robolectric records a started intent but does not launch it, so the chat is started by
        // hand from the captured intent.
        MessageChatActivity screen = start(MessageChatActivity.class, chat);
        waitFor(() -> rows((XListView) screen.findViewById(R.id.list_view)) == 1);

        // Pausing and resuming the kept controller reruns the tab's resume path, which loads the
        // conversations again.
        c.pause().resume();                                 // back on the tabs: read and unlocked now
        waitFor(() -> tab.findViewById(R.id.v_dot).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_lock).getVisibility());

        // Position 1 is data row 0, because the XListView header sits at position 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 1, 1);
        // The long-press dialog's content view is the delete action.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.content));
        // The list empties only after the server has confirmed the delete.
        waitFor(() -> rows(list) == 0);
    }

    // ---- chat ----

    @Test
    public void chatShowsHistoryAndSendsTextButNotEmptyText() throws Exception {
        // Written over HTTP by another account before the app logs in, so the chat history holds
        // exactly one message.
        call(token("13800000004"), "chats/10007", "type", "1", "testMsg", "在吗");  // 许诺 → 陈默
        login("13800000003");                                                     // 陈默
        // openChat passes the peer's cid and name, with an empty avatar.
        MessageChatActivity chat = openChat("10010", "许诺");
        XListView list = (XListView) chat.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);
        assertEquals("许诺", text(chat, R.id.tv_title));
        assertTrue(shown(row(list, 0)).contains("在吗"));

        EditText et = (EditText) chat.findViewById(R.id.et_content);
        // Sending from the keyboard with an empty input only shows a toast, and the list stays at
        // one row.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);       // empty: refused, nothing sent
        assertEquals("请输入内容", toast());

        // Opens the emoticon panel; clicking an item puts its text into the input rather than
        // sending it.
        click(chat.findViewById(R.id.ll_biaoqclick));        // the kaomoji grid fills the input
        GridView grid = (GridView) chat.findViewById(R.id.gridview1);
        // Position 6 is the seventh emoticon; the view argument is null because only the click
        // listener is exercised.
        grid.performItemClick(null, 6, 6);
        assertEquals("(\u0e05\u00b4\u03c9`\u0e05)", et.getText().toString());
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Two rows mean the send succeeded and the reply was appended; the input is cleared
        // afterwards.
        waitFor(() -> rows(list) == 2);
        assertEquals("发送成功", toast());
        assertEquals("", et.getText().toString());
        assertTrue(shown(row(list, 1)).contains("(\u0e05\u00b4\u03c9`\u0e05)"));

        // A fresh screen loads from the server, which proves the message was stored and that
        // history comes back in sending order.
        MessageChatActivity again = openChat("10010", "许诺");  // oldest first, as the server keeps it
        XListView list2 = (XListView) again.findViewById(R.id.list_view);
        waitFor(() -> rows(list2) == 2);
        assertTrue(shown(row(list2, 0)).contains("在吗"));
        assertTrue(shown(row(list2, 1)).contains("(\u0e05\u00b4\u03c9`\u0e05)"));
    }

    /**
     * One chat gets three kinds of media in turn, so each new message lands at the next row index:
     * 1, 2 and then 3.
     */
    @Test
    public void chatSendsPhotoVoiceAndPlaceAndOpensThem() throws Exception {
        // A seeded message from the peer gives the chat a known first row.
        call(token("13800000002"), "chats/10013", "type", "1", "testMsg", "发张照片看看");  // 苏晴 → 周航
        login("13800000005");
        MessageChatActivity chat = openChat("10004", "苏晴");
        XListView list = (XListView) chat.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);

        // a photo from the album
        click(chat.findViewById(R.id.img_photo));
        // The photo button opens a sheet of choices as the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) sheet.findViewById(R.id.container);
        click(items.getChildAt(items.getChildCount() - 1));   // 相册
        // A small temp file is written so that the Uri returned as the picked image points at real
        // content.
        File pic = File.createTempFile("pic", ".png");
        Files.write(pic.toPath(), "photo bytes".getBytes(StandardCharsets.UTF_8));
        // The album was started for a result; receiveResult hands the picked Uri back to the
        // chat's result handling, which sends it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        waitFor(() -> rows(list) == 2);
        // A visible img_view1 marks the new row as an image message.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.img_view1).getVisibility());
        clickRow(list, 1);
        Intent viewer = started(chat);
        assertEquals("com.syratia.zone.activity.ImageLoad1Activity", viewer.getComponent().getClassName());
        // The viewer gets a JSON array of image URLs, and the first one must point at the server's
        // /files/ path where the upload is served.
        assertTrue(new JSONArray(viewer.getStringExtra("imgs")).getString(0).contains("/files/"));

        // a voice message: hold, speak, release; a tap plays it to its end
        AudioRecorderButton rec = (AudioRecorderButton) chat.findViewById(R.id.id_recorder_button);
        // Pressing down starts recording, which creates a voice_ file in the cache dir; the test
        // then writes bytes into it so that the upload has content.
        rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        File[] voice = chat.getCacheDir().listFiles((d, n) -> n.startsWith("voice_"));
        Files.write(voice[0].toPath(), "voice bytes".getBytes(StandardCharsets.UTF_8));
        // Moving the looper clock on by three seconds makes the recording last 3 s, which the row
        // shows as 3''.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        rec.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> rows(list) == 3);
        assertTrue(shown(row(list, 2)), shown(row(list, 2)).contains("3''"));
        // Every media source now reports 1000 ms, so playback finishes within the two seconds
        // idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        clickRow(list, 2);
        // While playing, the row's left icon is the pause image; once playback completes it goes
        // back to the play image.
        assertEquals(R.mipmap.ic_zanting, icon(row(list, 2), R.id.tv_yuyin1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.mipmap.ic_play, icon(row(list, 2), R.id.tv_yuyin1));

        // a place from ChoosePlaceActivity; a tap on it opens the map
        click(chat.findViewById(R.id.img_address));
        // The place picker is started for a result; its intent is kept so that the result can be
        // sent back against it.
        Intent choose = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePlaceActivity.class.getName(), startedName(chat));
        ChoosePlaceActivity places = start(ChoosePlaceActivity.class, choose);
        ListView pl = (ListView) places.findViewById(R.id.list_view);
        // The places load asynchronously, so the list is empty at first.
        waitFor(() -> pl.getCount() > 0);
        // Choosing the first place finishes the picker with a result that carries name, address,
        // latitude and longitude.
        pl.performItemClick(pl.getAdapter().getView(0, null, pl), 0, 0);
        assertTrue(places.isFinishing());
        Intent place = shadowOf(places).getResultIntent();
        // The picker's result code and intent are passed to the chat as if it had returned, and
        // the chat then sends the place.
        shadowOf(chat).receiveResult(choose, shadowOf(places).getResultCode(), place);
        waitFor(() -> rows(list) == 4);
        String shown = shown(row(list, 3));
        assertTrue(shown, shown.contains(place.getStringExtra("name")) && shown.contains(place.getStringExtra("address")));
        clickRow(list, 3);
        Intent map = started(chat);
        assertEquals(MapCheckActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the coordinates under the extra keys mLantitude and mLongtitude,
        // spelled as they are.
        assertEquals(place.getStringExtra("latitude"), map.getStringExtra("mLantitude"));
        assertEquals(place.getStringExtra("longitude"), map.getStringExtra("mLongtitude"));
    }

    // ---- live messages ----

    @Test
    public void aMessageFromThePeerShowsInTheOpenChatAndOthersDoNot() throws Exception {
        // Two other accounts: the first seeds the chat and later sends live, while the second
        // writes to the same user in a different conversation.
        String yue = token("13800000006"), nian = token("13800000008");
        call(yue, "chats/10013", "type", "1", "testMsg", "你好");
        login("13800000005");                                                     // 周航, chat with 唐悦 open
        // The app's socket address uses the port one above the HTTP port, for example 18091 for
        // 18090, with the path /chat.
        app.setWs("ws://localhost:" + (new URL(URL).getPort() + 1) + "/chat");
        MainTabActivity tab = start(MainTabActivity.class);
        // The tab screen opens the websocket, and messages can only arrive live once it reports
        // open.
        waitFor(() -> tab.socket.isOpen());
        Thread.sleep(300);                                   // the server side registers the socket
        MessageChatActivity chat = openChat("10016", "唐悦");
        XListView list = (XListView) chat.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);

        // This message comes from an account that is not the open chat's peer, so it must not be
        // added to the open chat.
        call(nian, "chats/10013", "type", "1", "testMsg", "我是沈念");         // another conversation
        call(yue, "chats/10013", "type", "1", "testMsg", "晚上一起吃饭吗");
        // Waits until the live message is the last row, then checks that the count is exactly the
        // seeded row plus that one.
        waitFor(() -> rows(list) > 1 && shown(row(list, rows(list) - 1)).contains("晚上一起吃饭吗"));
        assertEquals(2, rows(list));
        assertFalse(shown(row(list, 0)).contains("我是沈念"));
    }

    // ---- red packets ----

    @Test
    public void sendingARedPacketPaysFirstAndOnlyAPaidOneReachesTheChat() throws Exception {
        call(token("13800000008"), "chats/10019", "type", "1", "testMsg", "嗨");     // 沈念 → 顾言
        login("13800000007");
        MessageChatActivity chat = openChat("10022", "沈念");
        XListView list = (XListView) chat.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);
        // The red packet screen is started with the peer's cid as to_cid.
        click(chat.findViewById(R.id.img_hongbao));
        Intent i = started(chat);
        assertEquals("10022", i.getStringExtra("to_cid"));
        HongBaoActivity hb = start(HongBaoActivity.class, i);
        EditText amount = (EditText) hb.findViewById(R.id.et_content);

        // Submitting with no amount and then with 0 is refused with a toast each time, and no
        // payment starts.
        click(hb.findViewById(R.id.tv_submit));
        assertEquals("请先输入金额", toast());
        amount.setText("0");
        click(hb.findViewById(R.id.tv_submit));
        assertEquals("金额不能小于0", toast());
        amount.setText("5.20");
        // The input accepts at most two decimals, so the appended digit is dropped and tv_money
        // keeps mirroring 5.20.
        amount.append("1");                                  // a third decimal is refused
        assertEquals("5.20", text(hb, R.id.tv_money));

        // payWithAlipay submits, picks the payment option and confirms; with PayTask.answer null
        // the result is unpaid.
        payWithAlipay(hb);                                   // the stand-in answers unpaid
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(hb.isFinishing());
        // A freshly loaded chat still has only the seeded row, so a failed payment sends nothing.
        XListView reopened = (XListView) openChat("10022", "沈念").findViewById(R.id.list_view);
        waitFor(() -> rows(reopened) == 1);                  // no red packet was sent

        // resultStatus 9000 is the answer the app treats as paid; PayTask.answer is static, so it
        // is reset in finally to keep later tests on the unpaid default.
        PayTask.answer = order -> {
            Map<String, String> paid = new HashMap<>();
            paid.put("resultStatus", "9000");
            paid.put("result", "");
            paid.put("memo", "");
            return paid;
        };
        try {
            payWithAlipay(hb);
            waitFor(hb::isFinishing);
        } finally {
            PayTask.answer = null;
        }
        assertEquals("支付成功", toast());
        // The chat screen that opened the packet screen now shows the sent packet as its second
        // row.
        assertEquals(2, rows(list));
        String row = shown(row(list, 1));
        assertTrue(row, row.contains("小小意思，不成敬意") && row.contains("领取红包"));
    }

    @Test
    public void receivingARedPacketClaimsItIntoTheWallet() throws Exception {
        // Type 6 with an amount and remarks sends a red packet into the chat before the receiver
        // logs in.
        call(token("13800000003"), "RedPacket/10016", "type", "6", "amount", "8.88", "remarks", "生日快乐");
        login("13800000006");                                                     // 唐悦
        MessageChatActivity chat = openChat("10007", "陈默");
        XListView list = (XListView) chat.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);
        assertTrue(shown(row(list, 0)).contains("领取红包"));

        clickRow(list, 0);                                   // redPacketStatus: unclaimed → the dialog
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("陈默", ((TextView) d.findViewById(R.id.title)).getText().toString());
        // Confirming claims the packet on the server, and the detail screen opens only after that
        // answer.
        click(d.findViewById(R.id.btn_confirm));             // reciveRedPacket
        Intent detail = next(chat);
        assertEquals(HongBao1Activity.class.getName(), detail.getComponent().getClassName());
        HongBao1Activity hb1 = start(HongBao1Activity.class, detail);
        assertEquals("8.88", text(hb1, R.id.tv_money));
        assertEquals("您已领取红包", text(hb1, R.id.tv_status));
        assertEquals("陈默的红包", text(hb1, R.id.tv_name));
        // The wallet loads its balance from the server, so the claimed amount shows up there.
        MoneyActivity wallet = start(MoneyActivity.class);
        waitFor(() -> text(wallet, R.id.tv_money).equals("8.88"));

        MessageChatActivity back = openChat("10007", "陈默");  // the packet shows claimed, the thank-you follows
        XListView list2 = (XListView) back.findViewById(R.id.list_view);
        waitFor(() -> rows(list2) == 2);
        assertTrue(shown(row(list2, 0)).contains("已领取"));
        assertTrue(shown(row(list2, 1)).contains("谢谢你的红包~"));
        clickRow(list2, 0);                                  // claimed now: straight to the detail
        Intent again = next(back);
        // The detail intent for an already claimed packet carries type 2 and status 1.
        assertEquals("2", again.getStringExtra("type"));
        assertEquals("1", again.getStringExtra("status"));
    }

    @Test
    public void ownAndExpiredRedPacketsShowSo() throws Exception {
        // The first packet is sent and then aged by 25 × 3600 = 90000 seconds, past the 24-hour
        // limit; the second is sent afterwards and is not aged.
        String hang = token("13800000005");
        call(hang, "RedPacket/10010", "type", "6", "amount", "1", "remarks", "旧红包");
        age(server, 25 * 3600);
        call(hang, "RedPacket/10010", "type", "6", "amount", "2", "remarks", "新红包");
        login("13800000004");                                                     // 许诺 gets both
        MessageChatActivity chat = openChat("10013", "周航");
        XListView list = (XListView) chat.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 2);
        // Clicking the expired packet shows a dialog with the expiry text instead of the claim
        // dialog.
        clickRow(list, 0);                                   // the old one has expired
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("红包超过24小时未领取已过期",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());

        // Logging in again switches the app's stored session to the sender.
        login("13800000005");                                // 周航 looks at his own new packet
        MessageChatActivity own = openChat("10010", "许诺");
        XListView ownList = (XListView) own.findViewById(R.id.list_view);
        waitFor(() -> rows(ownList) == 2);
        // The sender's own unclaimed packet opens straight to its detail, which shows the amount 2
        // formatted as 2.00.
        clickRow(ownList, 1);
        HongBao1Activity hb1 = start(HongBao1Activity.class, next(own));
        assertEquals("对方暂未领取红包", text(hb1, R.id.tv_status));
        assertEquals("2.00", text(hb1, R.id.tv_money));
    }

    // ---- notifications ----

    @Test
    public void notificationsListEachCategoryAndOpenWhatTheyName() throws Exception {
        String qing = token("13800000002");
        // The account's first moment id is read from data.data[0].id of the social answer; the
        // date id below comes from the same path.
        String post = call(qing, "social/10004").getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("id");
        String date = call(qing, "dates").getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("id");
        call(token("13800000005"), "setliking/" + post, "status", "1");              // 周航 likes her moment
        call(token("13800000003"), "commenting/" + post, "content", "好吃吗");       // 陈默 comments on it
        upload(token("13800000007"), "signUp/" + date, "photo");                     // 顾言 signs up for her date
        call(token("13800000008"), "datescommenting/" + date, "content", "几点见");  // 沈念 on the date
        // The red packet answer carries its message body as a JSON string in data.data.body, so
        // the body is parsed again to get redPacket_id.
        String p = call(token("13800000003"), "RedPacket/10004", "type", "6", "amount", "3", "remarks", "")
                .getJSONObject("data").getJSONObject("data").getString("body");
        call(qing, "reciveRedPacket/" + new JSONObject(p).getString("redPacket_id"), "type", "other");

        login("13800000002");
        MainTabActivity tab = start(MainTabActivity.class);
        click(tab.findViewById(R.id.tv_tab3));
        click(tab.findViewById(R.id.tv_message2));
        View f = tab.message2Fragment.getView();
        // tv_msg6 is filled by the last category the fragment shows, and waiting on it lets the
        // other summaries be checked directly.
        waitFor(() -> ((TextView) f.findViewById(R.id.tv_msg6)).getText().toString().startsWith("陈默"));
        assertEquals("周航点赞了您的动态", ((TextView) f.findViewById(R.id.tv_msg2)).getText().toString());
        assertEquals("陈默评论了您的动态", ((TextView) f.findViewById(R.id.tv_msg3)).getText().toString());
        assertEquals("顾言报名了您的吃饭的约会", ((TextView) f.findViewById(R.id.tv_msg4)).getText().toString());
        assertEquals("几点见", ((TextView) f.findViewById(R.id.tv_msg5)).getText().toString());
        assertEquals("陈默的红包已存入钱包，+3.00元", ((TextView) f.findViewById(R.id.tv_msg6)).getText().toString());
        // The newest like is only moments old, so its time shows as the just-now label.
        assertEquals("刚刚", ((TextView) f.findViewById(R.id.tv_time2)).getText().toString());

        // Each entry holds the category view to click, the expected type extra, the text of its
        // single row, the screen that row opens, the extra key, and the id that extra must carry.
        Object[][] rows = {
                {R.id.rl_dianzan, "2", "周航点赞了您的动态", DongTaiDetailActivity.class, "sid", post},
                {R.id.rl_pinglun, "3", "陈默评论了您的动态：好吃吗", DongTaiDetailActivity.class, "sid", post},
                {R.id.rl_baoming, "4", "顾言报名了您吃饭的约会", YueHuiDetailActivity.class, "date_id", date},
                {R.id.rl_diantai, "5", "沈念评论了您的约会：几点见", YueHuiDetailActivity.class, "date_id", date},
                {R.id.rl_shouyi, "6", "陈默的红包已存入钱包，+3.00元", InfomationDetailActivity.class, "cid", "10007"}};
        // Each category opens a MessageListActivity with its type, and clicking the single row
        // opens the named item with its id.
        for (Object[] r : rows) {
            click(f.findViewById((Integer) r[0]));
            Intent i = started(tab);
            assertEquals(r[1], i.getStringExtra("type"));
            MessageListActivity l = start(MessageListActivity.class, i);
            XListView list = (XListView) l.findViewById(R.id.list_view);
            waitFor(() -> rows(list) == 1);
            assertTrue(shown(row(list, 0)), shown(row(list, 0)).contains((String) r[2]));
            clickRow(list, 0);
            Intent open = started(l);
            assertEquals(((Class<?>) r[3]).getName(), open.getComponent().getClassName());
            assertEquals(r[5], open.getStringExtra((String) r[4]));
        }
    }

    // ---- view requests ----

    @Test
    public void viewRequestsAreAcceptedOrRejectedAndTheirPhotoOpens() throws Exception {
        // Three view requests are sent as multipart photo uploads: two to the app's account, the
        // last being the newest, and one made by that account's later requester.
        upload(token("13800000001"), "send/10013", "photo");                     // 林浩 asks 周航
        upload(token("13800000005"), "send/10022", "photo");                     // 周航 asks 沈念
        upload(token("13800000001"), "send/10022", "photo");                     // then 林浩
        login("13800000008");
        MainTabActivity tab = start(MainTabActivity.class);
        click(tab.findViewById(R.id.tv_tab3));
        click(tab.findViewById(R.id.tv_message2));
        View f = tab.message2Fragment.getView();
        // tv_msg7 summarises the newest view request made to this account.
        waitFor(() -> ((TextView) f.findViewById(R.id.tv_msg7)).getText().toString().equals("林浩申请查看您的资料"));
        click(f.findViewById(R.id.rl_shenqing));
        MessageList1Activity asks = start(MessageList1Activity.class, started(tab));
        XListView list = (XListView) asks.findViewById(R.id.list_view);
        // The newest request is row 0, so row 0 is the later requester and row 1 the earlier one.
        waitFor(() -> rows(list) == 2);
        assertTrue(shown(row(list, 0)).contains("林浩请求查看您的详情页"));

        click(row(list, 0).findViewById(R.id.tv_close));     // reject 林浩
        waitFor(() -> shown(row(list, 0)).contains("已拒绝请求"));
        click(row(list, 1).findViewById(R.id.tv_open));      // accept 周航
        waitFor(() -> shown(row(list, 1)).contains("已同意请求"));
        assertTrue(shown(row(list, 0)).contains("已拒绝请求"));

        // The photo of an accepted request opens ImageLoadActivity with one image entry whose tag
        // and snapchat fields are fixed.
        click(row(list, 1).findViewById(R.id.img_view));
        Intent img = started(asks);
        assertEquals(ImageLoadActivity.class.getName(), img.getComponent().getClassName());
        JSONObject item = new JSONArray(img.getStringExtra("imgs")).getJSONObject(0);
        assertEquals("6666", item.getString("tag"));
        assertEquals("0", item.getString("snapchat"));

        login("13800000005");                                // 周航 sees the answer
        MessageList1Activity mine = start(MessageList1Activity.class);
        XListView l2 = (XListView) mine.findViewById(R.id.list_view);
        // His list holds his own request, now answered, and the request made to him.
        waitFor(() -> rows(l2) == 2);
        assertTrue(shown(row(l2, 0)).contains("沈念同意了您的查看请求"));
        // his notifications name the newest request made to him, not the newer answer
        MainTabActivity his = start(MainTabActivity.class);
        click(his.findViewById(R.id.tv_tab3));
        click(his.findViewById(R.id.tv_message2));
        View g = his.message2Fragment.getView();
        waitFor(() -> ((TextView) g.findViewById(R.id.tv_msg7)).getText().toString().equals("林浩申请查看您的资料"));
    }

    /** After a second page of requests, an answer or a return to the screen lists from page 1 again. */
    @Test
    public void viewRequestsReloadFromTheFirstPage() throws Exception {
        // Eleven new accounts, with phones ending 10 through 20, each get a token through SMS
        // login with their own unionid and send a view request.
        for (int i = 10; i < 21; i++) {                                         // 11 new users ask 唐悦
            String phone = "137130000" + i;
            call(null, "sendSMS", "phone", phone, "type", "register");
            upload(call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone), "unionid", "u" + phone)
                    .getJSONObject("data").getString("token"), "send/10016", "photo");
        }
        login("13800000006");
        ActivityController<MessageList1Activity> c = Robolectric.buildActivity(MessageList1Activity.class).setup();
        XListView list = (XListView) c.get().findViewById(R.id.list_view);
        // The first page holds ten rows; onLoadMore fetches the eleventh.
        waitFor(() -> rows(list) == 10);
        c.get().onLoadMore();
        waitFor(() -> rows(list) == 11);
        // An answer reloads from page 1, so the list drops back to ten rows, with the accepted
        // request still at row 0.
        click(row(list, 0).findViewById(R.id.tv_open));
        waitFor(() -> rows(list) != 11);
        assertEquals(10, rows(list));
        assertTrue(shown(row(list, 0)).contains("已同意请求"));

        c.get().onLoadMore();
        waitFor(() -> rows(list) == 11);
        // Returning to the screen also reloads from page 1 after a second page has been loaded.
        c.pause().resume();
        waitFor(() -> rows(list) != 11);
        assertEquals(10, rows(list));
    }

    // ---- helpers ----

    MessageChatActivity openChat(String cid, String name) {
        // The avatar extra is empty; the screen only needs the cid and the name for these tests.
        return start(MessageChatActivity.class, new Intent(app, MessageChatActivity.class)
                .putExtra("cid", cid).putExtra("headimg", "").putExtra("name", name));
    }

    /** The next screen the activity starts, once the server's answer has made it start one. */
    static Intent next(Activity a) {
        // A one-element array lets the lambda hand back the intent, because started() consumes it
        // from the queue and cannot be called again.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = started(a)) != null);
        return i[0];
    }

    static void payWithAlipay(HongBaoActivity hb) {
        // Submitting opens the payment dialog, where ll_zhifub selects the payment option and
        // btn_confirm starts the pay call.
        click(hb.findViewById(R.id.tv_submit));
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.ll_zhifub));
        click(d.findViewById(R.id.btn_confirm));
    }

    /** A seeded account's session token, leaving the app's own session alone. */
    static String token(String phone) throws Exception {
        // Asking for an SMS makes the server record a code in smsCodes, and phoneLogin exchanges
        // that code for a token, without touching the app's settings as login() does.
        call(null, "sendSMS", "phone", phone, "type", "register");
        return call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone))
                .getJSONObject("data").getString("token");
    }

    /** A multipart POST with one small file part, as another user's upload. */
    static JSONObject upload(String token, String path, String field) throws Exception {
        // nanoTime keeps the multipart boundary unlikely to occur in the body.
        String b = "b" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        c.setRequestProperty("Authorization", token);
        try (OutputStream o = c.getOutputStream()) {
            // One file part named by field, with filename p.png and a short text body, then the
            // closing boundary.
            o.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"p.png\"\r\n\r\n"
                    + "photo bytes\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole answer in one read.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** Makes every red packet the server holds older by the given seconds (time passing). */
    static void age(Object server, long seconds) throws Exception {
        // Reaches through the server's private st field to its packets map and subtracts the given
        // amount from each packet's long time field; packets created afterwards are not changed.
        Field st = server.getClass().getDeclaredField("st");
        st.setAccessible(true);
        Object store = st.get(server);
        Field packets = store.getClass().getDeclaredField("packets");
        packets.setAccessible(true);
        for (Object p : ((Map<?, ?>) packets.get(store)).values()) {
            Field time = p.getClass().getDeclaredField("time");
            time.setAccessible(true);
            time.setLong(p, time.getLong(p) - seconds);
        }
    }

    static int rows(ListView l) {
        // Before the first load the adapter is null, so this gives 0; otherwise header and footer
        // are subtracted, so a count of 3 with one header and one footer gives 1.
        return l.getAdapter() == null ? 0 : l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Data row i of an XListView (its header is row 0), as the adapter draws it. */
    static View row(ListView l, int i) {
        // Draws a new view from the adapter with no view to reuse, so it reflects current data
        // even when the row is off screen; data row 0 is adapter position 1.
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    static void clickRow(ListView l, int i) {
        // The click position and id include the header offset, as the list's listener would
        // receive them.
        int pos = i + l.getHeaderViewsCount();
        l.performItemClick(row(l, i), pos, l.getAdapter().getItemId(pos));
        // Idling runs whatever the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int icon(View row, int id) {
        // Index 0 of the compound drawables is the left one; Robolectric's shadow gives the
        // resource it was loaded from.
        Drawable d = ((TextView) row.findViewById(id)).getCompoundDrawables()[0];
        return shadowOf(d).getCreatedFromResId();
    }

    /** The texts a view shows, " | "-separated. */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with all its children, so hidden texts
        // never match.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts add nothing; each other text is prefixed with " | ", so the result begins
        // with the separator.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" | ").append(((TextView) v).getText());
        }
        // Children are walked depth-first in layout order, so texts appear in the order the row
        // lays them out.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}

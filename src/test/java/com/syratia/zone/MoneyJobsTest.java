/*
 * Robolectric tests drive the wallet, withdrawal records, pay-to-unlock and membership screens
 * against a server reached through the inherited login and call helpers. They assert on view text,
 * toasts, dialogs and the intents that clicks start. Each test logs in first, because the screens
 * load data for the current login, and some tests seed state directly through call. startActivity
 * is only recorded, so a test reads the recorded intent and then starts that activity itself.
 * PayTask.answer is static state shared by all the tests.
 */
package com.syratia.zone;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syratia.zone.activity.InfomationDetailActivity;
import com.syratia.zone.activity.MoneyActivity;
import com.syratia.zone.activity.MoneyListActivity;
import com.syratia.zone.activity.NvshenRZActivity;
import com.syratia.zone.activity.PayActivity;
import com.syratia.zone.activity.VipActivity;
import com.syratia.zone.adapter.Money_list_Adapter;
import com.syratia.zone.bean.MoneyRecordBean;
import com.syratia.zone.fragment.Information1Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, records, pay to unlock, membership. */
public class MoneyJobsTest extends AppTest {

    /**
     * Resets the static payment answer after each test, so the paid answer set in payAnswers
     * cannot reach later tests, which expect the unpaid outcome of a null answer.
     */
    @After
    public void unpaid() {
        PayTask.answer = null;
    }

    /** The wallet from the "mine" tab shows the account, binds Alipay (empty fields refused) and withdraws all; the records show it. */
    @Test
    public void walletBindsAndWithdraws() {
        loginAs("13800000002");
        MainTabActivity tabs = start(MainTabActivity.class);
        click(tabs.findViewById(R.id.tv_tab4));
        click(tabs.findViewById(R.id.ll_money));
        // The click only records the intent, so the wallet is started explicitly next.
        assertEquals(MoneyActivity.class.getName(), startedName(tabs));

        MoneyActivity m = start(MoneyActivity.class);
        // Data arrives asynchronously, so screen values are polled with waitFor before any
        // assertion.
        waitFor(() -> text(m, R.id.tv_ktmoney).equals("66.00"));
        assertEquals("66.00", text(m, R.id.tv_money));
        assertEquals("去绑定", text(m, R.id.tv_gzh));

        click(m.findViewById(R.id.tv_gzh));
        Dialog bind = ShadowDialog.getLatestDialog();
        // The dialog checks the account before the name: an empty confirm shows the account toast,
        // and the name toast appears only once the account is filled; the dialog stays open for
        // the next try.
        click(bind.findViewById(R.id.btn_confirm));
        assertEquals("账号不能为空。", toast());
        ((TextView) bind.findViewById(R.id.content)).setText("suqing@example.com");
        click(bind.findViewById(R.id.btn_confirm));
        assertEquals("姓名不能为空。", toast());
        ((TextView) bind.findViewById(R.id.content1)).setText("苏晴");
        click(bind.findViewById(R.id.btn_confirm));
        // With both fields filled, tv_gzh switches from the unbound label to the bound account.
        waitFor(() -> text(m, R.id.tv_gzh).equals("suqing@example.com"));

        click(m.findViewById(R.id.tv_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The amount sits in the hint of the content field, not its text, and 66.00 is shown as
        // the whole number 66.
        assertEquals("你的账户余额本次可提现66元，确定申请提现吗？？", ((TextView) confirm.findViewById(R.id.content)).getHint().toString());
        click(confirm.findViewById(R.id.btn_confirm));
        waitFor(() -> text(m, R.id.tv_money).equals("0.00"));
        assertEquals("0.00", text(m, R.id.tv_ktmoney));

        // the records list the withdrawal as a spending above the income
        MoneyListActivity records = start(MoneyListActivity.class);
        ListView list = records.findViewById(R.id.list_view);
        // Headers or footers make the ListView wrap its adapter in a HeaderViewListAdapter;
        // unwrapping it gives counts and positions of data rows only.
        BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() == 2);
        assertEquals("-66.00", row(rows, list, 0, R.id.tv_money));
        assertEquals("提现到支付宝", row(rows, list, 0, R.id.tv_name));
        assertEquals("+66.00", row(rows, list, 1, R.id.tv_money));
    }

    /** The withdrawable 12.50 requests 12 (rounded down, not 13), and what is left is below the minimum. */
    @Test
    public void withdrawalRoundsDownAndKeepsTheMinimum() throws Exception {
        String token = loginAs("13800000004");
        // Binding and withdrawing go straight through the API, skipping the dialogs: withdrawing
        // 53.50 leaves 12.50 withdrawable on screen.
        call(token, "bind", "alipay_account", "xunuo@example.com", "real_name", "许诺");
        call(token, "withdrawal", "amount", "53.50", "type", "1");

        MoneyActivity m = start(MoneyActivity.class);
        waitFor(() -> text(m, R.id.tv_ktmoney).equals("12.50"));
        click(m.findViewById(R.id.tv_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你的账户余额本次可提现12元，确定申请提现吗？？", ((TextView) confirm.findViewById(R.id.content)).getHint().toString());
        click(confirm.findViewById(R.id.btn_confirm));
        // Withdrawing 12 from 12.50 leaves a balance of 0.50.
        waitFor(() -> text(m, R.id.tv_money).equals("0.50"));

        click(m.findViewById(R.id.tv_submit));
        // 0.50 is below the minimum of 10, so submit only shows a toast, and assertSame proves
        // that no new confirm dialog was shown.
        assertEquals("提现最低10元起", toast());
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    /** Records from the wallet: incomes and spendings page by page; a pull to refresh shows no repeats. */
    @Test
    public void recordsPageRefreshAndLoadMore() throws Exception {
        String linhao = login("13800000001");
        String tangyue = loginAs("13800000006");
        // Eleven red packets of 1.00 to 11.00, each sent by the first account and received by the
        // second, give the receiver eleven income records, one more than a page.
        for (int i = 1; i <= 11; i++) {
            JSONObject sent = call(linhao, "RedPacket/10016", "type", "6", "amount", i + ".00", "remarks", "红包" + i);
            // The send response nests the packet as a JSON string in data.data.body, so that
            // string is parsed again to read redPacket_id.
            String id = new JSONObject(sent.getJSONObject("data").getJSONObject("data").getString("body")).getString("redPacket_id");
            call(tangyue, "reciveRedPacket/" + id, "type", "other");
        }
        MoneyActivity wallet = start(MoneyActivity.class);
        click(wallet.findViewById(R.id.tv_histoy));
        assertEquals(MoneyListActivity.class.getName(), startedName(wallet));

        MoneyListActivity records = start(MoneyListActivity.class);
        ListView list = records.findViewById(R.id.list_view);
        BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The first page holds 10 records, newest first, so row 0 is the +11.00 packet.
        waitFor(() -> rows.getCount() == 10);
        assertEquals("+11.00", row(rows, list, 0, R.id.tv_money));
        assertEquals("林浩", row(rows, list, 0, R.id.tv_name));

        // The one-element array lets the anonymous observer set a flag that the waitFor lambda
        // reads, since captured locals must be effectively final. It is registered after the first
        // page, so only the refresh's notification sets it.
        boolean[] answered = {false};
        rows.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        records.onRefresh();
        waitFor(() -> answered[0]);
        // The count stays at 10 after the refresh: the reload replaces the first page instead of
        // appending it again.
        assertEquals(10, rows.getCount());
        assertEquals("+11.00", row(rows, list, 0, R.id.tv_money));

        records.onLoadMore();
        // Loading more adds the one remaining record, the oldest, +1.00 at index 10.
        waitFor(() -> rows.getCount() == 11);
        assertEquals("+1.00", row(rows, list, 10, R.id.tv_money));

        // a recycled row keeps no avatar of the record before
        Gson g = new Gson();
        // The adapter gets two beans: the first with an avatar URL, the second built from empty
        // JSON with no header_img at all.
        assertBlank(recycled(new Money_list_Adapter(app, Arrays.asList(
                g.fromJson("{header_img:'" + URL + "files/head10001.png'}", MoneyRecordBean.DataBeanX.DataBean.class),
                g.fromJson("{}", MoneyRecordBean.DataBeanX.DataBean.class)))));
    }

    /** A locked album (206) leads to PayActivity; Alipay answers unpaid, the user is told and the album stays locked. */
    @Test
    public void albumPaymentUnpaidUnlocksNothing() {
        loginAs("13800000003");
        InfomationDetailActivity profile = start(InfomationDetailActivity.class,
                new Intent(app, InfomationDetailActivity.class).putExtra("cid", "10010"));
        TextView lock = album(profile).findViewById(R.id.tv_submit);
        // The lock button text appears only once the album fragment has loaded.
        waitFor(() -> lock.getText().toString().equals("付费（5元)"));
        click(lock);
        // The intent carries the method, price and profile id that PayActivity reads.
        Intent payIntent = started(profile);
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("unlockPhotoWall", payIntent.getStringExtra("method"));
        assertEquals("5", payIntent.getStringExtra("pay"));
        assertEquals("10010", payIntent.getStringExtra("Cid"));

        PayActivity pay = start(PayActivity.class, payIntent);
        assertEquals("￥5", text(pay, R.id.tv_price));
        click(pay.findViewById(R.id.btn_confirm));
        // With PayTask.answer left null, the Alipay payment ends in the failure toast.
        waitFor(() -> "支付失败".equals(toast()));

        // A fresh profile screen reloads from the server and still shows the album locked.
        InfomationDetailActivity again = start(InfomationDetailActivity.class,
                new Intent(app, InfomationDetailActivity.class).putExtra("cid", "10010"));
        TextView lock2 = album(again).findViewById(R.id.tv_submit);
        waitFor(() -> lock2.getText().toString().equals("付费（5元)"));
    }

    /** WeChat gets the order (no answer comes back); only a paid Alipay answer, set by a test, is told as paid. */
    @Test
    public void payAnswers() {
        loginAs("13800000003");
        Intent intent = new Intent(app, PayActivity.class).putExtra("method", "unlockPhotoWall").putExtra("pay", "5")
                .putExtra("Cid", "10010");
        PayActivity pay = start(PayActivity.class, intent);
        // Choosing WeChat and confirming ends at the toast that payment is being started; no
        // result follows.
        click(pay.findViewById(R.id.ll_wx));
        click(pay.findViewById(R.id.btn_confirm));
        waitFor(() -> "正在发起支付".equals(toast()));

        // The stub receives the order and returns a map with resultStatus 9000 and empty result
        // and memo, which the screen reports as paid.
        PayTask.answer = order -> {
            Map<String, String> r = new HashMap<>();
            r.put("resultStatus", "9000");
            r.put("result", "");
            r.put("memo", "");
            return r;
        };
        click(pay.findViewById(R.id.ll_zhifub));
        click(pay.findViewById(R.id.btn_confirm));
        waitFor(() -> "支付成功".equals(toast()));
    }

    /** A 206 (a non-member asks to chat with someone who set paid viewing) opens the pay dialog; its identity button leads to membership (a man) or goddess (a woman), pay to PayActivity. */
    @Test
    public void payDialogFromA206() {
        loginAs("13800000003");
        InfomationDetailActivity profile = start(InfomationDetailActivity.class,
                new Intent(app, InfomationDetailActivity.class).putExtra("cid", "10010"));
        // Passing null as the previous dialog accepts the first pay dialog that appears.
        Dialog d = payDialog(profile, null);
        assertEquals("成为会员", ((TextView) d.findViewById(R.id.tv_shenfen)).getText().toString());
        assertEquals("付费（5元)", ((TextView) d.findViewById(R.id.tv_pay)).getText().toString());
        click(d.findViewById(R.id.tv_shenfen));
        assertFalse(d.isShowing());
        assertEquals(VipActivity.class.getName(), startedName(profile));

        // Passing the dismissed dialog makes payDialog wait for a newly shown one.
        click(payDialog(profile, d).findViewById(R.id.tv_pay));
        Intent pay = started(profile);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("unlockPhotoWall", pay.getStringExtra("method"));
        assertEquals("5", pay.getStringExtra("pay"));
        assertEquals("10010", pay.getStringExtra("Cid"));

        // The same profile opened by the other account shows the other identity label and leads to
        // NvshenRZActivity.
        loginAs("13800000006");
        InfomationDetailActivity hers = start(InfomationDetailActivity.class,
                new Intent(app, InfomationDetailActivity.class).putExtra("cid", "10010"));
        // The latest dialog is passed so that a dialog left from the first account is not mistaken
        // for this one.
        Dialog d2 = payDialog(hers, ShadowDialog.getLatestDialog());
        assertEquals("成为女神", ((TextView) d2.findViewById(R.id.tv_shenfen)).getText().toString());
        click(d2.findViewById(R.id.tv_shenfen));
        assertEquals(NvshenRZActivity.class.getName(), startedName(hers));
    }

    /** Membership from the "mine" tab: the server's plans, one chosen at a time, paid unpaid, so the man stays without membership. */
    @Test
    public void membershipPlansUnpaid() {
        loginAs("13800000003");
        MainTabActivity tabs = start(MainTabActivity.class);
        click(tabs.findViewById(R.id.tv_tab4));
        View vip = tabs.findViewById(R.id.ll_vip);
        // The membership entry may not be visible at first, so its visibility is polled before
        // clicking.
        waitFor(() -> vip.getVisibility() == View.VISIBLE);
        click(vip);
        assertEquals(VipActivity.class.getName(), startedName(tabs));

        VipActivity v = start(VipActivity.class);
        GridView plans = v.findViewById(R.id.gv_vip);
        waitFor(() -> plans.getAdapter().getCount() == 3);
        assertEquals("三个月会员", plan(plans, 1, R.id.tv_name));
        assertEquals("79", plan(plans, 1, R.id.tv_price));
        // Clicking plan 0 and then plan 1 shows that selection is single: only plan 1 keeps the
        // selected frame.
        plans.performItemClick(null, 0, 0);
        plans.performItemClick(null, 1, 1);
        assertEquals(R.drawable.circle_line_hui, frame(plans, 0));
        assertEquals(R.drawable.circle_line_zi, frame(plans, 1));
        assertEquals(R.drawable.circle_line_hui, frame(plans, 2));

        click(v.findViewById(R.id.btn_pay));
        Intent payIntent = started(v);
        // The chosen plan's price, 79, becomes the pay extra, with method vip.
        assertEquals("vip", payIntent.getStringExtra("method"));
        assertEquals("79", payIntent.getStringExtra("pay"));
        PayActivity pay = start(PayActivity.class, payIntent);
        click(pay.findViewById(R.id.btn_confirm));
        waitFor(() -> "支付失败".equals(toast()));

        // still no member: a paid album stays locked to him
        InfomationDetailActivity profile = start(InfomationDetailActivity.class,
                new Intent(app, InfomationDetailActivity.class).putExtra("cid", "10010"));
        // The album lock still shows its 5 price, so the failed payment granted nothing.
        TextView lock = album(profile).findViewById(R.id.tv_submit);
        waitFor(() -> lock.getText().toString().equals("付费（5元)"));
    }

    // ---- helpers ----

    private String loginAs(String phone) {
        // Wraps login's checked exception so tests without a throws clause can log in; returns the
        // token that call needs.
        try {
            return login(phone);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps "chat" on a profile and waits for the pay dialog that the server's 206 opens (a new one, not the given one). */
    private static Dialog payDialog(InfomationDetailActivity profile, Dialog before) {
        click(profile.findViewById(R.id.tv_bu));
        // All three checks matter: the dialog must differ from before, be non-null and hold
        // tv_pay, so an earlier dialog or one with another layout is never taken.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static View album(InfomationDetailActivity a) {
        // Returns the root view of the first Information1Fragment among the profile's fragments;
        // if there is none, the test fails with an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Information1Fragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no album tab");
    }

    private static String row(BaseAdapter rows, ListView list, int i, int id) {
        // A null convertView makes the adapter inflate a fresh row, so the text reflects the data
        // at index i rather than what is on screen.
        return ((TextView) rows.getView(i, null, list).findViewById(id)).getText().toString();
    }

    private static String plan(GridView g, int i, int id) {
        // As in row, a freshly inflated cell is read for plan i.
        return ((TextView) g.getAdapter().getView(i, null, g).findViewById(id)).getText().toString();
    }

    private static int frame(GridView g, int i) {
        View row = g.getAdapter().getView(i, null, g).findViewById(R.id.ll_view);
        // shadowOf gives the resource id the background drawable was created from, so it can be
        // compared with the R.drawable frame ids.
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }
}

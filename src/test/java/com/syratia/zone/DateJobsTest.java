/*
 * Robolectric tests that drive the app's date features end to end. Each test seeds dates and
 * sign-ups with direct HTTP calls made under other users' tokens, logs the app in as one user,
 * then works the dates tab, the publishing screen, the date detail, the my-dates list and the
 * sign-up list, checking rows, dialogs, toasts and the intents each screen starts. The helpers at
 * the bottom unwrap list adapters, find rows and labelled views, and answer the album and place
 * pickers by replying to started-for-result intents. They also fake pull gestures with raw touch
 * events. Most waits poll through waitFor while the main looper runs, so no UI step that follows a
 * network answer is assumed to be done already.
 */
package com.syratia.zone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syratia.zone.activity.AddressListActivity;
import com.syratia.zone.activity.BmListActivity;
import com.syratia.zone.activity.Fabu1Activity;
import com.syratia.zone.activity.JubaoActivity;
import com.syratia.zone.activity.MessageChatActivity;
import com.syratia.zone.activity.YhListActivity;
import com.syratia.zone.adapter.Fragmentyuhui1_Adapter;
import com.syratia.zone.bean.YueHuiListBean;
import com.syratia.zone.fragment.MyFragment;
import com.syratia.zone.view.MyGridview;
import com.syratia.zone.activity.WebX5Activity;
import com.syratia.zone.activity.YueHuiDetailActivity;
import com.syratia.zone.fragment.YueHuiFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Dates: the dates tab, publishing, details, my dates, sign-ups. */
public class DateJobsTest extends AppTest {

    /** The dates tab lists the dates; a row opens the detail, its report icon the report sheet, the banner its link. */
    @Test
    public void datesTabListsOpensDetailReportAndBanner() throws Exception {
        // The host's date is created before the viewer logs in, so the first list load already
        // contains it; its returned id is later matched against the detail intent's extra.
        String date = newDate(token("13800000006"), "6");
        String token = login("13800000001");
        MainTabActivity tabs = datesTabShown();
        View tab = datesTab(tabs).getView();
        final ListView list = tab.findViewById(R.id.list_view);
        // rows() counts the wrapped adapter only, so this waits for real date rows, not header or
        // footer views.
        waitFor(() -> rows(list) > 0);
        // These row-0 checks assume the date seeded above is the first row the list returns.
        assertEquals("唐悦", rowText(list, 0, R.id.tv_name));
        assertEquals("逛街", rowText(list, 0, R.id.tv_content));
        assertEquals("观前街", rowText(list, 0, R.id.tv_address));
        assertEquals("2030年01月01日  晚上", rowText(list, 0, R.id.tv_time));
        assertEquals("我要报名", rowText(list, 0, R.id.tv_bmlist));

        // The ll_click area of a row opens the detail screen, which is checked by class and by the
        // date id it carries.
        click(rowView(list, 0).findViewById(R.id.ll_click));
        Intent detail = started(tabs);
        assertEquals(YueHuiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(date, detail.getStringExtra("date_id"));

        // The report icon first opens a dialog; only clicking its content view starts the report
        // screen, which carries the host's cid rather than the viewer's.
        click(rowView(list, 0).findViewById(R.id.img_jubao));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.content));
        Intent report = started(tabs);
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10016", report.getStringExtra("cid"));

        // The banner's first child is taken to be its ViewPager; the wait ensures both banner
        // entries have loaded before any page is built.
        final ViewPager pager = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // instantiateItem returns the page view for position 0, and clicking it starts the web
        // screen with the page URL as the "url" extra.
        click((View) pager.getAdapter().instantiateItem(pager, 0));
        assertEquals(URL + "h5/standard", started(tabs).getStringExtra("url"));
        // the activity banner carries the session as its own "auth" parameter
        click((View) pager.getAdapter().instantiateItem(pager, 1));
        // clearQuery removes the parameters, so the base URL can be compared exactly while the
        // parameters are checked one at a time.
        Uri activity = Uri.parse(started(tabs).getStringExtra("url"));
        assertEquals(URL + "h5/userAgreement", activity.buildUpon().clearQuery().build().toString());
        // A token of the form "<scheme> <value>" splits on its single space, and index 1 is the
        // value that must appear as "auth".
        assertEquals(token.split(" ")[1], activity.getQueryParameter("auth"));
        assertTrue(activity.getQueryParameter("version_code").length() > 0);
    }

    /** A recycled row shows nothing of the date it showed before: neither its avatar nor its photos. */
    @Test
    public void aRecycledDateRowShowsNothingOfTheOneBefore() {
        // The two beans share the same level and auth fields from flags, so they differ only in
        // avatar and photos.
        Gson g = new Gson();
        String flags = "cid:'10016',customer_level:'0',face_auth:'0',goddess_auth:'0'";
        // The first bean has an avatar and one photo and the second has neither; the row the
        // second bean gets must not keep anything from the first.
        View row = recycled(new Fragmentyuhui1_Adapter(app, Arrays.asList(
                g.fromJson("{header_img:'" + URL + "files/head10016.png',dates_photo:['"
                        + URL + "files/head10016.png']," + flags + "}", YueHuiListBean.DataBeanX.DataBean.class),
                g.fromJson("{" + flags + "}", YueHuiListBean.DataBeanX.DataBean.class))));
        assertBlank(row);
        // A null adapter on the photo grid means no photo adapter was left on the recycled row.
        assertNull(((MyGridview) row.findViewById(R.id.my_gridview)).getAdapter());
    }

    /** The programme grid and the date-state and host-sex spinners filter the list. */
    @Test
    public void datesTabFilters() throws Exception {
        // This seeds three dates with did 8: two by one host, one of them ended through status
        // "2", and one by a second host.
        String tang = token("13800000006");
        newDate(tang, "8");
        call(tang, "ending/" + newDate(tang, "8"), "status", "2");
        newDate(token("13800000005"), "8");
        login("13800000001");
        MainTabActivity tabs = datesTabShown();
        View tab = datesTab(tabs).getView();
        final ListView list = tab.findViewById(R.id.list_view);
        MyGridview grid = tab.findViewById(R.id.gridview1);
        // The list must hold more than the three did-8 rows before filtering, so the drop to
        // exactly 3 below can only come from the grid filter.
        waitFor(() -> grid.getAdapter().getCount() == 8 && rows(list) > 3);
        quiet();                                              // the tab's first reloads answer first
        // Position 7 is the last of the eight grid entries, and the three dates seeded with did 8
        // are expected under it.
        grid.performItemClick(null, 7, 7);
        waitFor(() -> rows(list) == 3);
        assertEquals("游戏", rowText(list, 0, R.id.tv_content));

        // The date-state spinner at position 1 removes one of the three rows, and its copy
        // spinner2 has to show the same choice.
        select(tab.findViewById(R.id.spinner), 1);
        waitFor(() -> rows(list) == 2);
        assertEquals(1, ((Spinner) tab.findViewById(R.id.spinner2)).getSelectedItemPosition());
        // The host-sex spinner at position 1 leaves only the second host's date.
        select(tab.findViewById(R.id.spinner1), 1);
        waitFor(() -> rows(list) == 1);
        assertEquals("周航", rowText(list, 0, R.id.tv_name));
        // Position 2 switches to the other sex, which must leave only the remaining open date of
        // the first host, still offering sign-up.
        select(tab.findViewById(R.id.spinner1), 2);
        waitFor(() -> rowOf(list, "唐悦") == 0);
        assertEquals(1, rows(list));
        assertEquals("我要报名", rowText(list, 0, R.id.tv_bmlist));

        // Tapping the selected grid entry again clears the programme filter, so more than one row
        // returns.
        grid.performItemClick(null, 7, 7);
        waitFor(() -> rows(list) > 1);
    }

    /** The list comes in pages; pulling up at its end loads the next, pulling down starts again. */
    @Test
    public void datesTabPages() throws Exception {
        String xu = token("13800000004");
        // Nine more dates make sure the total is over one page of 10, so a second page exists.
        for (int i = 0; i < 9; i++) newDate(xu, "6");
        String token = login("13800000001");
        // The total is read straight from the endpoint so the expected row count after paging does
        // not depend on leftovers from other tests.
        int total = get(token, "getdates").getJSONObject("data").getInt("total");
        MainTabActivity tabs = datesTabShown();
        View tab = datesTab(tabs).getView();
        final ListView list = tab.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 10);

        // scrolled to the end, the sticky filter bar shows; its spinners report their first choice
        // and the list reloads page 1, as on a device, before the pull
        final boolean[] reloaded = new boolean[1];
        // The observer records any adapter change, which is how the page-1 reload caused by the
        // sticky bar's spinners is detected.
        list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        // Scrolling by 1 << 20, which is 1048576 pixels, lies far past any content height, so the
        // view comes to rest at its bottom.
        tab.findViewById(R.id.scrollView).scrollTo(0, 1 << 20);
        settleBriefly();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_hide).getVisibility());
        waitFor(() -> reloaded[0]);
        quiet();                                              // both spinners' reloads answer first
        // A negative dy pulls up, which asks for the next page.
        pull(tab.findViewById(R.id.layout_pull_refresh_load_more), -400);
        // With 15 dates in total this waits for 15 rows, and with 20 or more it waits for two full
        // pages of 10.
        waitFor(() -> list.getAdapter().getCount() == Math.min(20, total));
        settle();
        // a programme from the grid lists from its first page, and tapped again all dates
        int walks = get(token, "getdates?did=6").getJSONObject("data").getInt("total");
        MyGridview grid = tab.findViewById(R.id.gridview1);
        grid.performItemClick(null, 5, 5);
        waitFor(() -> list.getAdapter().getCount() == Math.min(10, walks));
        // A second tap on the same entry returns to all dates, which starts again from one page of
        // 10.
        grid.performItemClick(null, 5, 5);
        waitFor(() -> list.getAdapter().getCount() == 10);
        tab.findViewById(R.id.scrollView).scrollTo(0, 0);
        // After going back to the top, a downward pull reloads page 1, so the count stays at 10
        // instead of growing.
        pull(tab.findViewById(R.id.layout_pull_refresh_load_more), 400);
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    /** "我要报名" sends a face photo from the album; the row then reads "已报名". */
    @Test
    public void datesTabSignsUpWithPhoto() throws Exception {
        String date = newDate(token("13800000006"), "2");
        login("13800000001");
        MainTabActivity tabs = datesTabShown();
        final ListView list = datesTab(tabs).getView().findViewById(R.id.list_view);
        // Rows do not show their date id, so rowOfDate finds the row by tapping each one and
        // reading the detail intent it starts.
        waitFor(() -> rowOfDate(list, date) >= 0);
        click(rowView(list, rowOfDate(list, date)).findViewById(R.id.tv_bmlist));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt text is set as the hint of the content view, so the hint is read rather than
        // the text.
        assertEquals("报名需要发送你的正脸照片（只有TA才能看到）", ((TextView) ask.findViewById(R.id.content)).getHint().toString());
        click(ask.findViewById(R.id.btn_confirm));
        clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        // album answers the pick intent that the "from album" choice started, and the photo upload
        // then follows.
        album(tabs);
        waitFor(() -> "报名成功".equals(toast()));

        // A downward pull reloads the list so the row shows its state as the server now reports
        // it.
        pull(datesTab(tabs).getView().findViewById(R.id.layout_pull_refresh_load_more), 400);
        waitFor(() -> "已报名".equals(rowText(list, rowOfDate(list, date), R.id.tv_bmcheck)));
        // Once the user has signed up, the sign-up button is hidden and only the status label is
        // left.
        assertEquals(View.GONE, rowView(list, rowOfDate(list, date)).findViewById(R.id.tv_bmlist).getVisibility());
    }

    /** On one's own date "查看报名" opens the sign-ups and "结束报名" ends sign-up. */
    @Test
    public void datesTabOwnDateShowsAndEndsSignUp() throws Exception {
        // The logged-in user is the host here, so the row shows the host's actions.
        String date = newDate(login("13800000006"), "3");
        MainTabActivity tabs = datesTabShown();
        final ListView list = datesTab(tabs).getView().findViewById(R.id.list_view);
        waitFor(() -> rowOfDate(list, date) >= 0);
        View row = rowView(list, rowOfDate(list, date));
        // A host cannot report their own date, so the report icon is gone.
        assertEquals(View.GONE, row.findViewById(R.id.img_jubao).getVisibility());
        click(row.findViewById(R.id.tv_bmcheck));
        Intent signs = started(tabs);
        assertEquals(BmListActivity.class.getName(), signs.getComponent().getClassName());
        assertEquals(date, signs.getStringExtra("date_id"));

        // On the host's own row, tv_bmlist ends sign-up instead of signing up.
        click(row.findViewById(R.id.tv_bmlist));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要结束报名吗？", ((TextView) ask.findViewById(R.id.content)).getHint().toString());
        click(ask.findViewById(R.id.btn_confirm));
        waitFor(() -> "已结束".equals(rowText(list, rowOfDate(list, date), R.id.tv_bmcheck)));
        assertEquals("结束成功", toast());
    }

    /** Publish a date from the programme sheet; it then appears among one's dates. */
    @Test
    public void publishDate() throws Exception {
        login("13800000003");
        MainTabActivity tabs = datesTabShown();
        View tab = datesTab(tabs).getView();
        // The grid must hold its eight programmes before the filter icon is used.
        waitFor(() -> ((MyGridview) tab.findViewById(R.id.gridview1)).getAdapter().getCount() == 8);
        // The filter icon opens a sheet holding its own gridview1, which is read from the dialog
        // and not from the tab.
        click(tab.findViewById(R.id.img_shaixuan));
        ((MyGridview) ShadowDialog.getLatestDialog().findViewById(R.id.gridview1)).performItemClick(null, 0, 0);
        Intent open = started(tabs);
        // Grid position 0 starts the publishing screen with id "1" and that programme's name.
        assertEquals("1", open.getStringExtra("id"));
        assertEquals("吃饭", open.getStringExtra("type"));

        // The publishing screen is started with the captured intent, since the started intent is
        // only recorded and not run.
        Fabu1Activity fabu = start(Fabu1Activity.class, open);
        assertEquals("吃饭", text(fabu, R.id.name));
        click(fabu.findViewById(R.id.ll_up));
        clickText(ShadowDialog.getLatestDialog(), "从相册选择");
        album(fabu);
        // Each picked photo adds one child to ll_imgs.
        assertEquals(1, ((ViewGroup) fabu.findViewById(R.id.ll_imgs)).getChildCount());
        click(fabu.findViewById(R.id.tv_birth));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        String day = text(fabu, R.id.tv_birth);
        // The date picker's default date is confirmed, and the result has to be a four-digit year,
        // two-digit month and two-digit day with their suffixes.
        assertTrue(day.matches("\\d{4}年\\d{2}月\\d{2}日"));
        // the height picker writes to its own row, not over the date
        click(fabu.findViewById(R.id.rl_shengao));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertEquals(day, text(fabu, R.id.tv_birth));
        // The height picker's default value ends up in its own row.
        assertEquals("65KG", text(fabu, R.id.tv_shengao));
        click(fabu.findViewById(R.id.tv_birth1));
        clickText(ShadowDialog.getLatestDialog(), "晚上");
        // The fifth pick goes over the limit of four; the toast refuses it and the first four
        // picks are kept, joined with "/".
        hopes(fabu, 5);
        assertEquals("只能选择四项~~", toast());
        assertEquals("高富帅/白富美/成熟稳重/温柔体贴", text(fabu, R.id.tv_duixiang));
        place(fabu);
        assertEquals("全聚德(前门店)", text(fabu, R.id.tv_address));

        // The publish button finishes the screen only after the server answers, so the wait is on
        // isFinishing.
        click(fabu.findViewById(R.id.tv_bind));
        waitFor(fabu::isFinishing);
        assertEquals("发布成功", toast());

        YhListActivity mine = start(YhListActivity.class);
        final ListView list = mine.findViewById(R.id.list_view);
        waitFor(() -> rows(list) > 0);
        assertEquals("全聚德(前门店)", rowText(list, 0, R.id.tv_address));
        // The row's time text is the chosen day, two spaces, then the time-of-day label.
        assertEquals(day + "  晚上", rowText(list, 0, R.id.tv_time));
        assertEquals("期望对象:高富帅/白富美/成熟稳重/温柔体贴", rowText(list, 0, R.id.tv_qiwang));
        // One uploaded photo shows as one entry in the row's photo grid.
        assertEquals(1, ((MyGridview) rowView(list, 0).findViewById(R.id.my_gridview)).getAdapter().getCount());
    }

    /** A missing field is refused with its toast, place first, then hopes, date, time. */
    @Test
    public void publishRefusesMissingFields() throws Exception {
        login("13800000003");
        // Only id and type are supplied, so every field the user has to fill is empty.
        Fabu1Activity fabu = start(Fabu1Activity.class, new Intent(app, Fabu1Activity.class).putExtra("id", "2").putExtra("type", "看电影"));
        // Each submit stops at the first missing field; filling that field brings the next toast,
        // in the order place, hopes, date, time.
        click(fabu.findViewById(R.id.tv_bind));
        assertEquals("请选择活动地点", toast());
        place(fabu);
        click(fabu.findViewById(R.id.tv_bind));
        assertEquals("请选择期望对象", toast());
        hopes(fabu, 1);
        click(fabu.findViewById(R.id.tv_bind));
        assertEquals("请选择活动日期", toast());
        click(fabu.findViewById(R.id.tv_birth));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        click(fabu.findViewById(R.id.tv_bind));
        assertEquals("请选择活动时间", toast());
        // None of the refusals closes the screen.
        assertFalse(fabu.isFinishing());
    }

    /** The detail shows the date; like and unlike; a comment appears; an empty one is refused. */
    @Test
    public void dateDetailLikesAndComments() throws Exception {
        String date = newDate(token("13800000006"), "4");
        login("13800000001");
        // The detail is opened straight from an intent carrying the date id, the same extra the
        // list row sends.
        YueHuiDetailActivity d = start(YueHuiDetailActivity.class, new Intent(app, YueHuiDetailActivity.class).putExtra("date_id", date));
        waitFor(() -> text(d, R.id.tv_name).equals("唐悦"));
        assertEquals("旅行", text(d, R.id.tv_content));
        assertEquals("期望对象:高富帅", text(d, R.id.tv_qiwang));
        assertEquals("我要报名", text(d, R.id.tv_bmlist));
        // A viewer who is not the host does not see the sign-up list link.
        assertEquals(View.GONE, d.findViewById(R.id.tv_bmcheck).getVisibility());

        // The like toggles the count shown on tv_guanzhu between 0 and 1, and the like grid gains
        // one entry.
        click(d.findViewById(R.id.tv_guanzhu));
        waitFor(() -> text(d, R.id.tv_guanzhu).equals("1"));
        assertEquals(1, ((MyGridview) d.findViewById(R.id.gridview1)).getAdapter().getCount());
        click(d.findViewById(R.id.tv_guanzhu));
        waitFor(() -> text(d, R.id.tv_guanzhu).equals("0"));

        click(d.findViewById(R.id.tv_submit));
        assertEquals("请输入评论内容", toast());
        ((TextView) d.findViewById(R.id.et_view)).setText(" 周六见 ");
        click(d.findViewById(R.id.tv_submit));
        ListView comments = d.findViewById(R.id.list_view);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        assertEquals("周六见", rowText(comments, 0, R.id.tv_content));
        assertEquals("最新评论（1）", text(d, R.id.tv_pinglun1));
        // The input field is cleared after a successful send.
        assertEquals("", text(d, R.id.et_view));

        click(d.findViewById(R.id.img_jubao));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.content));
        assertEquals("10016", started(d).getStringExtra("cid"));
    }

    /** After loading a second page of comments, a reload (here after a like) starts from page 1 again. */
    @Test
    public void dateDetailCommentsDoNotRepeat() throws Exception {
        String date = newDate(token("13800000006"), "4");
        String zhou = token("13800000005");
        // Twelve comments come to one full page of 10 plus 2 on the second page.
        for (int i = 1; i <= 12; i++) call(zhou, "datescommenting/" + date, "content", "c" + i);
        login("13800000001");
        YueHuiDetailActivity d = start(YueHuiDetailActivity.class, new Intent(app, YueHuiDetailActivity.class).putExtra("date_id", date));
        ListView comments = d.findViewById(R.id.list_view);
        waitFor(() -> comments.getAdapter().getCount() == 10);
        ((ViewGroup) d.findViewById(R.id.layout_pull_refresh_load_more)).getChildAt(0).scrollTo(0, 1 << 20);
        pull(d.findViewById(R.id.layout_pull_refresh_load_more), -400);
        waitFor(() -> comments.getAdapter().getCount() == 12);
        settle();

        click(d.findViewById(R.id.tv_guanzhu));
        // The like makes the detail reload, and the wait ends once the list no longer holds the 12
        // rows of two pages.
        waitFor(() -> text(d, R.id.tv_guanzhu).equals("1") && comments.getAdapter().getCount() != 12);
        java.util.Set<String> shown = new java.util.HashSet<>();
        // Gathering the texts into a set shows repeats: 10 rows with 10 distinct texts means page
        // 1 was loaded alone, not added on top of the old rows.
        for (int i = 0; i < comments.getAdapter().getCount(); i++) shown.add(rowText(comments, i, R.id.tv_content));
        assertEquals(10, comments.getAdapter().getCount());
        assertEquals(10, shown.size());

        // after the second page again, a new comment shows first in every reload it causes
        settle();
        ((ViewGroup) d.findViewById(R.id.layout_pull_refresh_load_more)).getChildAt(0).scrollTo(0, 1 << 20);
        pull(d.findViewById(R.id.layout_pull_refresh_load_more), -400);
        waitFor(() -> comments.getAdapter().getCount() == 12);
        java.util.List<String> firsts = new java.util.ArrayList<>();
        // Each adapter change records the first row's text, so every reload the submit causes can
        // be checked.
        comments.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                firsts.add(rowText(comments, 0, R.id.tv_content));
            }
        });
        ((TextView) d.findViewById(R.id.et_view)).setText("新评论");
        click(d.findViewById(R.id.tv_submit));
        // Sending a comment causes two list changes, and the new comment has to be first in both.
        waitFor(() -> firsts.size() == 2);
        assertEquals(java.util.Arrays.asList("新评论", "新评论"), firsts);
    }

    /** The host sees "查看报名" and "结束报名"; ending turns the date to "已结束". */
    @Test
    public void dateDetailHostEndsSignUp() throws Exception {
        String date = newDate(login("13800000006"), "5");
        YueHuiDetailActivity d = start(YueHuiDetailActivity.class, new Intent(app, YueHuiDetailActivity.class).putExtra("date_id", date));
        // The host sees tv_bmlist turn into the end-sign-up label once the detail has loaded.
        waitFor(() -> text(d, R.id.tv_bmlist).equals("结束报名"));
        assertEquals(View.GONE, d.findViewById(R.id.img_jubao).getVisibility());
        click(d.findViewById(R.id.tv_bmcheck));
        assertEquals(date, started(d).getStringExtra("date_id"));
        click(d.findViewById(R.id.tv_bmlist));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        // After ending, the status reads as ended and the end button disappears.
        waitFor(() -> text(d, R.id.tv_bmcheck).equals("已结束"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_bmlist).getVisibility());
    }

    /** My dates from the "me" tab; the menu closes and opens comments and deletes a date. */
    @Test
    public void myDatesCommentSwitchAndDelete() throws Exception {
        String date = newDate(login("13800000008"), "7");
        MainTabActivity tabs = start(MainTabActivity.class);
        // tv_tab4 opens the "me" tab, whose fragment is found among the attached fragments in
        // order to click the my-dates entry.
        click(tabs.findViewById(R.id.tv_tab4));
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) click(f.getView().findViewById(R.id.ll_yuhui));
        }
        // The my-dates screen is started with the exact intent the tab recorded.
        YhListActivity mine = start(YhListActivity.class, started(tabs));
        assertEquals("我的约会", text(mine, R.id.tv_title));
        final ListView list = mine.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);

        click(rowView(list, 0).findViewById(R.id.img_jubao));
        Dialog menu = ShadowDialog.getLatestDialog();
        // In my dates the row icon opens a management menu; lahei holds the delete action.
        assertEquals("删除约会", ((TextView) menu.findViewById(R.id.lahei)).getText().toString());
        clickText(menu, "关闭评论");
        // menuLabel opens the menu again on every poll, so the label shows the state after the
        // server has answered.
        waitFor(() -> menuLabel(list).equals("打开评论"));
        assertEquals("操作成功", toast());
        clickText(ShadowDialog.getLatestDialog(), "打开评论");
        waitFor(() -> menuLabel(list).equals("关闭评论"));

        // The newest dialog is the menu menuLabel left open, and its delete entry removes the
        // date.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.lahei));
        waitFor(() -> rows(list) == 0);
        // The raw JSON text is searched for the date's id field to confirm the server no longer
        // returns it.
        assertFalse(get(token("13800000008"), "getdates").toString().contains("\"id\":\"" + date + "\""));
    }

    /** The sign-ups of a date, each with its photo; "联系" unlocks and opens the chat; report opens JubaoActivity. */
    @Test
    public void signUpsContactAndReport() throws Exception {
        String date = newDate(token("13800000006"), "1");
        // The applicant signs up under their own token while the app is logged in as the host.
        signUp(token("13800000001"), date);
        login("13800000006");
        BmListActivity signs = start(BmListActivity.class, new Intent(app, BmListActivity.class).putExtra("date_id", date));
        final ListView list = signs.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);
        View row = rowView(list, 0);
        assertEquals("林浩", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        click(row.findViewById(R.id.img_view));
        // The image viewer gets the photo list as a JSON array string, and its first entry must be
        // a file URL on the server.
        String photo = new JSONArray(started(signs).getStringExtra("imgs")).getString(0);
        assertTrue(photo.startsWith(URL + "files/"));

        click(row.findViewById(R.id.tv_lianxi));
        // Contact starts the chat only after a server answer, so waitStarted allows extra time.
        Intent chat = waitStarted(signs);
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the applicant's cid and name.
        assertEquals("10001", chat.getStringExtra("cid"));
        assertEquals("林浩", chat.getStringExtra("name"));
        click(row.findViewById(R.id.img_jubao));
        Intent report = started(signs);
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("10001", report.getStringExtra("cid"));
    }

    /** Contacting an applicant who set paid viewing opens the pay dialog (206) instead of the chat. */
    @Test
    public void signUpContactAsksPaymentWherePaidViewingIsSet() throws Exception {
        String date = newDate(token("13800000003"), "2");
        signUp(token("13800000004"), date);
        login("13800000003");
        BmListActivity signs = start(BmListActivity.class, new Intent(app, BmListActivity.class).putExtra("date_id", date));
        final ListView list = signs.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 1);
        assertEquals("许诺", rowText(list, 0, R.id.tv_name));
        // The dialog shown before the click is kept, so the wait below can tell when a new dialog
        // appears.
        Dialog before = ShadowDialog.getLatestDialog();
        click(rowView(list, 0).findViewById(R.id.tv_lianxi));
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("成为会员", ((TextView) pay.findViewById(R.id.tv_shenfen)).getText().toString());
        assertEquals("付费（5元)", ((TextView) pay.findViewById(R.id.tv_pay)).getText().toString());
        // When the pay dialog is shown, no chat screen is started.
        assertEquals(null, started(signs));
    }

    // ---- helpers ----

    /** The tabs, logged in, showing the dates tab. */
    static MainTabActivity datesTabShown() {
        MainTabActivity tabs = start(MainTabActivity.class);
        // tv_tab2 switches the main screen to the dates tab.
        click(tabs.findViewById(R.id.tv_tab2));
        return tabs;
    }

    /** A session token for another user, leaving the app's own session alone. */
    static String token(String phone) throws Exception {
        // The SMS request comes first so that server.smsCodes holds a code for this phone; a null
        // token sends both calls without a session.
        call(null, "sendSMS", "phone", phone, "type", "register");
        return call(null, "phoneLogin", "phone", phone, "verifyCode", server.smsCodes.get(phone))
                .getJSONObject("data").getString("token");
    }

    /** A date published by the token's user (as Fabu1Activity sends it with both switches off, without photos). */
    static String newDate(String token, String did) throws Exception {
        // Every seeded date gets the same place, hope, day and slot, which are the values the row
        // checks in the tests above expect.
        return call(token, "getdates", "did", did, "place", "观前街", "hope", "高富帅", "date", "2030年01月01日", "slot", "3", "comment", "1", "show", "1")
                .getJSONObject("data").getString("id");
    }

    /** Signs the token's user up for a date with a photo, as the sign-up upload does. */
    static void signUp(String token, String date) throws Exception {
        // System.nanoTime makes the multipart boundary unique to this request.
        String b = "----b" + System.nanoTime();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(URL + "signUp/" + date).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        // The body holds a text part named type and an image file part named photo, and ends with
        // the boundary followed by "--".
        String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n1\r\n--" + b
                + "\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"face.png\"\r\nContent-Type: image/png\r\n\r\nPNGDATA\r\n--" + b + "--\r\n";
        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The "\\A" delimiter reads the whole response as one token, and its JSON status field has
        // to be "200".
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            assertEquals("200", new JSONObject(s.useDelimiter("\\A").next()).getString("status"));
        }
    }

    /**
     * Returns the first YueHuiFragment among the attached fragments and fails the test if there is
     * none.
     */
    static YueHuiFragment datesTab(MainTabActivity tabs) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f instanceof YueHuiFragment) return (YueHuiFragment) f;
        }
        throw new AssertionError("no dates tab");
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added;
     * unwrapping keeps row indexes and counts on data rows only.
     */
    static ListAdapter rowsOf(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static int rows(ListView list) {
        return rowsOf(list).getCount();
    }

    /**
     * A null convertView makes the adapter build a new row from its current data on each call,
     * instead of reading a row that is on screen.
     */
    static View rowView(ListView list, int i) {
        return rowsOf(list).getView(i, null, list);
    }

    static String rowText(ListView list, int i, int id) {
        return ((TextView) rowView(list, i).findViewById(id)).getText().toString();
    }

    /**
     * Returns the index of the first row whose tv_name equals name exactly, or -1 when no row
     * matches.
     */
    static int rowOf(ListView list, String name) {
        for (int i = 0; i < rows(list); i++) {
            if (rowText(list, i, R.id.tv_name).equals(name)) return i;
        }
        return -1;
    }

    /** The row of a date, found by the detail its row tap opens. */
    static int rowOfDate(ListView list, String date) {
        // The list's context must be the Activity, since started intents are read from it; each
        // row tap before the match also starts a detail intent.
        Activity a = (Activity) list.getContext();
        for (int i = 0; i < rows(list); i++) {
            rowView(list, i).findViewById(R.id.ll_click).performClick();
            Intent open = started(a);
            if (open != null && date.equals(open.getStringExtra("date_id"))) return i;
        }
        return -1;
    }

    /** Opens a row's menu in my dates and reads its comment-switch label (the menu stays open). */
    static String menuLabel(ListView list) {
        click(rowView(list, 0).findViewById(R.id.img_jubao));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
    }

    static void select(Spinner spinner, int position) {
        // The short idle lets the selection listener and the reload it starts begin before the
        // caller waits.
        spinner.setSelection(position);
        settleBriefly();
    }

    static void clickText(Dialog dialog, String label) {
        // A depth-first search of the dialog's decor view finds the first TextView whose text
        // equals the label.
        View v = find(dialog.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no " + label);
        click(v);
    }

    static View find(View v, String label) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Answers the album pick that the screen started with a small image file. */
    static void album(Activity a) throws Exception {
        // A temporary file with a few image bytes serves as the picked photo.
        File f = File.createTempFile("face", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ShadowActivity.IntentForResult r;
        // Started-for-result intents are dropped until the first ACTION_PICK one, because the
        // screen may have started others before it.
        do {
            r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        } while (r != null && !Intent.ACTION_PICK.equals(r.intent.getAction()));
        // The pick is answered with RESULT_OK and the file URI, and idling the main looper runs
        // the screen's result handling.
        Shadows.shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first n hopes in Fabu1Activity's hope list and confirms. */
    static void hopes(Fabu1Activity fabu, int n) {
        click(fabu.findViewById(R.id.tv_duixiang));
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.list_view);
        // The hope list must show all six options before any is clicked.
        waitFor(() -> list.getAdapter().getCount() == 6);
        for (int i = 0; i < n; i++) {
            list.performItemClick(null, i, i);
        }
        // btn_cancel is the button that closes the hope dialog with the picks kept.
        click(d.findViewById(R.id.btn_cancel));
    }

    /** Opens AddressListActivity for the programme and hands back a place as it does. */
    static void place(Fabu1Activity fabu) {
        click(fabu.findViewById(R.id.tv_address));
        // The next for-result intent must open AddressListActivity with the programme name as its
        // "content" extra.
        Intent open = Shadows.shadowOf(fabu).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(text(fabu, R.id.name), open.getStringExtra("content"));
        // The place is returned in the extras together with RESULT_CANCELED as the result code.
        Shadows.shadowOf(fabu).receiveResult(open, Activity.RESULT_CANCELED, new Intent().putExtra("name", "全聚德(前门店)")
                .putExtra("latitude", "39.899").putExtra("longitude", "116.3982"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a pull layout by dy pixels (negative pulls up) and lets go. */
    static void pull(View layout, int dy) {
        // The gesture goes down at y 500, makes a 40-pixel step in the pull direction, then moves
        // the full dy and lifts; for dy -400 that is 500, 460, then 100.
        long t = SystemClock.uptimeMillis();
        float y = 500;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y + Integer.signum(dy) * 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y + dy, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's timed steps (indicators ending, list stops) run. */
    static void settle() {
        // Pending work runs first, then the looper clock moves 1600 ms so timed steps fire, and
        // pending work runs again for what they posted.
        waitFor(() -> true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> true);
    }

    static void settleBriefly() {
        // 50 ms lets posted callbacks run without waiting for the longer timed steps.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the next screen the activity starts after a server answer (allowing for a slow first POST of a run). */
    static Intent waitStarted(Activity a) {
        // waitFor is tried up to three times, for n equal to 0, 1 and 2, and only the third
        // failure is rethrown.
        final Intent[] i = new Intent[1];
        for (int n = 0; ; n++) {
            try {
                waitFor(() -> (i[0] = started(a)) != null);
                return i[0];
            } catch (AssertionError e) {
                if (n == 2) throw e;
            }
        }
    }

    /** A plain GET to the server stand-in, as the list screens ask. */
    static JSONObject get(String token, String path) throws Exception {
        // Without a token no Authorization header is sent, and the whole response body is parsed
        // as one JSON object.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(URL + path).openConnection();
        if (token != null) c.setRequestProperty("Authorization", token);
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }
}

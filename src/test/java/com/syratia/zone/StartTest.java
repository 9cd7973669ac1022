package com.syratia.zone;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syratia.zone.activity.GuideActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: GuideActivity as the launcher opens it. */
public class StartTest extends AppTest {

    @Test
    public void guidePagesThenLanding() {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.mViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, guide.findViewById(R.id.btn_back).getVisibility());
        print("guide, last page", pager);
        click(pager.findViewById(R.id.btn_start));
        assertEquals(MainActivity.class.getName(), startedName(guide));
        assertTrue(guide.isFinishing());

        // the location start that GuideActivity makes fills the centre and the city
        waitFor(() -> app.center.latitude != 0);
        assertEquals("北京市-北京市", app.getCity());

        MainActivity main = start(MainActivity.class);
        waitFor(() -> app.getWs() != null);
        print("landing", main.findViewById(android.R.id.content));

        // with a stored login the same start leads to the tabs, and a later start goes straight on
        app.setLogin(true);
        app.setFirst(false);
        GuideActivity again = start(GuideActivity.class);
        click(again.findViewById(R.id.btn_back));
        assertEquals(MainTabActivity.class.getName(), startedName(again));
        GuideActivity later = start(GuideActivity.class);
        assertEquals(MainTabActivity.class.getName(), startedName(later));
    }

    /** Prints the texts that a screen shows, for a person running the app from the README. */
    static void print(String screen, View root) {
        StringBuilder sb = new StringBuilder("[" + screen + "]");
        collect(root, sb);
        System.out.println(sb);
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    static void print(String screen, Activity a) {
        print(screen, a.findViewById(android.R.id.content));
    }
}

package com.albevik.growthcompass4;

import android.view.View;
import android.widget.TextView;

import com.albevik.grwothcompass4.home.R;
import com.albevik.grwothcompass4.home.ui.home.homeTeacher.HomeFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home job: a student's main screen opens on the student home, which shows the school's banner and fills its figures
 * from the preview (seed-home.json sport records: 40 + 25 minutes today, 95 in all).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void studentHomeShowsTheBannerAndThePreview() {
        Screen screen = Flows.toLogin();
        Flows.logIn(screen, "student1", "123456");
        screen.settle(3000);
        // the student has no phone yet: the main screen opens the phone binding over itself, skipped once
        screen.tap("menu_skip");
        screen.tap("本次跳过");
        MainActivity main = (MainActivity) screen.activity();
        HomeFragment home = (HomeFragment) main.getFragments().get(0);
        View view = home.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner).getVisibility());
        assertEquals("65分钟", ((TextView) view.findViewById(R.id.tv_sport_count)).getText().toString());
        assertEquals("累计运动95分钟", ((TextView) view.findViewById(R.id.tv_sport_total)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tv_person_count)).getText().toString().endsWith("人"));
    }
}

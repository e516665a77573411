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
 * Home job: a student's main screen opens on the student home, which shows the school's banner and the preview's
 * counts, not the teacher's figures.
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
        MainActivity main = (MainActivity) screen.activity();
        HomeFragment home = (HomeFragment) main.getFragments().get(0);
        View view = home.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.banner).getVisibility());
        // the evaluation, sport, read and award figures are the teacher's: a student's home leaves them empty
        assertEquals("", ((TextView) view.findViewById(R.id.tv_sport_count)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tv_person_count)).getText().toString().endsWith("人"));
    }
}

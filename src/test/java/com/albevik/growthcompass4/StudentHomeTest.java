package com.albevik.growthcompass4;

import android.view.View;
import android.widget.TextView;

import com.albevik.grwothcompass4.home.R;
import com.albevik.grwothcompass4.home.ui.home.homeTeacher.HomeFragment;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Home job: a student's main screen opens on the student home, which shows the school's banner and the preview's
 * counts, not the teacher's figures, and the menu of the activity he takes part in (自评互评, seed-evaluate.json XK04):
 * 自评 on himself and 互评 on a classmate are stored, and the teacher's student list counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void studentHomeShowsTheBannerAndThePreview() throws Exception {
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

        screen.tap("我知道了");
        screen.tap("自评互评");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor("互评", 5000);
        screen.tap("自评");
        screen.waitFor("认真听讲", 5000);
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.waitFor("互评", 5000);
        screen.tap("互评");
        screen.waitFor("李小红", 5000); // his classmates, himself left out
        screen.tap("李小红");
        screen.waitFor("认真听讲", 5000);
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.settle(2000);
        Store store = AppHost.server().store();
        assertEquals(1, store.filter("evaluations", e -> "XK04".equals(Json.str(e, "ActivityId"))
                && "ST01".equals(Json.str(e, "TeacherId")) && "ST01".equals(Json.str(e, "StudentId"))).size());
        assertEquals(1, store.filter("evaluations", e -> "XK04".equals(Json.str(e, "ActivityId"))
                && "ST01".equals(Json.str(e, "TeacherId")) && "ST02".equals(Json.str(e, "StudentId"))).size());

        // teacher1's student list (学生名单 → 综合榜): 张小明 2 + 2 and 李小红 3 + 2 (their seeded records and his two).
        screen.relaunch("teacher");
        Flows.logIn(Flows.toLogin(screen), "teacher1", "123456");
        screen.tap("我知道了");
        Flows.menu(screen, "学生名单");
        screen.waitFor("综合榜", 8000);
        screen.tap("综合榜");
        screen.waitFor("张小明", 8000);
        String text = screen.text();
        assertTrue(text, text.contains("\"4.0\"") && text.contains("\"5.0\""));
    }
}

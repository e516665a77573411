package com.albevik.growthcompass4;

import android.widget.TextView;
import app.util.MenuNavigator;
import com.albevik.base.entity.MenuEntity;
import com.albevik.grwothcompass4.home.ui.sport_read.SportOrReadAnalyzeActivity;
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
 * Job 2 (home reports): the sport analysis (menu 运动量, TotalMovement) sums the school's sport records of this week by
 * weekday and by grade, and of the term by month when the period is switched to the term.
 */
@RunWith(RobolectricTestRunner.class)
public class SportReadAnalyzeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void weekThenTerm() {
        Screen screen = Flows.home("teacher1", "123456");
        MenuEntity menu = new MenuEntity();
        menu.setName("运动量");
        menu.setCodeOREId("TotalMovement");
        MenuNavigator.navigateToMenuTarget(menu, "T01");
        screen.settle(3000);
        assertEquals(SportOrReadAnalyzeActivity.class, screen.activity().getClass());
        String month = ((TextView) screen.find("tv_month_content")).getText().toString();
        String grade = ((TextView) screen.find("tv_grade_content")).getText().toString();
        assertTrue(month, month.startsWith("本周在校运动量共65"));
        assertTrue(grade, grade.startsWith("本周在校运动量共65"));

        screen.tap("本学期");
        screen.settle(3000);
        month = ((TextView) screen.find("tv_month_content")).getText().toString();
        assertTrue(month, month.startsWith("本期在校运动量共95"));
    }
}

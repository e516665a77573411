package com.albevik.growthcompass4;

import com.albevik.growthcompass4.evaluate.ui.active.HistoryActiveListActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** History of activities: from an activity's child list, 历史 shows the child activities of the past term. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActiveTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSeesLastTermsActivities() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "习惯养成");
        screen.waitFor("历史", 5000);
        screen.tap("历史");
        screen.waitFor("上学期习惯", 5000);
        assertEquals(HistoryActiveListActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("上学期"));
        // This term's child activity is not in the history.
        assertFalse(screen.text().contains("本月习惯"));
    }
}

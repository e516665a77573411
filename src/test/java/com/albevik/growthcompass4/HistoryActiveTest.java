package com.albevik.growthcompass4;

import app.util.MenuNavigator;
import com.albevik.base.entity.MenuEntity;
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

/** Job 2 (history of activities): from an activity's child list, 历史 shows the child activities of the past term. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActiveTest {

    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherSeesLastTermsActivities() {
        Screen screen = Flows.home("teacher1", "123456");
        // The home grid's item for the seeded menu (past the grid's first page), opened as the grid opens it.
        MenuEntity menu = new MenuEntity();
        menu.setMenuId("M43");
        menu.setName("习惯养成");
        menu.setCodeOREId("XK02");
        menu.setMenuType(2);
        menu.setModuleType(2);
        MenuNavigator.navigateMenu(screen.activity(), menu, "T01", 1);
        screen.waitFor("历史", 5000);
        screen.tap("历史");
        screen.waitFor("上学期习惯", 5000);
        assertEquals(HistoryActiveListActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("上学期"));
        // This term's child activity is not in the history.
        assertFalse(screen.text().contains("本月习惯"));
    }
}

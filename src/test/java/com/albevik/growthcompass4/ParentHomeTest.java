package com.albevik.growthcompass4;

import com.albevik.base.common.Commons;
import com.albevik.growthcompass4.evaluate.ui.active.ActiveListActivity;
import com.albevik.parent.ui.home.ParentHomeActivity;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The parent app (app.parentApp) signs a parent in to the parent home, with the child's
 * name and class and the child's profile cached under the child's id; a coin of the tree picked up
 * and its dialog closed is stored by the server as picked up; the activity the child takes part in is a to-do that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentSignsInAndPicksUpACoin() {
        Store store = AppHost.server().store();
        Screen screen = Flows.toLogin();
        assertTrue(screen.text().contains("家长端"));
        Flows.logIn(screen, "parent1", "123456");
        screen.waitFor("张小明", 10000);
        assertEquals(ParentHomeActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("一年级1班"));
        assertEquals("C0101", Commons.Companion.getInstance().getUserEntityByUserId("ST01", 2).getClassId());

        screen.waitFor("+2.0", 10000);
        screen.tap("我知道了"); // the school's notice over the home
        screen.tap("+2.0");
        screen.waitFor("ivClose", 5000);
        screen.tap("ivClose");
        screen.settle(2000);
        JsonObject picked = store.first("coinPickups", "CoinId", "CN01");
        assertNotNull(picked);
        assertEquals("ST01", picked.get("StudentId").getAsString());
        assertEquals(1, store.first("treeCoins", "Id", "CN01").get("IsPickUp").getAsInt());

        // The child's activity (seed-evaluate.json XK04) is a to-do; a tap opens it on the child's class.
        String text = screen.text().replaceAll("\\s+", " ");
        assertTrue(text, text.contains("\"自评互评\" AppCompatTextView #tvStatus \"去完成\""));
        screen.tap("自评互评");
        screen.waitFor("一年级1班", 5000);
        assertEquals(ActiveListActivity.class, screen.activity().getClass());
    }
}

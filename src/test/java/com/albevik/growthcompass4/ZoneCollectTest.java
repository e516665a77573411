package com.albevik.growthcompass4;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.albevik.grwothcompass4.zone.adapter.ZoneAdapter;
import com.albevik.grwothcompass4.zone.bean.ZoneBean;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.SchoolServer;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Class zone: a teacher collects a post of the class circle, and 我的收藏 (CollectFragment) lists it, with its likes. */
@RunWith(RobolectricTestRunner.class)
public class ZoneCollectTest {
    private static SchoolServer server;

    @BeforeClass
    public static void host() {
        server = AppHost.server();
    }

    @Test
    public void teacherCollectsAPostAndSeesItInTheCollection() {
        server.store().add("zones", Json.obj("Id", "Z02", "SchoolId", "S01", "ClassId", "C0101", "UserId", "T01", "UserName", "王芳",
                "Content", "明天去春游", "MsgType", 1, "CreateTime", "2020-09-01 08:00:00"));
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("空间");
        screen.waitFor("今天的班会很精彩！", 5000);
        screen.find("tvCollcetion@明天去春游").performClick();
        screen.tap("tvCollcetion");
        assertNotNull(screen.text(), server.store().first("zoneActions", "ZoneId", "Z01"));
        assertNotNull(screen.text(), server.store().first("zoneActions", "ZoneId", "Z02"));
        screen.tap("我的收藏");
        screen.waitFor("今天的班会很精彩！", 5000);
        // A like on the circle shows in the collection too, on its like count.
        screen.tap("圈子动态");
        screen.tap("tvLike");
        screen.settle(1000);
        screen.tap("我的收藏");
        assertTrue(screen.text(), screen.text().contains("#tvLike \"1\""));
        // A like on one post and an unlike on another within half a second both reach the server.
        screen.find("tvLike@明天去春游").performClick();
        screen.find("tvLike@今天的班会很精彩！").performClick();
        screen.settle(1500);
        List<JsonObject> likes = server.store().filter("zoneActions", a -> Json.integer(a, 0, "ActionType") == 1);
        assertEquals(1, likes.size());
        assertEquals("Z02", Json.str(likes.get(0), "ZoneId"));
        // Past a second page, leaving the zone tab and coming back, or a collect on the circle, shows each post once.
        for (int i = 10; i < 21; i++) {
            server.store().add("zones", Json.obj("Id", "Z" + i, "SchoolId", "S01", "ClassId", "C0101", "UserId", "T01", "UserName", "王芳",
                    "Content", "旧动态" + i, "MsgType", 1, "CreateTime", "2020-08-" + i + " 08:00:00"));
            server.store().add("zoneActions", Json.obj("ZoneId", "Z" + i, "UserId", "T01", "ActionType", 2));
        }
        for (String tab : new String[] {"我的收藏", "圈子动态"}) {
            screen.tap(tab);
            pullUp(screen);
            screen.tap("首页");
            screen.tap("空间");
            assertEachOnce(screen);
        }
        screen.tap("我的收藏");
        pullUp(screen);
        screen.tap("圈子动态");
        screen.find("tvCollcetion@今天的班会很精彩！").performClick();
        screen.settle(1500);
        screen.tap("我的收藏");
        assertEachOnce(screen);
    }

    /** A finger drawn up the list at its end, which loads its next page. */
    private static void pullUp(Screen screen) {
        RecyclerView list = (RecyclerView) screen.find("recyclerView");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        screen.settle(300);
        View layout = screen.find("refreshLayout");
        long now = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 100, e[1], 0));
        }
        screen.settle(1500);
    }

    private static void assertEachOnce(Screen screen) {
        List<ZoneBean> items = ((ZoneAdapter) ((RecyclerView) screen.find("recyclerView")).getAdapter()).getDatas();
        assertEquals(screen.text(), items.size(), items.stream().map(ZoneBean::getId).distinct().count());
    }
}

package com.albevik.growthcompass4;

import android.widget.TextView;
import com.albevik.grwothcompass4.zone.ui.news.ZoneActivity;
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
 * Class zone: from the parent home the zone icon opens the child's class zone with its tabs, and its class
 * tree shows the class's growth tree score (the term's evaluation scores of the class's students: 2 + 3).
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneActivityTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentOpensClassZone() {
        Screen screen = Flows.home("parent1", "123456");
        screen.waitFor("张小明", 10000);
        screen.tap("ivZone");
        screen.settle(3000);
        assertEquals(ZoneActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("\"圈子动态\""));
        assertTrue(text, text.contains("一年级1班的班级圈"));
        TextView score = screen.activity().findViewById(com.albevik.grwothcompass4.zone.R.id.tvClassScore);
        assertEquals("5", score.getText().toString());
    }
}

package com.albevik.growthcompass4;

import com.albevik.parent.ui.tree.GrowthTreeActivity;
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
 * The coin tree: the tree on the parent home opens the child's growth-tree record, the points
 * teachers gave the child in the term's evaluations.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentTreeRecordTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentOpensTheChildsTreeRecord() {
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivBg");
        screen.waitFor("+2.00", 10000);
        assertEquals(GrowthTreeActivity.class, screen.activity().getClass());
        String text = screen.text();
        assertTrue(text, text.contains("张小明"));
    }
}

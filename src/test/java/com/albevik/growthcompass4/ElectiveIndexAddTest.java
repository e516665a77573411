package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.FirstIndexsActivity;
import com.albevik.growthcompass4.index.ui.CustomElectiveIndexActivity;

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
 * Job (add an elective index): 管理 → 添加指标 lists the elective's first indexes that take a scoring
 * manner (团队合作 has none and is left out); one opens the custom index form under it, and the index saved there is
 * offered on the elective's scoring screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveIndexAddTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void teacherPicksAFirstIndex() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("机器人社团");
        screen.waitFor("张小明", 5000);
        screen.tap("管理");
        screen.waitFor("添加指标", 3000);
        screen.tap("添加指标");
        screen.waitFor("动手能力", 5000);
        assertEquals(FirstIndexsActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), !screen.text().contains("团队合作"));
        screen.tap("动手能力");
        screen.settle(2000);
        assertEquals(CustomElectiveIndexActivity.class, screen.activity().getClass());

        screen.type("et_name", "搭建创意");
        screen.type("et_index_score", "."); // no number: refused with a message, the form stays
        screen.tap("btn_index");
        assertEquals(CustomElectiveIndexActivity.class, screen.activity().getClass());
        screen.type("et_index_score", "");
        screen.tap("btn_index");
        screen.settle(2000);
        screen.back();
        screen.tap("张小明");
        screen.waitFor("独立完成作品", 5000); // the scoring screen offers the new index under 动手能力
        assertTrue(screen.text(), screen.text().contains("搭建创意"));
    }
}

package com.albevik.growthcompass4;

import com.albevik.growthcompass2.honor.ui.manage.AwardCategoryActivity;
import com.albevik.growthcompass2.honor.ui.manage.AwardManagerActivity;
import com.albevik.growthcompass2.honor.ui.manage.AwardPersonActivity;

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

/** The honor menu's student awards offer adding, querying and auditing to a head teacher, adding lists the school's student categories, and querying filters by the class led. */
@RunWith(RobolectricTestRunner.class)
public class HonorAwardTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void studentAwardsOfferTheCardsAndCategoriesOfTheKind() {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "荣誉管理");
        screen.waitFor("学生获奖", 5000);
        assertEquals(AwardManagerActivity.class, screen.activity().getClass());
        // The cards open once the school's award settings and the teacher's roles have loaded.
        screen.settle(3000);
        screen.tap("学生获奖");
        screen.waitFor("获奖查询", 5000);
        assertEquals(AwardPersonActivity.class, screen.activity().getClass());
        String cards = screen.text();
        // teacher1 heads 一年级1班 (create: classes led) and holds role R01 (audit by role).
        assertTrue(cards.contains("新增个人获奖"));
        assertTrue(cards.contains("获奖审核"));

        screen.tap("新增个人获奖");
        screen.waitFor("学科竞赛", 5000);
        assertEquals(AwardCategoryActivity.class, screen.activity().getClass());
        String categories = screen.text();
        assertTrue(categories.contains("文体比赛"));
        // 教学比赛 is a teachers' category.
        assertFalse(categories.contains("教学比赛"));

        screen.back();
        screen.tap("获奖查询");
        screen.waitFor("tvGrade", 5000);
        // Create by classes led: the class filter starts on the class teacher1 heads.
        assertTrue(screen.text(), screen.text().contains("一年级1班"));
    }
}

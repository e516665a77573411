package com.albevik.growthcompass4;

import com.albevik.growthcompass4.elective.ui.parent.ElectiveSignUpActivity;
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
 * A parent opens 选课活动 from the parent home's menu, goes on to 我要报名 and signs the
 * child up for the choir (艺术); the server keeps the sign-up, and 已报 lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveSignUpTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
        System.setProperty("app.parentApp", "true");
    }

    @Test
    public void parentSignsTheChildUp() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("parent1", "123456");
        screen.tap("ivMenu");
        screen.tap("选课活动");
        screen.waitFor("机器人社团", 5000);
        screen.tap("btn_sign_up");
        // The rules come up in a dialog over the electives; 确定 closes it.
        screen.waitFor("确定", 5000);
        assertEquals(ElectiveSignUpActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("报名规则：总计:2个;科技:1个;艺术:不限。"));
        screen.tap("确定");
        screen.waitFor("合唱团", 5000);
        screen.tap("艺术");
        screen.tap("我要报名");
        screen.settle(2000);
        JsonObject signUp = store.first("electiveSignUps", "ActivityId", "E02");
        assertNotNull(signUp);
        assertEquals("ST01", signUp.get("StudentId").getAsString());
        assertEquals("C0101", signUp.get("ClassId").getAsString());
        assertEquals(2, signUp.get("AuditStatus").getAsInt());

        // 已报 lists the new sign-up; back on 报名, its category chips are there once.
        screen.tap("已报");
        screen.waitFor("合唱团", 5000);
        screen.tap("报名");
        screen.settle(1000);
        assertEquals(screen.text(), 1, screen.text().split("\"全部\"", -1).length - 1);
    }
}

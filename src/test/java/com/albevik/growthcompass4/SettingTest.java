package com.albevik.growthcompass4;

import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stand.server.Json;
import stand.server.Store;
import start.AppHost;
import start.Flows;
import start.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Mine: from the mine tab the address book, feedback, the help centre, binding a new phone and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    private static String lastCode(Store store, String phone) {
        JsonObject code = store.first("authCodes", "PhoneNumber", phone);
        assertNotNull("no code issued to " + phone, code);
        return Json.str(code, "Code");
    }

    /** Leaves the screen; the school notice that the main screen shows again on return is closed first. */
    private static void back(Screen screen) {
        if (screen.text().contains("\"我知道了\"")) screen.tap("我知道了");
        screen.back();
    }

    @Test
    public void mineTabAddressBookFeedbackPhoneAndPassword() throws Exception {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("我的");
        screen.waitFor("通讯录", 5000);

        // The address book of the head teacher's class: its teachers and students.
        screen.tap("通讯录");
        screen.waitFor("张小明", 5000);
        assertTrue(screen.text().contains("\"李强\""));
        back(screen);

        // Feedback is sent and kept by the server; empty feedback is not sent.
        int before = store.all("suggestions").size();
        screen.tap("意见与反馈");
        screen.tap("menu_commit");
        screen.settle(1000);
        assertEquals(before, store.all("suggestions").size());
        screen.type("etContent", "成绩页面打开有点慢");
        screen.tap("menu_commit");
        screen.settle(2000);
        assertEquals("成绩页面打开有点慢", Json.str(store.all("suggestions").get(before), "Content"));
        back(screen);

        // The help centre: the school server's help page.
        screen.tap("帮助中心");
        assertTrue(screen.text(), screen.text().contains("/help/center.html: 200 OK, title \"帮助中心\""));
        back(screen);

        // Binding a new phone: a code to the bound phone first, then one to the new phone.
        screen.tap("设置");
        screen.tap("tv_bind_phone");
        screen.tap("tv_vertify_code");
        screen.settle(1500);
        screen.type("et_vertify_code", lastCode(store, "13800000001"));
        screen.tap("btn_vertify");
        screen.type("et_phoneNumber", "13700000009");
        screen.tap("tv_code");
        screen.settle(1500);
        screen.type("et_code", lastCode(store, "13700000009"));
        screen.tap("btn_positive");
        screen.settle(2000);
        JsonObject account = store.first("accounts", "LoginName", "teacher1");
        assertEquals("13700000009", Json.str(account, "CellPhone"));

        // A wrong old password is refused; the right one changes it.
        screen.waitFor("tv_update_pwd", 3000);
        screen.tap("tv_update_pwd");
        screen.type("et_password", "000000");
        screen.type("et_password_new", "654321");
        screen.type("et_repassword_new", "654321");
        screen.tap("btn_positive");
        screen.settle(1500);
        assertEquals("123456", Json.str(account, "Password"));
        screen.type("et_password", "123456");
        screen.tap("btn_positive");
        screen.settle(1500);
        assertEquals("654321", Json.str(account, "Password"));
    }
}

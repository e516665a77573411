package com.albevik.growthcompass4;

import com.albevik.manage.ui.group.GroupMemberActivity;
import com.albevik.manage.ui.group.GroupsActivity;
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
 * Groups: the student manager's 管理 → 小组成员 lists the class's groups; a group opens its members,
 * loaded from the server and named from the class's students; a member removed there is taken off the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void groupOpensItsMembers() {
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("学生管理");
        screen.waitFor("管理", 5000);
        screen.tap("管理");
        screen.tap("小组成员");
        screen.waitFor("第一组", 5000);
        assertEquals(GroupsActivity.class, screen.activity().getClass());
        screen.tap("第一组");
        screen.waitFor("张小明", 5000);
        assertEquals(screen.text(), GroupMemberActivity.class, screen.activity().getClass());
        assertTrue(screen.text(), !screen.text().contains("\"李小红\""));

        screen.tap("item_member_delete");
        screen.tap("确定");
        screen.settle(2000);
        assertTrue(AppHost.server().store().where("groupMembers", "GroupId", "GR01").isEmpty());
    }
}

package com.albevik.growthcompass4;

import com.albevik.base.ui.classes.ClassSelectActivity;
import com.albevik.manage.ui.group.GroupsActivity;
import com.albevik.manage.ui.member.StudentsActivity;
import com.albevik.manage.ui.student.StudentManagerActivity;
import android.view.View;
import app.util.CacheManager;
import com.albevik.base.entity.StudentEntity;
import com.albevik.base.greendao.StudentEntityDao;
import java.util.List;
import com.google.gson.JsonObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import start.AppHost;
import start.Flows;
import start.Screen;
import stand.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The school-management directory menu opens the class picker (grades beside their
 * classes) and the student manager; a group added
 * there with a student picked from the ungrouped ones is stored by the server and listed, a group deleted on the groups screen is gone
 * (a group renamed and saved shows as the server holds it), a student's page resets the password of the parent whose children
 * include the student on the server, and 删除学生 deletes a student.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentManageTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void addGroupThenDeleteOne() {
        Store store = AppHost.server().store();
        Screen screen = Flows.home("teacher1", "123456");
        screen.tap("学校管理");
        screen.tap("班级交易");
        screen.waitFor("一年级2班", 5000);
        assertEquals(ClassSelectActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"一年级\""));
        screen.back();
        screen.tap("学生管理");
        screen.waitFor("小组(2)", 5000);
        assertEquals(StudentManagerActivity.class, screen.activity().getClass());
        assertTrue(screen.text().contains("\"张小明\""));

        screen.tap("管理");
        screen.tap("添加小组");
        // A name of spaces is refused by the server; the corrected name is then sent and stored.
        screen.type("et_groupName", "  ");
        screen.tap("提交");
        screen.type("et_groupName", "第三组");
        assertTrue(ShadowToast.showedToast("小组名称不能为空"));
        screen.tap("tv_added_member");
        screen.waitFor("李小红", 5000);
        assertEquals(StudentsActivity.class, screen.activity().getClass());
        assertTrue(!screen.text().contains("\"赵小刚\"")); // of 一年级2班
        screen.tap("张小明");
        screen.tap("完成");
        screen.tap("提交");
        screen.waitFor("小组(3)", 5000);
        JsonObject added = store.first("groups", "Name", "第三组");
        assertNotNull(added);
        assertEquals("C0101", added.get("ClassId").getAsString());
        assertEquals(1, store.where("groupMembers", "GroupId", added.get("Id").getAsString()).size());

        screen.tap("小组(3)");
        assertTrue(screen.text().contains("\"第三组\""));
        screen.tap("管理");
        screen.tap("管理小组");
        screen.waitFor("第二组", 5000);
        assertEquals(GroupsActivity.class, screen.activity().getClass());
        ((View) screen.find("第二组").getParent()).findViewById(com.albevik.manage.R.id.item_group_delete).performClick();
        screen.settle(800);
        screen.tap("确定");
        screen.settle(2000);
        assertNull(store.first("groups", "Name", "第二组"));
        assertTrue(store.where("groupMembers", "GroupId", "GR31").isEmpty());
        assertTrue(!screen.text().contains("\"第二组\""));
        // 第一组 renamed and the groups saved: the class's groups are the server's, and stay so when opened again.
        screen.tap("第一组");
        screen.type("第一组", "彩虹组");
        screen.tap("确定");
        screen.tap("保存修改");
        screen.waitFor("学生(2)", 5000); // the groups screen shows 彩虹组 too: wait for the manager
        screen.waitFor("彩虹组", 5000);
        assertEquals(StudentManagerActivity.class, screen.activity().getClass());
        String groups = screen.text();
        assertTrue(groups, groups.contains("\"第三组\"") && !groups.contains("第一组") && !groups.contains("第二组"));
        screen.tap("管理");
        screen.tap("管理小组");
        screen.waitFor("彩虹组", 5000);
        assertTrue(screen.text(), !screen.text().contains("第二组"));

        JsonObject parent = store.first("accounts", "UserId", "P02"); // StudentIds "ST02,ST03"
        store.put(parent, "Password", "654321");
        screen.back();
        screen.tap("学生(2)"); // 一年级1班's own: 赵小刚 is of 一年级2班
        screen.tap("李小红");
        screen.waitFor("重置家长密码", 5000);
        screen.tap("重置家长密码");
        screen.tap("确定");
        screen.settle(2000);
        assertEquals("123456", parent.get("Password").getAsString());

        // 删除学生 shows the delete buttons; a student deleted leaves the server and the list.
        screen.back();
        int students = store.where("students", "ClassId", "C0101").size();
        // The rows the app keeps of the class's students for another term year stay.
        List<StudentEntity> past = CacheManager.getInstance().getDaoSession().getStudentEntityDao().queryBuilder()
                .where(StudentEntityDao.Properties.ClassId.eq("C0101")).list();
        for (StudentEntity s : past) { s.setTermYear("2019"); s.setUniqueId(s.getUniqueId() + "2019"); }
        CacheManager.getInstance().saveStudents(past);
        screen.tap("管理");
        screen.tap("删除学生");
        screen.tap("item_student_delete");
        screen.tap("确定");
        screen.settle(2000);
        assertEquals(students - 1, store.where("students", "ClassId", "C0101").size());
        assertTrue(screen.text(), screen.text().contains("学生(" + (students - 1) + ")") && !screen.text().contains("数据加载中"));
        assertEquals(past.size(), CacheManager.getInstance().getDaoSession().getStudentEntityDao().queryBuilder()
                .where(StudentEntityDao.Properties.TermYear.eq("2019")).count());
    }
}

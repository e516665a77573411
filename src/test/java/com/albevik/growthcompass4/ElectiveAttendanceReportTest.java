package com.albevik.growthcompass4;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import com.albevik.growthcompass4.elective.R;
import com.albevik.growthcompass4.elective.ui.report.attendance.ElectiveAttendanceReportActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppHost;
import start.Flows;
import start.Screen;

import java.io.File;
import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * Attendance report: the teachers' elective list's overflow menu item 考勤统计 opens the
 * absence report of the term, each absent member with the elective, the class and the absences counted from
 * the stored attendance (赵小刚 of 书法社: two in the term, one before it); 导出 writes them to an Excel file.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectiveAttendanceReportTest {
    @BeforeClass
    public static void host() {
        AppHost.server();
    }

    @Test
    public void overflowMenuOpensTheAbsenceCounts() throws Exception {
        Screen screen = Flows.home("teacher1", "123456");
        Flows.menu(screen, "选课活动");
        screen.waitFor("书法社", 5000);
        Menu menu = toolbar(screen.activity().getWindow().getDecorView()).getMenu();
        MenuItem item = menu.findItem(R.id.menu_attendance);
        assertEquals("考勤统计", String.valueOf(item.getTitle()));
        menu.performIdentifierAction(item.getItemId(), 0);
        screen.waitFor("赵小刚", 5000);
        assertEquals(ElectiveAttendanceReportActivity.class, screen.activity().getClass());
        View row = (View) screen.find("赵小刚").getParent();
        assertEquals("书法社", ((android.widget.TextView) row.findViewById(R.id.tv_active)).getText().toString());
        assertEquals("一年级2班", ((android.widget.TextView) row.findViewById(R.id.tv_class)).getText().toString());
        assertEquals("2", ((android.widget.TextView) row.findViewById(R.id.tv_count)).getText().toString());

        // 导出 writes the rows shown to 缺勤统计.xls (storage allowed) and offers it to share.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.tap("导出");
        screen.settle(3000);
        Intent chooser = screen.nextOutsideStart();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? screen.activity().getExternalFilesDir("excel") : screen.activity().getFilesDir();
        File file = new File(dir, "缺勤统计.xls");
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        assertEquals("赵小刚", sheet.getCell(0, 1).getContents());
        assertEquals("2", sheet.getCell(3, 1).getContents());

        // An elective with no absences (合唱团) reloads to an empty list: the rows go, the empty view shows.
        screen.tap("全部");
        screen.tap("合唱团");
        screen.waitFor("暂无数据", 5000);
        assertFalse(screen.shows("赵小刚"));
    }

    private static Toolbar toolbar(View v) {
        if (v instanceof Toolbar) return (Toolbar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Toolbar t = toolbar(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}

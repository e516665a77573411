package start;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;
import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import static org.robolectric.Shadows.shadowOf;

/** Steps a person takes on the way to the screens under test, through the app's own screens. */
public final class Flows {
    private Flows() {
    }

    /** First launch: agree to the terms, wait out the countdown, pick the seeded area and school. */
    public static Screen toLogin() {
        return toLogin(Screen.launch());
    }

    /** The first launch's steps on the app just started (on a phone of its own too: Screen.relaunch(kind)). */
    public static Screen toLogin(Screen screen) {
        screen.tap("同意");
        screen.waitFor("示范区", 30000);
        screen.tap("示范区");
        screen.waitFor("成长实验小学", 30000);
        screen.tap("成长实验小学");
        screen.tap("确定");
        screen.settle(500);
        return screen;
    }

    /** Types a user name and password, agrees to the terms and taps login. */
    public static void logIn(Screen screen, String user, String password) {
        screen.type("et_userName", user);
        screen.type("et_password", password);
        if (!screen.text().contains("#protocolCheck (checked)")) screen.tap("protocolCheck");
        screen.tap("btn_login");
        screen.settle(4000);
    }

    /** From the first launch, logs the user in and closes the school notice over the home tab. */
    public static Screen home(String user, String password) {
        Screen screen = toLogin();
        logIn(screen, user, password);
        screen.waitFor("我知道了", 10000);
        screen.tap("我知道了");
        return screen;
    }

    /**
     * Opens a menu where a person finds it: the home grid (paging sideways to it), the parent home's menu dialog
     * (ivMenu), or, for "DIRECTORY/NAME", the directory that holds it.
     */
    public static void menu(Screen screen, String path) {
        String[] names = path.split("/");
        if (!screen.shows(names[0]) && screen.shows("ivMenu")) screen.tap("ivMenu");
        for (String name : names) {
            for (int page = 0; page < 8 && !screen.shows(name); page++) {
                screen.scroll(screen.shows("rv_menu") ? "rv_menu" : "recyclerView", "down");
            }
            screen.tap(name);
            screen.settle(1000);
        }
    }

    /** 学科评价 → 一年级1班 → the student → 认真听讲 → 提交: a teacher's evaluation of the student on that sub-index of 学习习惯. */
    public static void evaluate(Screen screen, String student) {
        menu(screen, "学科评价");
        screen.waitFor("一年级1班", 5000);
        screen.tap("一年级1班");
        screen.waitFor(student, 5000);
        screen.tap(student);
        screen.waitFor("学习习惯", 5000);
        screen.tap("认真听讲");
        screen.tap("提交");
        screen.settle(3000);
    }

    /** Attaches the gallery's first picture (Screen.gallery) to the screen's attachment list (+ 添加附件) through the album. */
    public static void attachPicture(Screen screen) {
        screen.tap("+ 添加附件");
        screen.waitFor("check_box", 10000);
        screen.tap("check_box");
        screen.tap("album_menu_finish");
    }

    /** Taps the screen's toolbar item 导出 (storage allowed): the first sheet of the .xls written, a line a row, cells space-separated. */
    public static String exportedRows(Screen screen) throws Exception {
        Activity activity = screen.activity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.tap("导出");
        screen.settle(3000);
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? activity.getExternalFilesDir("excel") : activity.getFilesDir();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".xls"));
        if (files == null || files.length != 1) throw new AssertionError("exports in " + dir + ": " + Arrays.toString(files));
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        StringBuilder rows = new StringBuilder();
        for (int r = 0; r < sheet.getRows(); r++) {
            rows.append(Arrays.stream(sheet.getRow(r)).map(Cell::getContents).collect(Collectors.joining(" "))).append('\n');
        }
        return rows.toString();
    }
}

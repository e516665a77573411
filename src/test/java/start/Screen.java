package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RatingBar;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewpager.widget.ViewPager;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would: starts the launcher activity, starts each
 * activity the app asks for, finishes them, and taps, types, scrolls and reads the screen.
 * Used by the start command (StartSession) and by the tests.
 */
public class Screen {
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final ShadowActivity.IntentForResult started;
        Entry(ActivityController<? extends Activity> c, ShadowActivity.IntentForResult s) { controller = c; started = s; }
    }

    private final List<Entry> stack = new ArrayList<>();
    private int toastsSeen;

    /** Starts the app's launcher activity, as a tap on its icon does. */
    public static Screen launch() {
        Screen screen = new Screen();
        screen.startLauncher();
        return screen;
    }

    private void startLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        start(main, null);
        settle(1000);
    }

    /** Closes every screen of the app and starts it again from its icon; what the app stored stays. */
    public void relaunch() {
        closeAll();
        startLauncher();
    }

    private void closeAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.remove(i).controller;
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        while (nextStarted() != null) { } // what the closed screens asked to open goes with them
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final java.util.Map<String, java.util.Map<String, java.util.Map<String, ?>>> prefsAside = new java.util.HashMap<>();
    private final java.util.Map<String, List<String>> grantsAside = new java.util.HashMap<>();

    /**
     * Starts the app of the other kind ("parent" or "teacher", app.parentApp) on a phone of its own, against the same
     * server. Each phone keeps its own app data and permissions: its preferences, databases and files are set aside while
     * the other phone is in use, and the app's in-memory state of the signed-in user goes, as with a process of its own.
     */
    public void relaunch(String kind) throws Exception {
        if (!kind.matches("parent|teacher")) throw new IllegalArgumentException("relaunch parent | relaunch teacher");
        String was = Boolean.getBoolean("app.parentApp") ? "parent" : "teacher";
        closeAll();
        if (!kind.equals(was)) {
            settle(500);
            Application application = RuntimeEnvironment.getApplication();
            android.app.QueuedWork.waitToFinish(); // preferences written as files
            java.util.Map<String, java.util.Map<String, ?>> mine = new java.util.HashMap<>();
            String[] names = new File(application.getDataDir(), "shared_prefs").list();
            for (String name : names == null ? new String[0] : names) { // each file's entries set aside, the other phone's put back
                if (!name.endsWith(".xml")) continue;
                android.content.SharedPreferences p = application.getSharedPreferences(name.substring(0, name.length() - 4), Context.MODE_PRIVATE);
                mine.put(name.substring(0, name.length() - 4), new java.util.HashMap<>(p.getAll()));
                p.edit().clear().commit();
            }
            prefsAside.put(was, mine);
            for (java.util.Map.Entry<String, java.util.Map<String, ?>> file : prefsAside.getOrDefault(kind, new java.util.HashMap<>()).entrySet()) {
                android.content.SharedPreferences.Editor e = application.getSharedPreferences(file.getKey(), Context.MODE_PRIVATE).edit();
                file.getValue().forEach((k, v) -> {
                    if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
                    else if (v instanceof Integer) e.putInt(k, (Integer) v);
                    else if (v instanceof Long) e.putLong(k, (Long) v);
                    else if (v instanceof Float) e.putFloat(k, (Float) v);
                    else if (v instanceof java.util.Set) e.putStringSet(k, (java.util.Set<String>) v);
                    else e.putString(k, (String) v);
                });
                e.commit();
            }
            app.util.CacheManager.getInstance().getDaoSession().getDatabase().close(); // the folders moved aside and back
            for (String dir : new String[] {"databases", "files"}) {
                File d = new File(application.getDataDir(), dir);
                if (d.exists() && !d.renameTo(new File(application.getDataDir(), dir + "." + was))) throw new java.io.IOException("can't set aside " + d);
                if (!new File(application.getDataDir(), dir + "." + kind).renameTo(d)) d.mkdirs();
            }
            app.util.CacheManager.init(application);
            String[] asked = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            List<String> granted = new ArrayList<>();
            for (String permission : asked) if (application.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) granted.add(permission);
            grantsAside.put(was, granted);
            shadowOf(application).denyPermissions(asked);
            shadowOf(application).grantPermissions(grantsAside.getOrDefault(kind, new ArrayList<>()).toArray(new String[0]));
            // the app's in-memory caches of the user and the school, as its own sign-out and cache clearing drop them
            com.albevik.base.common.Commons.Companion.getInstance().reset();
            app.util.ActiveEntityCache.getInstance().clearCache();
            app.util.CourseTableCache.Companion.getInstance().clearCache();
            app.util.MenuLiveData.INSTANCE.clearMenus();
            app.util.CacheSeriesManager.INSTANCE.clearCache();
            app.util.CacheStateManager.getInstance().invalidateAll();
            app.evaluate2.EvaluateCountCache.INSTANCE.clear();
        }
        System.setProperty("app.parentApp", String.valueOf(kind.equals("parent")));
        startLauncher();
    }

    /** Starts one activity directly (tests that begin past the login). */
    public static Screen open(Class<? extends Activity> cls, Intent intent) {
        Screen screen = new Screen();
        screen.start(intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent.setClass(RuntimeEnvironment.getApplication(), cls), null);
        screen.settle(1000);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, ShadowActivity.IntentForResult started) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) top().controller.pause();
            List<Entry> cleared = new ArrayList<>(); // a new task of its own closes the screens of the old one
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) { cleared.addAll(stack); stack.clear(); }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(c, started));
            anyActivity = c.get();
            c.setup();
            if (!stack.isEmpty() && stack.size() > 1) stack.get(stack.size() - 2).controller.stop();
            for (int i = cleared.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> old = cleared.get(i).controller;
                if (i == cleared.size() - 1) old.stop();
                if (!old.get().isDestroyed()) old.destroy();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /**
     * Runs a service the app starts (an upload's work queue, the cache sync), as the system does. Robolectric
     * lists a bound service's intent here too: a service without a start command of its own (the update
     * download) is only bound, and the real binding (AppHost) creates it.
     */
    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
            if (cls != null && Service.class.isAssignableFrom(cls)
                    && cls.getMethod("onStartCommand", Intent.class, int.class, int.class).getDeclaringClass() != Service.class) {
                Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new IllegalStateException("no service " + intent.getComponent(), e);
        }
    }

    private Entry top() { return stack.get(stack.size() - 1); }

    private Activity anyActivity;
    private final List<Intent> outside = new ArrayList<>();
    private int outsideShown;

    /** The next thing the app asked another app to show (a share chooser, a browser), or null. */
    public Intent nextOutsideStart() {
        return outside.isEmpty() ? null : outside.remove(0);
    }

    /**
     * The next activity the app asked to start, from any context. Robolectric keeps every start twice (a list
     * with the request codes and a plain one, both global): taking one from each keeps the two in step.
     */
    private ShadowActivity.IntentForResult nextStarted() {
        if (anyActivity == null) return null;
        ShadowActivity.IntentForResult next = shadowOf(anyActivity).getNextStartedActivityForResult();
        if (next != null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next;
    }

    /** The activity in front, or null when the app has closed. */
    public Activity activity() { return stack.isEmpty() ? null : top().controller.get(); }

    /** Runs the main looper and background work for about ms milliseconds of real time. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (++frames % 4 == 0) drawFrame();
            boolean changed = true;
            while (changed) {
                changed = false;
                ShadowActivity.IntentForResult next = nextStarted();
                if (next != null && next.intent.getComponent() != null) {
                    start(next.intent, next);
                    changed = true;
                } else if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    permissionAsked = next.intent; // the system's permission dialog, which the front screen waits on
                    permissionAsker = activity();
                    changed = true;
                } else if (next != null) {
                    outside.add(next.intent);
                    changed = true;
                }
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                if (service != null) {
                    runService(service);
                    changed = true;
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Activity a = stack.get(i).controller.get();
                    if (a.isFinishing() || a.isDestroyed()) {
                        finish(i);
                        changed = true;
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            try { Thread.sleep(15); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    private Bitmap frame;
    private int frames;

    /** Draws the front screen's windows (its dialogs too) as the display does each frame, which runs scroll and page animations. */
    private void drawFrame() {
        if (activity() == null) return;
        View decor = activity().getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        for (View window : roots()) window.draw(canvas);
    }

    private void finish(int index) {
        Entry e = stack.remove(index);
        Activity a = e.controller.get();
        ShadowActivity sa = shadowOf(a);
        boolean wasTop = index == stack.size();
        if (!a.isDestroyed()) e.controller.pause().stop().destroy();
        if (wasTop && !stack.isEmpty()) {
            Entry below = top();
            if (e.started != null && e.started.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(e.started.intent, sa.getResultCode(), sa.getResultIntent());
            }
            below.controller.restart().resume();
        }
    }

    // ---- actions ----

    /** Lets the app run until the target shows (a person waits for a list to load), at most ms. */
    public void waitFor(String target, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            if (shows(target)) return;
            settle(100);
        }
        throw new IllegalStateException("'" + target + "' did not show within " + ms + " ms");
    }

    /**
     * A view by id name or text (one with neither by its class, the toolbar's ← by "up", as text() shows them); "TEXT#N" is the
     * N-th such view, "ID@ROW-TEXT" the view ID in the row that shows ROW-TEXT.
     */
    public View find(String target) {
        View v = findOrNull(target, roots());
        if (v == null) throw new IllegalArgumentException("nothing on screen matches '" + target + "'");
        return v;
    }

    /** Whether the target is on screen now (a view, or an item of the toolbar's menu). */
    public boolean shows(String target) {
        if (findOrNull(target, roots()) != null) return true;
        for (MenuItem item : menuItems()) if (target.contentEquals(item.getTitle())) return true;
        return false;
    }

    /**
     * The view a finger reaches: in the front window, down to the topmost dialog (a dialog covers what is under it).
     * A person waits a moment for a dialog such as a loading one to go.
     */
    private View reach(String target) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; settle(100)) {
            View v = findOrNull(target, touchRoots());
            if (v != null) return v;
        }
        if (findOrNull(target, roots()) != null) throw new IllegalArgumentException("a dialog covers '" + target + "'");
        return find(target);
    }

    private View findOrNull(String target, List<View> roots) {
        for (View root : roots) {
            View v = find(root, target);
            if (v != null) return v;
        }
        int hash = target.lastIndexOf('#');
        if (hash > 0 && target.substring(hash + 1).matches("\\d+")) {
            List<View> all = new ArrayList<>();
            for (View root : roots) findAll(root, target.substring(0, hash), all);
            int n = Integer.parseInt(target.substring(hash + 1));
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
        int at = target.indexOf('@');
        if (at > 0) {
            String id = target.substring(0, at);
            View row = findOrNull(target.substring(at + 1), roots);
            for (View p = row; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                View v = find(p, id);
                if (v != null) return v;
            }
        }
        return null;
    }

    private void findAll(View v, String target, List<View> out) {
        View self = find(v, target);
        if (self == null) return;
        if (self == v) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) findAll(g.getChildAt(i), target, out);
        }
    }

    private View find(View v, String target) {
        if (!v.isShown() || !v.getGlobalVisibleRect(onScreen)) return null;
        if (target.equals(idName(v)) || target.equals(nameless(v))) return v;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (target.contentEquals(t.getText()) || (t.getText().length() == 0 && t.getHint() != null && target.contentEquals(t.getHint()))) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), target);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view as a finger does, a touch where it shows (see touch): what is under the finger takes it (a label's row, a banner's page). */
    public void tap(String target) {
        for (View root : touchRoots()) {
            ClickableSpan link = link(root, target);
            if (link != null && find(root, target) == null) {
                link.onClick(linkView);
                settle(800);
                return;
            }
        }
        View v = findOrNull(target, touchRoots());
        if (v == null) {
            for (MenuItem item : touchMenuItems()) {
                if (target.contentEquals(item.getTitle())) {
                    Menu menu = menuOf(item);
                    menu.performIdentifierAction(item.getItemId(), 0);
                    settle(800);
                    return;
                }
            }
            v = reach(target);
        }
        touch(v);
        settle(800);
    }

    /**
     * A finger down and up on the view's visible part, through the window that shows it: what is under it takes it. The finger
     * lands at the centre, else (a list drawn over it there) at the first point of a grid over the view where it shows.
     */
    private void touch(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        float x = r.exactCenterX(), y = r.exactCenterY();
        float[] at = {0.5f, 0.25f, 0.75f, 0.1f, 0.9f};
        search:
        for (float fy : at) {
            for (float fx : at) {
                View top = taker(v.getRootView(), r.left + r.width() * fx, r.top + r.height() * fy);
                if (top == null || within(top, v) || within(v, top)) { x = r.left + r.width() * fx; y = r.top + r.height() * fy; break search; }
            }
        }
        press(v.getRootView(), x, y);
    }

    /** A finger down and up at the point of the window. */
    private static void press(View window, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The topmost view at the point that takes a touch (a clickable view or a list), or null. */
    private View taker(View v, float x, float y) {
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y)) return null;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View t = taker(((ViewGroup) v).getChildAt(i), x, y);
            if (t != null) return t;
        }
        return v.isClickable() || v instanceof RecyclerView || v instanceof AbsListView ? v : null;
    }

    private static boolean within(View inner, View outer) {
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == outer) return true;
        return false;
    }

    private View linkView;

    /** A link (ClickableSpan) in a visible text whose words are the target, as in "agree to the terms". */
    private ClickableSpan link(View v, String target) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) v).getText();
            int at = text.toString().indexOf(target);
            if (at >= 0) {
                for (ClickableSpan span : text.getSpans(at, at + target.length(), ClickableSpan.class)) {
                    linkView = v;
                    return span;
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ClickableSpan found = link(g.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Touches the n-th star of a rating bar: a finger's touch at that star, which the bar's own listener hears. */
    public void rate(String target, int n) {
        View v = reach(target);
        if (!(v instanceof RatingBar)) throw new IllegalArgumentException(target + " is no rating bar");
        RatingBar bar = (RatingBar) v;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (n - 0.5f) / bar.getNumStars();
        press(bar.getRootView(), x, at[1] + bar.getHeight() / 2f);
        settle(800);
    }

    public void longTap(String target) {
        View v = reach(target);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        settle(800);
    }

    public void type(String target, String text) {
        View v = reach(target);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(target + " is no text field");
        v.requestFocus();
        CharSequence error = ((EditText) v).getError();
        ((EditText) v).setText(text);
        // Typing clears the field's error, as Android's key input does, unless the edit itself set one.
        if (((EditText) v).getError() == error) ((EditText) v).setError(null);
        settle(300);
    }

    /** Scrolls a list, pager or scroll view: to a position, or one screen "down"/"up". */
    public void scroll(String target, String where) {
        View v = reach(target);
        while (!(v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof HorizontalScrollView || v instanceof ViewPager || v instanceof androidx.core.widget.NestedScrollView)
                && v.getParent() instanceof View) v = (View) v.getParent();
        boolean down = !"up".equals(where) && !"left".equals(where);
        boolean sideways = "right".equals(where) || "left".equals(where) || (v instanceof RecyclerView
                && !v.canScrollVertically(1) && !v.canScrollVertically(-1) && ((RecyclerView) v).getLayoutManager() != null
                && ((RecyclerView) v).getLayoutManager().canScrollHorizontally() && !where.matches("\\d+"));
        // a swipe up or down on a view that can't scroll that way (a list laid out whole in a page) moves the nearest one around it that can
        for (View p = v; !sideways && !(v instanceof ViewPager) && !where.matches("\\d+") && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.canScrollVertically(down ? 1 : -1)) { v = p; break; }
        }
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            p.setCurrentItem(where.matches("\\d+") ? Integer.parseInt(where) : p.getCurrentItem() + (down ? 1 : -1));
        } else if (sideways) { // a swipe: one page (a screen's width) to the side, settling as the list does
            int dx = down ? v.getWidth() : -v.getWidth();
            if (v instanceof RecyclerView) ((RecyclerView) v).smoothScrollBy(dx, 0);
            else if (v instanceof HorizontalScrollView) ((HorizontalScrollView) v).smoothScrollBy(dx, 0);
            else v.scrollBy(dx, 0);
            settle(1000);
        } else if (v instanceof RecyclerView) {
            if (where.matches("\\d+")) ((RecyclerView) v).scrollToPosition(Integer.parseInt(where));
            else v.scrollBy(0, down ? v.getHeight() : -v.getHeight());
        } else if (v instanceof AbsListView) {
            if (where.matches("\\d+")) ((AbsListView) v).setSelection(Integer.parseInt(where));
            else ((AbsListView) v).smoothScrollBy(down ? v.getHeight() : -v.getHeight(), 0);
        } else {
            v.scrollBy(0, down ? v.getHeight() : -v.getHeight());
        }
        settle(300);
    }

    /** Back goes to the front window: a dialog or popup of the front screen, else the screen itself. */
    public void back() {
        List<View> roots = roots();
        if (roots.size() > 1) {
            View top = roots.get(0);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (activity() != null) {
            activity().onBackPressed();
        }
        settle(500);
    }

    // ---- the world around the app: permission answers, the cameras, the gallery ----

    private Intent permissionAsked;
    private Activity permissionAsker;

    /** The permissions the system's request that the front screen waits on asks for, or null. */
    public String[] permissionRequest() {
        return permissionAsked == null || permissionAsker != activity() ? null
                : permissionAsked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /** Answers the system's permission request, as a person taps allow or deny: its result comes back as the system's does. */
    public void answerPermission(boolean allow) {
        String[] names = permissionRequest();
        if (names == null) throw new IllegalStateException("no permission request on screen");
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
        Intent asked = permissionAsked;
        permissionAsked = null;
        shadowOf(activity()).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle(800);
    }

    /** Holds a code up to the scanner's camera (the stand-in CameraPreview). */
    public void camera(String code) {
        cn.bertsir.zbar.CameraPreview.show(code);
        settle(1500);
    }

    /** Holds a face (a face-coloured disc in the middle of the frame) or nobody up to the face camera. */
    public void face(boolean someone) {
        View decor = activity().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 300), h = Math.max(decor.getHeight(), 300);
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        if (!someone) {
            util.CameraController.show(photo);
        } else {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(240, 200, 170));
            new Canvas(photo).drawCircle(w / 2f, h / 2f, w / 6f, paint);
            util.CameraController.show(photo, new RectF(w / 3f, h / 2f - w / 6f, w * 2 / 3f, h / 2f + w / 6f));
        }
        settle(1500);
    }

    /** Puts n plain pictures in the phone's gallery (its media store), as the album picker reads it. */
    public static void gallery(int n) throws java.io.IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<File> photos = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            File photo = new File(app.getExternalFilesDir(null), "photo" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.HSVToColor(new float[] {i * 67 % 360, 0.6f, 0.9f}));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(photo);
        }
        ShadowContentResolver.registerProviderInternal("media", new Gallery(photos));
    }

    private static class Gallery extends ContentProvider {
        private final List<File> photos;

        Gallery(List<File> photos) {
            this.photos = photos;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return cursor;
            for (File photo : photos) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String c = projection[i];
                    row[i] = c.equals(MediaStore.Images.Media.DATA) ? photo.getPath()
                            : c.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera"
                            : c.equals(MediaStore.Images.Media.MIME_TYPE) ? "image/jpeg"
                            : c.equals(MediaStore.Images.Media.SIZE) ? photo.length()
                            : c.equals(MediaStore.Images.Media.DATE_ADDED) ? photo.lastModified() / 1000 : 0;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Saves the activity with any dialogs over it (centred, as they show) as a PNG file. */
    public void screenshot(String file) throws Exception {
        View decor = activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            if (r == decor) continue;
            canvas.save();
            canvas.translate((decor.getWidth() - r.getWidth()) / 2f, (decor.getHeight() - r.getHeight()) / 2f);
            r.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- reading the screen ----

    /**
     * The front screen's windows, the topmost first: its dialogs and popups showing (the windows the app added, newest
     * on top), then the activity. Windows of screens behind it are not on screen.
     */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity a = activity();
        if (a == null) return roots;
        View decor = a.getWindow().getDecorView();
        List<View> windows;
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            windows = new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w != decor && w.isShown() && owner(w) == a) roots.add(w);
        }
        roots.add(decor);
        return roots;
    }

    /** The windows a finger reaches: from the top down to the first dialog (a modal window), which covers what is under it. */
    private List<View> touchRoots() {
        List<View> roots = roots();
        for (int i = 0; i < roots.size() - 1; i++) {
            ViewGroup.LayoutParams p = roots.get(i).getLayoutParams();
            if (p instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) p).type < WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && (((WindowManager.LayoutParams) p).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
                return roots.subList(0, i + 1);
            }
        }
        return roots;
    }

    /** The toolbar items a finger reaches: none while a dialog covers the screen. */
    private List<MenuItem> touchMenuItems() {
        return activity() != null && touchRoots().contains(activity().getWindow().getDecorView()) ? menuItems() : new ArrayList<>();
    }

    private static Activity owner(View window) {
        Context c = window.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The items of the front screen's toolbars' menus (the ⋮ overflow and the action buttons). */
    private List<MenuItem> menuItems() {
        List<MenuItem> items = new ArrayList<>();
        menus.clear(); // the items of the screen now, not of screens gone
        if (activity() != null) menuItems(activity().getWindow().getDecorView(), items);
        return items;
    }

    private void menuItems(View v, List<MenuItem> out) {
        if (!v.isShown()) return;
        if (v instanceof Toolbar) {
            Menu menu = ((Toolbar) v).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible() && item.isEnabled() && item.getTitle() != null) { out.add(item); menus.put(item, menu); }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) menuItems(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private final java.util.Map<MenuItem, Menu> menus = new java.util.HashMap<>();

    private Menu menuOf(MenuItem item) { return menus.get(item); }

    /** The activity in front, the new toast, and the text and ids of every visible view. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        Activity a = activity();
        sb.append("== ").append(a == null ? "(app closed)" : a.getClass().getName()).append('\n');
        int shown = ShadowToast.shownToastCount();
        if (shown > toastsSeen) sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toastsSeen = shown;
        for (int i = Math.min(outsideShown, outside.size()); i < outside.size(); i++) {
            sb.append("-- handed to another app: ").append(outside.get(i).getAction()).append('\n');
        }
        outsideShown = outside.size();
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i) != a.getWindow().getDecorView()) {
                sb.append(roots.get(i).getClass().getSimpleName().contains("Popup") ? "-- popup\n" : "-- dialog\n");
            }
            dump(roots.get(i), sb, 0);
        }
        List<String> titles = new ArrayList<>();
        for (MenuItem item : menuItems()) titles.add(item.getTitle().toString());
        if (!titles.isEmpty()) sb.append("-- menu: ").append(String.join(" | ", titles)).append('\n');
        String[] asked = permissionRequest();
        if (asked != null) sb.append("-- permission request: ").append(String.join(", ", asked)).append(" (allow | deny)\n");
        return sb.toString();
    }

    private final android.graphics.Rect onScreen = new android.graphics.Rect();

    private void dump(View v, StringBuilder sb, int depth) {
        // a web view has no engine here to size it (0x0); shown, it shows its page
        if (!v.isShown() || (!v.getGlobalVisibleRect(onScreen) && !(v instanceof WebView))) return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof TextView ? ((TextView) v).getHint() : null;
        CharSequence error = v instanceof TextInputLayout ? ((TextInputLayout) v).getError() : null;
        String nameless = nameless(v);
        boolean has = id != null || (text != null && text.length() > 0) || v.getContentDescription() != null || error != null
                || nameless != null || v instanceof RatingBar || v instanceof WebView;
        if (has) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if ("up".equals(nameless)) sb.append(" ← (up)");
            if (id != null) sb.append(" #").append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            else if (hint != null) sb.append(" (hint \"").append(hint).append("\")");
            if (v.getContentDescription() != null) sb.append(" [").append(v.getContentDescription()).append(']');
            if (error != null) sb.append(" (error \"").append(error).append("\")");
            if (v instanceof android.widget.Checkable) sb.append(((android.widget.Checkable) v).isChecked() ? " (checked)" : " (unchecked)");
            if (v instanceof TextView && ((TextView) v).getError() != null) sb.append(" (error \"").append(((TextView) v).getError()).append("\")");
            if (v instanceof RatingBar) sb.append(" (rating ").append(((RatingBar) v).getRating()).append(" of ").append(((RatingBar) v).getNumStars()).append(')');
            if (v instanceof WebView) sb.append(page(shadowOf((WebView) v).getLastLoadedUrl()));
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb, has ? depth + 1 : depth);
        }
    }

    private final java.util.Map<String, String> pages = new java.util.HashMap<>();

    /** The address a web view loaded and what came back (status, title, text), as its engine fetches it once (a page on this machine only). */
    private String page(String url) {
        if (url == null) return " (no page)";
        return " (page " + url + ": " + pages.computeIfAbsent(url, u -> {
            try {
                java.net.URL address = new java.net.URL(u);
                if (!address.getHost().matches("127\\.0\\.0\\.1|localhost")) return "not fetched, not on this machine";
                java.net.HttpURLConnection c = (java.net.HttpURLConnection) address.openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(10000);
                int status = c.getResponseCode();
                java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
                String body = in == null ? "" : new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title>(.*?)</title>").matcher(body);
                String words = body.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                return status + " " + c.getResponseMessage() + (title.find() ? ", title \"" + title.group(1).trim() + "\"" : "")
                        + ", text \"" + (words.length() > 300 ? words.substring(0, 300) + "…" : words) + "\"";
            } catch (java.io.IOException e) {
                return "no answer, " + e;
            }
        }) + ")";
    }

    /**
     * The name of a view a finger can act on that shows nothing to name it by (no id, text or description, nor any such
     * view inside): "up" for a toolbar's navigation arrow (←), else its class, as the printout shows it.
     */
    private static String nameless(View v) {
        if (v instanceof ImageButton && v.getParent() instanceof Toolbar && ((ImageButton) v).getDrawable() != null
                && ((ImageButton) v).getDrawable() == ((Toolbar) v.getParent()).getNavigationIcon()) return "up";
        return (v.isClickable() || v.isLongClickable()) && !named(v) ? v.getClass().getSimpleName() : null;
    }

    private static boolean named(View v) {
        if (!v.isShown()) return false;
        if (idName(v) != null || v.getContentDescription() != null || (v instanceof TextView && ((TextView) v).getText().length() > 0)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (named(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }
}

package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        Screen screen = new Screen();
        screen.start(main, null);
        screen.settle(1000);
        return screen;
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
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(c, started));
            c.setup();
            if (!stack.isEmpty() && stack.size() > 1) stack.get(stack.size() - 2).controller.stop();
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
                ShadowActivity.IntentForResult next = activity() == null
                        ? null : shadowOf(activity()).getNextStartedActivityForResult();
                if (next == null && activity() == null) {
                    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    if (i != null) next = new ShadowActivity.IntentForResult(i, -1, null);
                }
                if (next != null && next.intent.getComponent() != null) {
                    start(next.intent, next);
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

    /** Draws the activity as the display does each frame, which runs scroll and page animations. */
    private void drawFrame() {
        if (activity() == null) return;
        View decor = activity().getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        decor.draw(new Canvas(frame));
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
            for (View root : roots()) {
                if (find(root, target) != null) return;
            }
            settle(100);
        }
        throw new IllegalStateException("'" + target + "' did not show within " + ms + " ms");
    }

    public View find(String target) {
        for (View root : roots()) {
            View v = find(root, target);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("nothing on screen matches '" + target + "'");
    }

    private View find(View v, String target) {
        if (!v.isShown() || !v.getGlobalVisibleRect(onScreen)) return null;
        if (target.equals(idName(v))) return v;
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

    /** Taps the view; a label inside a clickable row taps the row, as a finger would. */
    public void tap(String target) {
        for (View root : roots()) {
            ClickableSpan link = link(root, target);
            if (link != null && find(root, target) == null) {
                link.onClick(linkView);
                settle(800);
                return;
            }
        }
        View v = find(target);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) { // a row of a list (a dialog's choices): the list's item click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                settle(800);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        settle(800);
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

    public void longTap(String target) {
        View v = find(target);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        settle(800);
    }

    public void type(String target, String text) {
        View v = find(target);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(target + " is no text field");
        v.requestFocus();
        ((EditText) v).setText(text);
        settle(300);
    }

    /** Scrolls a list, pager or scroll view: to a position, or one screen "down"/"up". */
    public void scroll(String target, String where) {
        View v = find(target);
        while (!(v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof HorizontalScrollView || v instanceof ViewPager || v instanceof androidx.core.widget.NestedScrollView)
                && v.getParent() instanceof View) v = (View) v.getParent();
        boolean down = !"up".equals(where);
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            p.setCurrentItem(where.matches("\\d+") ? Integer.parseInt(where) : p.getCurrentItem() + (down ? 1 : -1));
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

    public void back() {
        Dialog d = topDialog();
        if (d != null) d.onBackPressed(); else if (activity() != null) activity().onBackPressed();
        settle(500);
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

    private Dialog topDialog() {
        Dialog last = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) last = d;
        return last;
    }

    /** The windows on screen, the topmost first: each dialog showing, then the activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        }
        if (activity() != null) roots.add(activity().getWindow().getDecorView());
        return roots;
    }

    /** The activity in front, the new toast, and the text and ids of every visible view. */
    public String text() {
        StringBuilder sb = new StringBuilder();
        Activity a = activity();
        sb.append("== ").append(a == null ? "(app closed)" : a.getClass().getName()).append('\n');
        int shown = ShadowToast.shownToastCount();
        if (shown > toastsSeen) sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toastsSeen = shown;
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (a == null || roots.get(i) != a.getWindow().getDecorView()) sb.append("-- dialog\n");
            dump(roots.get(i), sb, 0);
        }
        return sb.toString();
    }

    private final android.graphics.Rect onScreen = new android.graphics.Rect();

    private void dump(View v, StringBuilder sb, int depth) {
        if (!v.isShown() || !v.getGlobalVisibleRect(onScreen)) return;
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof EditText ? ((EditText) v).getHint() : null;
        boolean has = id != null || (text != null && text.length() > 0) || v.getContentDescription() != null;
        if (has) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            else if (hint != null) sb.append(" (hint \"").append(hint).append("\")");
            if (v.getContentDescription() != null) sb.append(" [").append(v.getContentDescription()).append(']');
            if (v instanceof android.widget.Checkable) sb.append(((android.widget.Checkable) v).isChecked() ? " (checked)" : " (unchecked)");
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), sb, has ? depth + 1 : depth);
        }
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

/*
 * Walks a view and every descendant present at call time. For each, it reaches the view's click
 * listener by reflection and swaps it for a GuardedClick wrapping it. Each wrapper keeps its own
 * last-click time, so the interval counts per view.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Guards the click listeners of a view tree against double taps: a click within 500 ms of the
 * previous one on the same view is dropped.
 */
public class ClickHookUtil {

    private static final long MIN_INTERVAL = 500L;

    public void hook(View view) {
        if (view == null) {
            return;
        }
        wrap(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The walk is depth-first, and children added to a group after this call stay
                // unwrapped.
                hook(group.getChildAt(i));
            }
        }
    }

    private void wrap(View view) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            Object listener = field.get(listenerInfo);
            // Skipping an existing GuardedClick stops a second hook call on the same tree from
            // nesting wrappers.
            if (listener instanceof View.OnClickListener && !(listener instanceof GuardedClick)) {
                field.set(listenerInfo, new GuardedClick((View.OnClickListener) listener));
            }
        } catch (Exception ignored) {
            // A view whose listener can't be reached keeps it unguarded.
        }
    }

    private static final class GuardedClick implements View.OnClickListener {
        private final View.OnClickListener target;
        private long lastClickTime;

        GuardedClick(View.OnClickListener target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // lastClickTime moves only on accepted clicks. Taps at 1000, 1300 and 1500 ms run the
            // first, drop the second (300 < 500) and run the third.
            if (now - lastClickTime >= MIN_INTERVAL) {
                lastClickTime = now;
                target.onClick(v);
            }
        }
    }
}

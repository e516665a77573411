package app.listener;

import android.os.SystemClock;
import android.view.MenuItem;

/**
 * Swallows a menu item click that follows the previous one within 500 ms, so a double tap doesn't
 * run the action twice; other clicks go on to onOptionsItemSelected.
 */
public class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {

    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long now = SystemClock.elapsedRealtime();
        boolean tooFast = now - lastClickTime < MIN_INTERVAL;
        if (!tooFast) {
            lastClickTime = now;
        }
        return tooFast;
    }
}

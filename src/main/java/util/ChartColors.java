package util;

import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;

import app.util.ThemeManager;

/**
 * Colours of the app's progress and chart widgets, taken from the school's theme colour.
 */
public class ChartColors {
    /** The refresh spinner of a list turns in the theme colour. */
    public static void applyTo(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeColors(ThemeManager.getInstance().getThemeColor());
        }
    }
}

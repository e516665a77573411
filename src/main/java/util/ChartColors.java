package util;

import android.graphics.Color;

import com.banzhi.lib.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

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

    /** Colours of a chart's data sets, in order: the theme colour first, then a fixed palette. */
    public static List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();
        colors.add(ThemeManager.getInstance().getThemeColor());
        for (String c : new String[]{"#FFB74D", "#4DD0E1", "#F06292", "#81C784", "#9575CD", "#FF8A65", "#A1887F", "#90A4AE"}) {
            colors.add(Color.parseColor(c));
        }
        return colors;
    }
}

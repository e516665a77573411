// Stand-in for the com.banzhi.lib library (not served by any registry): the refresh directions a SwipeRefreshLayout allows.
package com.banzhi.lib.widget.refresh;

public interface SwipeRefresh {

    enum Mode {
        /** Neither pull-down refresh nor pull-up loading. */
        DISABLED,
        /** Pull-down refresh only. */
        PULL_FROM_START,
        /** Pull-down refresh and pull-up loading. */
        BOTH
    }
}

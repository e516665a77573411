// Stand-in for androidx core-ktx (no reachable registry serves it): View.isVisible, the one member the app calls here.
@file:JvmName("ViewKt")

package androidx.core.view

import android.view.View

/** VISIBLE when true, GONE when false. */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

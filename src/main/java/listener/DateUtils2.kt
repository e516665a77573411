package listener

import android.os.SystemClock
import android.view.View

/**
 * Hands a view's clicks to target, dropping a click that comes within 500 ms of the last one.
 */
class DateUtils2(private val target: View.OnClickListener) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= 500) {
            lastClickTime = now
            target.onClick(v)
        }
    }
}

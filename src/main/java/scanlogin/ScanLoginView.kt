package scanlogin

import com.banzhi.lib.base.IView

/**
 * The screen that confirms a login scanned from another device.
 */
interface ScanLoginView : IView {
    /** The login went through (or needs no more from this screen). */
    fun closeScreen()
}

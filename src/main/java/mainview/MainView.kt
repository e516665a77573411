/*
 * Main screen callbacks for login failure, face deletion, the delayed tick and showing the
 * version.
 */
package mainview

import app.ui.view.VersionView
import com.banzhi.lib.base.IView

interface MainView : IView, VersionView {
    fun onUserLoadFailed()
    fun onFaceDeleted()
    fun onTimeTick()
}

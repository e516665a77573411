/*
 * Screen contract that receives the non-null version information to display.
 */
package app.ui.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.request.VersionBean

interface VersionView : IView{
    fun showVersion(versionBean: VersionBean)
}

package app.scan.contract

import com.albevik.base.entity.MenuEntity
import com.banzhi.lib.base.IView

/**
 * The scan-to-evaluate screen: shows the activity menus that may be evaluated by scanning.
 */
interface ActiveScanView : IView {
    fun showMenus(menuList: List<MenuEntity>?)
}

/*
 * Screen contract that receives the function menu entries, possibly null.
 */
package assistant2

import com.banzhi.lib.base.IView
import com.albevik.base.entity.MenuEntity

/**
 * @readme:功能菜单
 */
interface MenuView :IView{
        fun showMenus(list: List<MenuEntity>?)
}

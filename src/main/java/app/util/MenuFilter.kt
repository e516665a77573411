/*
 * Walks a menu tree depth-first and appends to the caller's list each menu whose id appears in
 * usedMenus, stamped with that entry's order number. Unmatched menus are skipped, but their
 * children are still searched.
 */
package app.util

import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.UsedMenuEntity

class MenuFilter {
    companion object {
        fun filterMenus(
            menus: MutableList<MenuEntity>,
            datas: List<MenuEntity>?,
            usedMenus: List<UsedMenuEntity>?
        ) {
            // A parent is appended before its descendants; a null usedMenus adds nothing but still
            // recurses.
            datas?.forEach { data ->
                val index = usedMenus?.firstOrNull { tag ->
                    tag.menuId == data.menuId
                }
                index?.let { tag ->
                    val menu = EvalutionIndexInfoMapper.copy(data)
                    menu.orderNumber = tag.orderNum
                    menus.add(menu)
                }
                val childList = data.childMenusList
                if (childList != null && childList.isNotEmpty()) {
                    filterMenus(menus, data.childMenusList, usedMenus)
                }
            }
        }
    }
}

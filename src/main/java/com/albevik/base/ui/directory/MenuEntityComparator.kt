package com.albevik.base.ui.directory

import com.albevik.base.entity.MenuEntity

/**
 * Orders menus by their order number, ascending.
 */
class MenuEntityComparator : Comparator<MenuEntity> {
    override fun compare(a: MenuEntity, b: MenuEntity): Int = a.orderNumber.compareTo(b.orderNumber)
}

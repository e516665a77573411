/*
 * Holds two app-wide SingleLiveData lists of MenuEntity, one for all menus and one for the menu
 * list, which clearMenus resets together.
 */
package app.util

import android.util.Log
import com.albevik.base.entity.MenuEntity
import com.albevik.base.event.SingleLiveData

object MenuLiveData {
    /**
     * 保存所有菜单
     */
    val menusLiveData =  SingleLiveData<List<MenuEntity>>()

    /**
     * 保存菜单列表
     */
     val menuListLiveData =  SingleLiveData<List<MenuEntity>>()


    /**
     * 清空菜单
     */
    fun clearMenus(){
        Log.e("eee","clear=========================menusLiveData.observe")
        // Empty lists are set instead of null, so observers receive a non-null, empty menu.
        MenuLiveData.menusLiveData.value = arrayListOf()
        MenuLiveData.menuListLiveData.value = arrayListOf()
    }

}

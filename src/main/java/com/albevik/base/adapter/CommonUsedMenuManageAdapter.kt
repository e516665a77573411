/*
 * Binds menu entries into drag-capable rows, each showing a logo, a name and a manage icon.
 * isOther picks the icon: the add icon when true, the remove icon otherwise. usedMenuIds holds the
 * menu ids counted as used. In an isOther list, a row whose menuId is in that list has its icon
 * hidden. addUsedMenuId and removeUsedMenuId change the list and refresh one row, and each bind
 * registers the manage icon for item-click handling on its holder.
 */
package com.albevik.base.adapter

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import image.ImageLoader
import com.google.gson.Gson
import com.albevik.base.R
import com.albevik.base.base.vm.BaseBindingItemDragAdapter
import com.albevik.base.base.vm.BaseBindingViewHolder
import com.albevik.base.databinding.ItemHomeMenuUsedManageBinding
import com.albevik.base.entity.MenuEntity

/**
 * 常用功能
 */
class CommonUsedMenuManageAdapter(datas: MutableList<MenuEntity>?,var isOther:Boolean) :
    BaseBindingItemDragAdapter<MenuEntity, BaseBindingViewHolder>(datas) {
    var usedMenuIds: MutableList<String> = arrayListOf()

    /**
     * Duplicates are not checked, so adding "a" twice keeps two copies. One removeUsedMenuId("a")
     * then drops only the first copy, and the row stays hidden. The caller must pass the row
     * position that belongs to this id.
     */
    fun addUsedMenuId(id: String, position: Int) {
        usedMenuIds.add(id)
        notifyItemChanged(position)
    }

    override fun bindView(
        baseViewHolder: BaseBindingViewHolder,
        viewDataBinding: ViewDataBinding?,
        menu1: MenuEntity,
        i: Int
    ) {
        if (viewDataBinding !is ItemHomeMenuUsedManageBinding) return

        //设置logo
        var logo = menu1.logo

        // An empty or null logo sets the default drawable directly, with no image load.
        if (TextUtils.isEmpty(logo)) {
            viewDataBinding.itemMenuLogo.setImageResource(R.drawable.icon_default_function)
        } else {
            ImageLoader.getInstance().loadImage(
                viewDataBinding.itemMenuText.context,
                logo,
                viewDataBinding.itemMenuLogo,
                R.drawable.icon_default_function
            )
        }

        //名字
        viewDataBinding.itemMenuText.text = menu1.name

        if(isOther){
            viewDataBinding.itemMenuManage.setImageResource(R.drawable.ic_menu_add)
        }else{
            viewDataBinding.itemMenuManage.setImageResource(R.drawable.ic_menu_remove)
        }
        Log.e(menu1.menuId + "==>", Gson().toJson(usedMenuIds))

        // Example: isOther is true and usedMenuIds holds ["a"]. The row with menuId "a" gets
        // INVISIBLE, so it keeps its space. In the other list the icon is always shown.
        if(isOther && usedMenuIds.contains(menu1.menuId)){
            viewDataBinding.itemMenuManage.visibility = View.INVISIBLE
        }else{
            viewDataBinding.itemMenuManage.visibility = View.VISIBLE
        }

        baseViewHolder.addClickListener(viewDataBinding.itemMenuManage.id)
    }

    fun isUsedMenu(id: String): Boolean {
        return usedMenuIds.contains(id)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_menu_used_manage
    }

    fun removeUsedMenuId(id: String) {
        usedMenuIds.remove(id)
        Log.e(id + "==>" + usedMenuIds.indexOf(id), Gson().toJson(usedMenuIds))
        //刷新对应菜单项
        val index = datas.indexOfFirst { it.menuId == id }
        if (index > -1) {
            notifyItemChanged(index)
        }
    }
}

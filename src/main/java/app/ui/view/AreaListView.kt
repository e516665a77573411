/*
 * Screen contract for area management that receives the area list, possibly null.
 */
package app.ui.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.AreaBean

/**
 * 区域管理列表
 */
interface AreaListView : IView{
    fun showAreaList(areas :List<AreaBean>?);
}

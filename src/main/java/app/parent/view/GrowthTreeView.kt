/*
 * Screen contract for the growth tree: it receives the activity records, and the tree records
 * together with a mode; either list may be null.
 */
package app.parent.view

import com.banzhi.lib.base.IView
import com.albevik.parent.bean.GrowthTreeActiveBean
import com.albevik.parent.bean.GrowthTreeRecordBean

interface GrowthTreeView : IView {
    fun showActiveRecords(list: List<GrowthTreeActiveBean>?)
    /**
     * 显示成长树记录
     */ fun showTreeRecords(list: List<GrowthTreeRecordBean>?, mode: Int)

}

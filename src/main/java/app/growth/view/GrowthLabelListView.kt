/*
 * Contract for a view that shows a list of growth labels, which may be null.
 */
package app.growth.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GrowthLableBean

interface GrowthLabelListView : IView {
    /**
     * 显示标签数据
     */
    fun showGrowthLabels(beanList: List<GrowthLableBean>?)
}

/*
 * Screen contract that receives the growth label list, possibly null.
 */
package growthlabel

import com.banzhi.lib.base.IView
import com.albevik.base.entity.GrowthLableBean

/**
 * @Description: 成长标签
 */
interface GrowthLabelView: IView {
    fun showGrowthLabels(list: List<GrowthLableBean>?)
}

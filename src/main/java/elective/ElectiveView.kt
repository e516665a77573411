/*
 * Screen contract that receives the elective list and, through a separate callback, the elective
 * rule.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ElectiveBean
import com.albevik.growthcompass4.elective.bean.ElectiveRule

interface ElectiveView:IView {
    fun showElectives(list: List<ElectiveBean>?)

    fun showRule(rule:ElectiveRule?)
}

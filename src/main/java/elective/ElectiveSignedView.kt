/*
 * Screen contract that gets gradleElectives together with the signed entries in one call, and the
 * sign rule separately.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ElectiveBean
import com.albevik.base.entity.ElectiveSignedBean
import com.albevik.growthcompass4.elective.bean.ElectiveRule

interface ElectiveSignedView:IView {
    fun showSignedElectives(gradleElectives: List<ElectiveBean>?,list:List<ElectiveSignedBean>?)

    fun showSignRule(rule:ElectiveRule?)
}

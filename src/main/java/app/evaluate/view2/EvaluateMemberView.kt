/*
 * Screen contract for showing evaluation members, showing the selected members, or showing that
 * there are none.
 */
package app.evaluate.view2

import com.banzhi.lib.base.IView
import com.albevik.base.entity.evaluate.EvaluateMemberInfo

interface EvaluateMemberView:IView {

    fun showMembers(members:List<EvaluateMemberInfo>?)

    fun showSelectedMembers(members: List<EvaluateMemberInfo>?)

    fun showNoMembers()
}

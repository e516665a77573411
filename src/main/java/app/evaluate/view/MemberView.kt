package app.evaluate.view

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CollegePeople
import com.albevik.base.entity.evaluate.EvaluateMemberInfo

/**
 * 评价成员
 */
interface MemberView : IView {

    /**
     * 设置人员
     */
    fun showMembers(members: List<EvaluateMemberInfo>?)

    /**
     * 设置学院人员
     */
    fun showCollegePeople(collegePeople: List<CollegePeople>?)
}

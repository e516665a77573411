package app.plan

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.plan.bean.PlanCompletionBean

/**
 * 完成情况 view
 */
interface PlanCompletionView : IView {

    /**
     * 存在未完成的学生
     */
    fun showUnfinishedStudents(studentIds: List<String>)

    /**
     * 显示完成列表
     */
    fun showCompletion(list: List<PlanCompletionBean>?)

    /**
     * 没有未完成的任务
     */
    fun showEmpty()

}

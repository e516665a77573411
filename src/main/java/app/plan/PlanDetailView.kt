package app.plan

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.plan.bean.PlanAttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanInfo

/**
 * 计划详情
 */
interface PlanDetailView : IView {
    /**
     * 显示计划详情
     */
    fun showPlanInfo(info: PlanInfo?)

    /**
     * 显示考勤
     */
    fun showAttendance(attendanceList: List<PlanAttendanceBean>?)

    /**
     * 显示完成日期
     */
    fun showFinishDate(month: String, finishDate: String)

}

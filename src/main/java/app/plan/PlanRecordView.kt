/*
 * View callback receiving a nullable list of PlanRecordBean items to display.
 */
package app.plan

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.plan.bean.PlanRecordBean

/**
 * 打卡记录
 */
interface PlanRecordView: IView {

    fun showRecords(list: List<PlanRecordBean>?)

}

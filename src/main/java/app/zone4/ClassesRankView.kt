/*
 * Declares the callback that receives a class ranking list for display.
 */
package app.zone4

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean

/**
 * 班级排行榜视图
 */
interface ClassesRankView : IView {
    fun showClassesRank(it: List<ClassesRankBean>?)
}

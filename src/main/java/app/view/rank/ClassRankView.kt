/*
 * View callback that receives a possibly null list of class rankings.
 */
package app.view.rank

import com.banzhi.lib.base.IView
import com.albevik.grwothcompass4.zone.bean.ClassesRankBean

interface ClassRankView : IView {
    fun showClassesRank(baseBeen: List<ClassesRankBean>?)
}

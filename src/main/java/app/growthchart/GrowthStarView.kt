/*
 * Declares the two view callbacks for growth stars: one receives a possibly null star count, the
 * other a possibly null course list.
 */
package app.growthchart

import com.banzhi.lib.base.IView
import com.albevik.base.entity.CourseTableInfo
import com.albevik.growthcompass4.quarerix.bean.StarCountInfo

interface GrowthStarView: IView {
    /*-显示星数量-*/
    fun showStarCount(countInfo: StarCountInfo?)

    /*-显示课程列表-*/
    fun showCourseTables(list: List<CourseTableInfo>?)
}

/*
 * View contract for the home statistics screen; one callback receives three nullable sources
 * together, and any of them may be null.
 */
package app.home6

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.TeacherGroupEntity
import com.albevik.grwothcompass4.home.bean.EvalutionNumberRoot

interface HomeStatsView : IView {
    fun showHomeStats(
        evalutionNumberRoot: EvalutionNumberRoot?,
        groupList: List<TeacherGroupEntity>?,
        activeList: List<ActiveCacheEntity>?
    )

}

/*
 * Callback through which `HomeworkLevelPresenter` delivers the level list.
 */
package growth.homework

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.homework.bean.HomeworkLevelInfo

interface HomeworkLevelView : IView {
    fun showLevels(levelList: List<HomeworkLevelInfo>?)
}

/*
 * Callbacks a homework detail screen implements so `HomeworkPresenter` can deliver the detail, the
 * finished-student list, and finish and delete outcomes.
 */
package growth.homework

import com.banzhi.lib.base.IView
import com.albevik.growthcompass4.homework.bean.HomeworkDetailInfo
import com.albevik.growthcompass4.homework.bean.HomeworkFinishedInfo

interface HomeworkDetailView : IView {
    fun showDetail(info: HomeworkDetailInfo?)
    fun showFinishedList(finishedList: List<HomeworkFinishedInfo>?)
    fun onFinishSucceeded(list: List<HomeworkFinishedInfo>?)
    fun onDeleteSucceeded()
}

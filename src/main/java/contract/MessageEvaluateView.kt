/*
 * Callbacks through which an evaluation message's detail screen receives the student, teacher,
 * group and activity evaluations, each on its own.
 */
package contract

import com.banzhi.lib.base.IView
import com.albevik.base.entity.TeacherEntity
import com.albevik.growthcompass4.message.bean.MessageEvaluateBean

/**
 * View of an evaluation message's detail (MessageEvaluateDetailFragment), told by MessageEvaluatePresenter.
 */
interface MessageEvaluateView : IView {
    fun onStudentEvaluateLoaded(result: MessageEvaluateBean)

    fun onTeacherEvaluateLoaded(result: List<TeacherEntity>?)

    fun onGroupEvaluateLoaded(result: MessageEvaluateBean)

    fun onActiveEvaluateLoaded(info: MessageEvaluateBean)
}

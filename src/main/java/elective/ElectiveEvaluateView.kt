package elective

import com.albevik.base.entity.ElectiveIndexBean
import com.banzhi.lib.base.IView

/**
 * The screen evaluating elective members against an elective's indexes.
 */
interface ElectiveEvaluateView : IView {
    fun onIndexListLoaded(list: MutableList<ElectiveIndexBean>?)

    fun onEvaluateSuccess()
}

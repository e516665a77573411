/*
 * Receives the electives to list once they have loaded.
 */
package elective

import com.banzhi.lib.base.IView
import com.albevik.base.entity.ElectiveBean

interface ElectiveListView : IView {
    fun showElectives(electiveBeanList: MutableList<ElectiveBean>)
}

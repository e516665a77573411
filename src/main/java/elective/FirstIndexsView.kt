/*
 * Receives first-level indexes; ElectiveStudentReportView adds report and record callbacks on top.
 */
package elective

import com.albevik.base.entity.ElectiveIndexBean
import com.banzhi.lib.base.IView

/**
 * Receives an elective's first-level indexes.
 */
interface FirstIndexsView : IView {
    fun onIndexList(electiveIndexBeans: List<@JvmSuppressWildcards ElectiveIndexBean>)
}

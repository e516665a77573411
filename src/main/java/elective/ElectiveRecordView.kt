package elective

import com.albevik.growthcompass4.elective.bean.ElectiveRecordBean
import com.banzhi.lib.base.IView

/**
 * The screen revoking an elective's evaluation records.
 */
interface ElectiveRecordView : IView {
    fun showRecords(records: MutableList<ElectiveRecordBean>?)

    /** The record at position was revoked. */
    fun onRevokeSuccess(position: Int)
}

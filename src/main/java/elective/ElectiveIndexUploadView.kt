package elective

import com.banzhi.lib.base.IView

/**
 * The screen evaluating elective members with attached material.
 */
interface ElectiveIndexUploadView : IView {
    /** The evaluation was stored. */
    fun onSave()
}

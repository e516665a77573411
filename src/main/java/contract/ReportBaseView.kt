package contract

import mvp.BaseView

/**
 * Adds no members; it only groups report views under BaseView.
 */
interface ReportBaseView : BaseView

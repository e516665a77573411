/*
 * Adds no members of its own to BaseView, so implementers need only BaseView's contract.
 */
package contract


interface ReportBaseView : BaseView

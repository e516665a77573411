/*
 * Contract for requesting analysis data; isShared defaults to false.
 */
package app.report.analysis

interface AnalysisLoader {
    fun loadAnalysisDatas(
        njid: String?,
        hdid: String?,
        timeStart: String?,
        timeEnd: String?,
        isShared: Boolean = false
    )
}

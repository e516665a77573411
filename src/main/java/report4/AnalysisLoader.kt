/*
 * Contract for loading analysis data by system and task; isShared defaults to false.
 */
package report4

interface AnalysisLoader {

    fun loadAnalysisDatas(systemId: String?,taskId:String?,isShared: Boolean = false)
}

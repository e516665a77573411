/*
 * Contract for paged task analysis by type, system, grade and time range; isShared defaults to
 * false.
 */
package report4

interface TaskAnalysisLoader {

    fun loadTaskAnalysis(type: Int,systemId: String?,gradeId: String?,startTime: String?,endTime:String?,taskId: String?,page:Int,isShared: Boolean = false)
}

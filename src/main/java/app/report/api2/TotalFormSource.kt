/*
 * Contract for loading combined forms by class, course, member type and time span.
 */
package app.report.api2

interface TotalFormSource {
    /**
     * 加载综合表
     */
    fun loadTotalFormList(classId:String?,courseId:String?,memberType: Int, beginTime:String?, endTime:String?,isShared:Boolean = false)
}

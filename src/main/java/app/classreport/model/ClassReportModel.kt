/*
 * Loads class report data and, for several reports, merges it with the school index, teacher and
 * student lists fetched alongside. Each enriching method zips the report call with its lookup
 * calls, so the combiner runs once all of them have emitted. When the report succeeds, the
 * combiner rewrites display fields on the report items in place and returns the same response
 * object. Class totals instead rebuild the list from the cached organisation tree, and the
 * remaining methods pass their responses through. Every method ends by applying
 * SchedulerUtils.switchSchedulers().
 */
package app.classreport.model

import app.data.remote.EvaluationModel
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import evaluation.EvaluationModel as BaseReportModel
import app.rx.SchedulerUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.bean.ReportChartInfo
import com.albevik.growthcompass4.report.bean.ReportClassesRecordDetailInfo
import com.albevik.growthcompass4.report.bean.ReportClassesRecordInfo
import com.albevik.growthcompass4.report.bean.ReportPersonRankInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportTimeOrCountInfo
import io.reactivex.Observable

class ClassReportModel : BaseReportModel() {

    /**
     * 多层级图表
     */
    fun loadChartsHierarchy(request: ReportRequest): Observable<BaseBean<List<ReportChartInfo>>> {
        // Zip pairs the first emission of each source, so the result arrives only after both the
        // index list and the ring-diagram response, and an error from either ends the stream.
        return Observable.zip(EvaluationModel().fetchSchoolIndexesByType(request.schoolId,
                0),
                api.getClassRingdiagramSimple(request)
        ) { t1: List<EvalutionIndexInfo>, t2: BaseBean<List<ReportChartInfo>>
            -> t2.apply {
            // A failed response is returned unchanged, with no lookup done.
            if (this.isSuccessful) {
                val list = this.target
                list?.forEach {
                    // This is a linear search per item. With duplicate ids the first matching
                    // index wins, and items with no match keep the names the server sent.
                    val indexInfo = t1.firstOrNull { index ->
                        it.id == index.id
                    }
                    // The parent is another entry of the same index list, found by the matched
                    // index's parentId. If no index carries that id, parentName is set to null.
                    val parentInfo = t1.firstOrNull { index ->
                        indexInfo?.parentId == index.id
                    }
                    if (indexInfo != null) {
                        it.name = indexInfo.name
                        it.parentId = indexInfo.parentId
                        it.parentName = parentInfo?.name
                        it.picture = indexInfo.picture
                    }
                }
                // The items were changed in place, so target still holds the same list.
                this.target = list
            }
        }
        }.compose(SchedulerUtils.switchSchedulers())


    }

    /**
     * 单层图表
     */
    fun loadChartsBasic(request: ReportRequest): Observable<BaseBean<List<ReportChartInfo>>> {
        // This is the same merge as loadChartsHierarchy but for the pie-chart call: it copies only
        // name and picture and makes no parent lookup.
        return Observable.zip(EvaluationModel().fetchSchoolIndexesByType(request.schoolId,
                0),
                api.getClassPieChartSimple(request)
        ) { t1: List<EvalutionIndexInfo>, t2: BaseBean<List<ReportChartInfo>>
            -> t2.apply {
            if (this.isSuccessful) {
                val list = this.target
                list?.forEach {
                    val indexInfo = t1.firstOrNull { index ->
                        it.id == index.id
                    }
                    if (indexInfo != null) {
                        it.name = indexInfo.name
                        it.picture = indexInfo.picture
                    }
                }
                this.target = list
            }
        }
        }.compose(SchedulerUtils.switchSchedulers())

    }

    /**
     * 班级课堂记录
     */
    fun loadClassRecordDetails(request: ReportRequest): Observable<BaseBean<List<ReportClassesRecordDetailInfo>>> {
        // Four sources are zipped, so nothing is emitted until indexes, record details, teachers
        // and students have all arrived, and an error from any one of them fails the whole result.
        return Observable.zip(EvaluationModel().fetchSchoolIndexesByType(request.schoolId,
                0),
                api.getClassTotalScoreDetailListSimple(request),
                TeacherModel().loadTeachers(request.schoolId),
                StudentModel().requestStudents(request.classId, 2, 1,
                        request.termYear, request.schoolId)
        ) { t1: List<EvalutionIndexInfo>, t2: BaseBean<List<ReportClassesRecordDetailInfo>>, t3: BaseBean<List<TeacherEntity>>, t4: BaseBean<List<StudentEntity>> -> t2.apply {
            if (this.isSuccessful) {
                val list = this.target
                // The teacher and student responses are not checked for success; a null target
                // only skips the lookup on that side.
                val teachers = t3.target
                val students = t4.target
                list?.forEach {

                    // zbId and zbsjId are both resolved against the same index list, filling zbmc
                    // and zbsjmc respectively.
                    val indexInfo = t1.firstOrNull { index ->
                        it.zbId == index.id
                    }
                    if (indexInfo != null) {
                        it.zbmc = indexInfo.name
                    }

                    val activeInfo = t1.firstOrNull { index ->
                        it.zbsjId == index.id
                    }

                    if (activeInfo != null) {
                        it.zbsjmc = activeInfo.name
                    }

                    // pjcydxlx picks the list pjr is looked up in: 1 means teachers, any other
                    // value means students. On a match pjr is overwritten from an id to a name;
                    // with no match it keeps the id.
                    if (it.pjcydxlx == 1) {
                        val teacher = teachers?.firstOrNull { teacher -> it.pjr == teacher.id }
                        if (teacher != null) {
                            it.pjr = teacher.name
                        }
                    } else {
                        val student = students?.firstOrNull { student -> it.pjr == student.id }
                        if (student != null) {
                            it.pjr = student.name
                        }
                    }


                }
                this.target = list
            }
        }
        }.compose(SchedulerUtils.switchSchedulers())

    }

    /**
     * 年级班级累计总分
     */
    fun loadClassTotals(request: ReportRequest): Observable<BaseBean<List<ReportClassesRecordInfo>>> {

        // map rewrites target whether or not the response succeeded, and a null list just makes
        // every score 0.0.
        return api.getClassTotalScoreList(request).map {
            val list = it.target
            val tempList: MutableList<ReportClassesRecordInfo> = mutableListOf()
            // The output follows the cached organisation tree, not the server list, and each child
            // of a matching org becomes one row in tree order. For example, with gradeId empty and
            // two orgs holding 3 and 2 children, five rows result; with gradeId set, only that
            // org's children are listed.
            Commons.instance.getOrgEntities().forEach { org ->
                if (request.gradeId.isNullOrEmpty() || org.id == request.gradeId) {
                    org.chidOrgList?.forEach { bj ->
                        val item = ReportClassesRecordInfo()
                        item.bjId = bj.id
                        item.bjmc = bj.name
                        // Classes absent from the server list get 0.0, and server entries whose
                        // bjId is not in the tree are dropped.
                        item.df = list?.find { bjInfo -> bjInfo.bjId == bj.id }?.df ?: 0.0
                        tempList.add(item)
                    }
                }
            }
            it.target = tempList
            it
        }.compose(SchedulerUtils.switchSchedulers())
    }

    fun loadClassTimeSeries(request: ReportRequest): Observable<BaseBean<List<ReportTimeOrCountInfo>>> {
        // This method and the next two return the API response unchanged apart from the scheduler
        // transformer.
        return api.getStudentTimeList(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadPersonRank(request: ReportRequest): Observable<BaseBean<List<ReportPersonRankInfo>>> {
        return api.getStudentRankList(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadClassCounts(request: ReportRequest): Observable<BaseBean<List<ReportTimeOrCountInfo>>> {
        return api.getStudentCountList(request).compose(SchedulerUtils.switchSchedulers())
    }
}

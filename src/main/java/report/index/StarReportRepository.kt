/*
 * Loads star-evaluation report data and, for several reports, joins the raw star responses with
 * teachers, students, courses and indexes so that ids are shown as names. Each public method
 * builds an Observable from the inherited api or from the remote models. Where lookups are needed,
 * it zips the sources and hands them to a companion merge helper, then applies
 * SchedulerUtils.ioToMain. The merge helpers mostly edit the star response's BaseBean in place and
 * return that same object, so callers receive the server's success state together with the
 * enriched target. loadStarPersonalInfos picks the teacher or student join from eobjType.
 */
package report.index

import evaluation.EvaluationModel
import app.data.remote.EvaluationModel as IndexModel
import app.data.remote.SchoolDataRepository
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.bean.ReportAdvanceInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import com.albevik.growthcompass4.report.bean.ReportStarCharInfo
import com.albevik.growthcompass4.report.bean.ReportStarPersonalInfo
import com.albevik.growthcompass4.report.bean.ReportStarPersonalRecordRoot
import com.albevik.growthcompass4.report.bean.ReportStarTotalPersonalInfo
import io.reactivex.Observable

class StarReportRepository : EvaluationModel() {

    /**
     * 加载 星评个人记录
     */
    fun loadStarPersonalRecords(request: ReportRequest): Observable<BaseBean<ReportStarPersonalRecordRoot>> {
        // zip needs one value from each of the five sources before merging, and an error in any
        // one of them fails the whole stream.
        return Observable.zip(
            IndexModel().fetchSchoolIndexesByType(request.schoolId, 2),
            api.getStudentStarRecentSimple(request),
            TeacherModel().loadTeachers(request.schoolId),
            StudentModel().requestStudents(request.classId, 2, 1, request.termYear, request.schoolId),
            SchoolDataRepository().loadSchoolCourses(request.schoolId)
        ) { t1, t2, t3, t4, t5 ->
            mergePersonalRecords(t1, t2, t3, t4, t5)
        }.compose(SchedulerUtils.ioToMain())
    }

    /**
     * 加载 晋档动态
     */
    fun loadStarAdvance(request: ReportRequest): Observable<BaseBean<List<ReportAdvanceInfo>>> {
        return api.getHdjjList(request)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 加载 星评个人列表
     */
    fun loadStarPersonalInfos(
        request: ReportRequest,
        eobjType: Int
    ): Observable<BaseBean<List<ReportStarPersonalInfo>>> {
        // Only eobjType 2 takes the teacher path. Every other value, including unknown ones, takes
        // the student path.
        return if (eobjType == 2) {
            loadTeacherStarInfos(request)
        } else {
            loadStudentStarInfos(request)
        }
    }

    fun loadStudentStarInfos(request: ReportRequest): Observable<BaseBean<List<ReportStarPersonalInfo>>> {
        // The student roster is requested with the class, term year and school from the same
        // request that drives the star list.
        return Observable.zip(
            StudentModel().requestStudents(request.classId, 2, 1, request.termYear, request.schoolId),
            api.getStudentStarList(request)
        ) { t1, t2 ->
            mergeStudentStarInfos(t1, t2)
        }
        .compose(SchedulerUtils.ioToMain())
    }

    fun loadTeacherStarInfos(request: ReportRequest): Observable<BaseBean<List<ReportStarPersonalInfo>>> {
        // Teachers are loaded for the whole school, because each star entry's xsId is looked up
        // against teacher ids.
        return Observable.zip(
            TeacherModel().loadTeachers(request.schoolId),
            api.getStudentStarList(request)
        ) { t1, t2 ->
            mergeTeacherNames(t1, t2)
        }
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 加载 星评班级汇总
     */
    fun loadStarsClassTotals(request: ReportRequest): Observable<BaseBean<List<ReportStarTotalPersonalInfo>>> {
        return api.getStarTotalDetail(request)
            .compose(SchedulerUtils.ioToMain())
    }

    /**
     * 加载 星评图表
     */
    fun loadStarsCharts(request: ReportRequest): Observable<BaseBean<List<ReportStarCharInfo>>> {
        return api.getStarTotalList(request)
            .compose(SchedulerUtils.ioToMain())
    }

    companion object{

        /**
         * Returns t2 itself with its records rewritten. When t2 failed it is returned untouched. A
         * null target in t3, t4 or t5 makes the matching lookup step do nothing.
         */
        private fun mergePersonalRecords(
            t1: List<EvalutionIndexInfo>,
            t2: BaseBean<ReportStarPersonalRecordRoot>,
            t3: BaseBean<List<TeacherEntity>>,
            t4: BaseBean<List<StudentEntity>>,
            t5: BaseBean<List<SchoolCourseEntity>>
        ): BaseBean<ReportStarPersonalRecordRoot> {
            if (t2.isSuccessful) {
                val teachers = t3.target
                val students = t4.target
                val rootInfos = t5.target
                val starRecords = t2.target.detail

                starRecords?.forEach { starRecord ->
                    val indexList = starRecord.indexList
                    // Fills each index entry's zbmc and zbtb from the index whose id equals zbId.
                    // Entries with no match keep their existing values.
                    indexList?.forEach { indexBean ->
                        val indexInfo = t1.find { it.id == indexBean.zbId }
                        indexInfo?.let {
                            indexBean.zbmc = indexInfo.name
                            indexBean.zbtb = indexInfo.picture
                        }
                    }
                    starRecord.indexList = indexList

                    // 1: evaluated by a teacher, 2: evaluated by a student
                    if (starRecord.pjcydxlx == 1) {
                        teachers?.let { teacherList ->
                            val targetTeacher =
                                teacherList.find { it.id == starRecord.pjr }
                            targetTeacher?.let {
                                starRecord.pjr = it.name
                            }
                        }
                    } else if (starRecord.pjcydxlx == 2) {
                        students?.let { studentList ->
                            val targetStudent =
                                studentList.find { it.id == starRecord.pjr }
                            targetStudent?.let {
                                starRecord.pjr = it.name
                            }
                        }
                    } else {
                        // Any pjcydxlx other than 1 or 2 blanks the evaluator.
                        starRecord.pjr = ""
                    }

                    // fjid is matched against course ids to fill courseName. With no match,
                    // courseName is left as it was.
                    val targetRoot = rootInfos?.find { it.id == starRecord.fjid }
                    targetRoot?.let {
                        starRecord.courseName = it.name
                    }
                }
                t2.target.detail = starRecords
            }
            return t2
        }

        /**
         * Builds a new list from the enabled students rather than from the star list, so students
         * without star data still appear with only id, name and photo set. Star entries for
         * students not on the roster are dropped.
         */
        private fun mergeStudentStarInfos(
            t1: BaseBean<List<StudentEntity>>,
            t2: BaseBean<List<ReportStarPersonalInfo>>
        ): BaseBean<List<ReportStarPersonalInfo>> {
            val personalInfos = mutableListOf<ReportStarPersonalInfo>()
            if (t1.isSuccessful && t2.isSuccessful) {
                val studentList = t1.target
                val reportList = t2.target
                studentList.forEach {
                    if (it.isEnable) {
                        val targetReport = ReportStarPersonalInfo()
                        targetReport.xsId = it.id
                        targetReport.xsxm = it.name
                        targetReport.xstb = it.photo
                        // The first star entry whose xsId matches this student supplies the copied
                        // figures.
                        val starInfo = reportList.firstOrNull { starInfo -> starInfo.xsId == it.id }
                        starInfo?.let {
                            targetReport.zp = starInfo.zp
                            targetReport.zip=starInfo.zip
                            targetReport.hp = starInfo.hp
                            targetReport.zs = starInfo.zs
                            targetReport.jjjl = starInfo.jjjl
                            targetReport.hdxs = starInfo.hdxs
                            targetReport.jjmc = starInfo.jjmc
                        }
                        personalInfos.add(targetReport)
                    }
                }
            }
            // This runs even when a response failed, in which case t2's target becomes an empty
            // list.
            t2.target = personalInfos
            return t2
        }


        /**
         * Each entry's xsxm is replaced by the name of the teacher whose id equals its xsId, or by
         * null when no teacher matches. If either response failed, t2 is returned unchanged.
         */
        private fun mergeTeacherNames(
            t1: BaseBean<List<TeacherEntity>>,
            t2: BaseBean<List<ReportStarPersonalInfo>>
        ): BaseBean<List<ReportStarPersonalInfo>> {
            if (t1.isSuccessful && t2.isSuccessful) {
                val teacherList = t1.target
                t2.target?.forEach {
                    it.xsxm = teacherList.find { teacher -> teacher.id == it.xsId }?.name
                }
            }
            return t2
        }
    }
}

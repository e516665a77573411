/*
 * Builds a personal record report by requesting five data sources together and merging them into
 * one response. loadPersonalRecord zips school indexes, the record list, teachers, students and
 * school courses. Once each source has emitted, fillRecordDetails writes index names and pictures,
 * an evaluator display name and a course phrase into the records of the detail list. The record
 * response itself is returned, with its records changed in place, so a failed record call passes
 * through untouched.
 */
package app.report8

import app.data.remote.EvaluationModel as IndexModel
import app.data.remote.SchoolDataRepository
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.growthcompass4.report.bean.CustomPersonalReportRequest
import com.albevik.growthcompass4.report.bean.ReportPersonalRecordRoot
import io.reactivex.Observable

/**
 * 成长报告-个人记录报告
 */
class ReportPersonalModel : EvaluationModel() {

    /**
     * 记录报告
     * @param request CustomPersonalReportRequest
     */
    fun loadPersonalRecord(request: CustomPersonalReportRequest)
            : Observable<BaseBean<ReportPersonalRecordRoot>> {
        // Observable.zip waits for one item from each of the five sources before calling the
        // combiner, and an error from any one of them ends the whole stream with that error.
        return Observable.zip(
                IndexModel().fetchSchoolIndexesByType(request.ssxx, request.indexClassify),
                api.getWater(request),
                TeacherModel().loadTeachers(request.ssxx),
                StudentModel().requestStudents(request.classId, 2, 1, request.ssxn, request.ssxx),
                SchoolDataRepository().loadSchoolCourses(request.ssxx),
                {
                    t1,t2,t3,t4,t5 -> fillRecordDetails(t1,t2,t3,t4,t5)
                }
        ).compose(SchedulerUtils.switchSchedulers<BaseBean<ReportPersonalRecordRoot>>())
    }

    companion object {
        /**
         * 填充记录详情
         */
        fun fillRecordDetails(
                t1: List<EvalutionIndexInfo>,
                t2: BaseBean<ReportPersonalRecordRoot>,
                t3: BaseBean<*>,
                t4: BaseBean<*>,
                t5: BaseBean<*>)
        : BaseBean<ReportPersonalRecordRoot> {
            // Teachers and students are only used when their responses succeeded; otherwise the
            // lookups give null and the records keep their existing userName.
            val teachers = if (t3.isSuccessful) t3.target as List<TeacherEntity>? else null
            val students = if (t4.isSuccessful) t4.target as List<StudentEntity>? else null
            // Courses are taken from the target without a success check, so course naming only
            // depends on whether that target is null.
            val courses = t5.target as List<SchoolCourseEntity>?
            if (t2.isSuccessful){
                val personalRecordRoot = t2.target
                personalRecordRoot.detail?.forEach { record ->
                    if (record.zbxs != 4){
                        val entity = t1.find { record.zBId == it.id }
                        if (entity != null) {
                            record.zBMC = entity.name
                            record.zBTB = entity.picture
                        }
                    }
                    // A userType of 1 matches PJR against teacher ids, and any other value matches
                    // against student ids; a teacher named A becomes "A老师", a student "A同学".
                    if (record.userType == 1){
                        val teacherEntity = teachers?.find { record.PJR == it.id }
                        if (teacherEntity != null) {
                            record.userName = teacherEntity.name + "老师"
                        }
                    }else{
                        val studentEntity = students?.find { record.PJR == it.id }
                        if (studentEntity != null) {
                            record.userName = studentEntity.name + "同学"
                        }
                    }
                    if (courses != null){
                        val course = courses.find { course ->
                            record.fjid == course.id
                        }
                        if (course != null) {
                            // For a course named 数学 this yields 在数学课上获得; records with no matching
                            // fjid keep their courseName.
                            record.courseName = "在" + course.name + "课上获得"
                        }
                    }
                }
                t2.setTarget(personalRecordRoot)
            }
            // Returned whether or not t2 succeeded; a failed response is not altered.
            return t2
        }
    }
}

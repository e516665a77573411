/*
 * Loads subject-activity report data, either as a personal chart or as a ranking merged with the
 * school's student or teacher roster. Each ranking zips a roster request with the activity
 * request, so both must emit before the companion merge runs. The merged list replaces the target
 * inside the same BaseBean the activity call returned. Every returned observable passes through
 * SchedulerUtils.switchSchedulers.
 */
package report.subject

import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.growthcompass4.report.bean.ClassSubjectActiveBean
import com.albevik.growthcompass4.report.bean.PersonalSubjectActiveInfo
import com.albevik.growthcompass4.report.bean.ReportRequest
import io.reactivex.Observable

/**
 * 科目活跃度报表 Model
 */
class SubjectActiveModel : EvaluationModel() {

    /**
     * 加载个人科目活跃度图表数据
     */
    fun loadPersonalReport(request: ReportRequest): Observable<BaseBean<PersonalSubjectActiveInfo>> {
        // Returns the API stream unchanged apart from the scheduler switch.
        return api.getQuareRixTotalScoreList(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载科目活跃度排行（根据 eobjType 自动选择学生或教师分支）
     *
     * @param eobjType 报表对象类型：2=教师 其他=学生
     */
    fun loadActiveByType(
        request: ReportRequest,
        eobjType: Int
    ): Observable<BaseBean<List<ClassSubjectActiveBean>>> {
        // Only 2 selects teachers; e.g. 0, 1 or 3 all take the student branch.
        return if (eobjType == 2) {
            loadTeacherActive(request)
        } else {
            loadStudentActive(request)
        }
    }

    /**
     * 加载学生科目活跃度排行
     */
    fun loadStudentActive(
        request: ReportRequest
    ): Observable<BaseBean<List<ClassSubjectActiveBean>>> {
        // zip pairs the first emission of each source, and an error in either source errors the
        // combined stream.
        return Observable.zip(
            StudentModel().requestStudents(
                request.schoolId, 0, 1, request.termYear, request.schoolId
            ),
            api.getSubaActivityReport(request),
            { t1, t2 -> combineStudentActive(request, t1, t2) }
        ).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载教师科目活跃度排行
     */
    fun loadTeacherActive(
        request: ReportRequest
    ): Observable<BaseBean<List<ClassSubjectActiveBean>>> {
        // Same pairing as the student branch, with the school's teachers as the roster.
        return Observable.zip(
            TeacherModel().loadTeachers(request.schoolId),
            api.getSubaActivityReport(request),
            { t1, t2 -> combineTeacherActive(request, t1, t2) }
        ).compose(SchedulerUtils.switchSchedulers())
    }

    companion object {

        /**
         * 学生排名与活跃度数据合并
         *
         * 逻辑：
         * 1. 对每个启用的学生，从活跃度列表中查找匹配的条目
         * 2. 找到的条目：补全姓名和班级ID，加入结果
         * 3. 未找到的条目：若在指定班级中，创建仅有基本信息的占位项
         */
        fun combineStudentActive(
            request: ReportRequest,
            t1: BaseBean<List<StudentEntity>>,
            t2: BaseBean<List<ClassSubjectActiveBean>>
        ): BaseBean<List<ClassSubjectActiveBean>> {
            // If either call failed, t2 comes back unchanged, so a failed roster still yields the
            // raw activity list.
            if (t1.isSuccessful && t2.isSuccessful) {
                val temp = arrayListOf<ClassSubjectActiveBean>()
                val students = t1.target
                val actives = t2.target
                // Result order follows the roster, and activity entries with no matching enabled
                // student are dropped.
                students.forEach {
                    // 仅保留启用的学生
                    if (!it.isEnable) return@forEach
                    // 在活跃度列表中查找匹配条目
                    val activesTemp = actives.filter { bean ->
                        bean.xsId == it.id
                    }
                    // Every matching entry is kept; e.g. a student with three subject entries adds
                    // three rows.
                    if (activesTemp.isNotEmpty()) {
                        activesTemp.forEach { subActive ->
                            if (subActive.xsxm.isNullOrEmpty()) {
                                subActive.xsxm = it.name
                            }
                            // classId is always overwritten with the student's class from the
                            // roster.
                            subActive.classId = it.classId
                            temp.add(subActive)
                        }
                    } else if (!request.classId.isNullOrEmpty() && it.classId == request.classId) {
                        // 未找到匹配活跃度 → 创建仅有基本信息的占位项
                        val newActive = ClassSubjectActiveBean().apply {
                            xsId = it.id
                            xsxm = it.name
                            classId = it.classId
                        }
                        // Placeholders appear only when a class filter is set and the student is
                        // in that class; with an empty classId, unmatched students are left out.
                        temp.add(newActive)
                    }
                }
                // t2 is changed in place and returned with its target replaced.
                t2.target = temp
            }
            return t2
        }

        /**
         * 教师排名与活跃度数据合并
         */
        fun combineTeacherActive(
            request: ReportRequest,
            t1: BaseBean<List<TeacherEntity>>,
            t2: BaseBean<List<ClassSubjectActiveBean>>
        ): BaseBean<List<ClassSubjectActiveBean>> {
            // Unlike the student merge, teachers are not filtered by isEnable and get no classId.
            if (t1.isSuccessful && t2.isSuccessful) {
                val temp = arrayListOf<ClassSubjectActiveBean>()
                val teachers = t1.target
                val actives = t2.target
                teachers.forEach {
                    // Teachers are matched on the same xsId field used for students.
                    val activesTemp = actives.filter { bean ->
                        bean.xsId == it.id
                    }
                    if (activesTemp.isNotEmpty()) {
                        activesTemp.forEach { subActive ->
                            if (subActive.xsxm.isNullOrEmpty()) {
                                subActive.xsxm = it.name
                            }
                            temp.add(subActive)
                        }
                    } else if (!request.classId.isNullOrEmpty()) {
                        // 未找到匹配活跃度 → 创建仅有基本信息的占位项
                        val newActive = ClassSubjectActiveBean().apply {
                            xsId = it.id
                            xsxm = it.name
                        }
                        // Every unmatched teacher gets a placeholder whenever request.classId is
                        // non-empty, with no class membership check.
                        temp.add(newActive)
                    }
                }
                t2.target = temp
            }
            // Returns t2 whether or not the merge ran.
            return t2
        }
    }
}

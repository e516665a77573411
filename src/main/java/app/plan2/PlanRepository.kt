/*
 * Reaches the plan endpoints through its own PlanApi client, and for two of them joins the plan
 * response with student and teacher lists fetched in parallel. Most methods forward a request to
 * one api call. loadCompletions and loadRecords use Observable.zip, so the merge runs only after
 * every source has emitted, and then build or fill plan beans from the combined lists. Each
 * returned Observable is composed with SchedulerUtils.switchSchedulers(), and no state beyond the
 * api field is shared between calls.
 */
package app.plan2

import android.text.TextUtils
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import app.network.RetrofitClient
import app.rx.SchedulerUtils
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.StudentEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.growthcompass4.plan.bean.AttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanAttendanceBean
import com.albevik.growthcompass4.plan.bean.PlanCompletionBean
import com.albevik.growthcompass4.plan.bean.PlanFinishedBean
import com.albevik.growthcompass4.plan.bean.PlanInfo
import com.albevik.growthcompass4.plan.bean.PlanOptionRequest
import com.albevik.growthcompass4.plan.bean.PlanRecordBean
import com.albevik.growthcompass4.plan.bean.PlanRequest
import com.albevik.growthcompass4.plan.bean.PlanStatisticsBean
import com.albevik.growthcompass4.plan.bean.UpdateFinishedPlanRequest
import io.reactivex.Observable
import plan.PlanApi

class PlanRepository {
    /**
     * This field is public and mutable, so it can be replaced; every method reads it at call time.
     */
    var api = RetrofitClient.instance.create(PlanApi::class.java)
    fun finishPlan(request: PlanFinishedBean): Observable<BaseBean<AttendanceBean>> {
        return api.finishPlan(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Liking a plan is sent through the api's commentAsTeacher call.
     */
    fun likePlan(request: PlanOptionRequest): Observable<BaseBean<String>> {
        return api.commentAsTeacher(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadAttendance(request: PlanRequest): Observable<BaseBean<List<PlanAttendanceBean>>> {
        return api.loadFinishedForParent(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 根据学生列表和完成情况列表构建数据
     */
    fun loadCompletions(request: PlanRequest): Observable<List<PlanCompletionBean>> {

        // zip waits for one emission from the student request and one from the completion request
        // before combining them; an error in either source ends the result with that error.
        return Observable.zip(
            StudentModel().requestStudents(
                request.classId,
                2,
                1,
                request.termYear,
                request.schoolId
            ),
            api.loadFinishedForTeacher(request)
        ) { studentResponse: BaseBean<List<StudentEntity>>, completionResponse: BaseBean<List<PlanCompletionBean>> ->
            val list = mutableListOf<PlanCompletionBean>()
            // If either response is unsuccessful, no rows are built and an empty list is emitted
            // instead of an error.
            if (studentResponse.isSuccessful && completionResponse.isSuccessful) {
                val completionList = completionResponse.target
                val studentList = studentResponse.target
                for (student in studentList) {
                    // Disabled students get no row at all, so the result can be shorter than the
                    // student list.
                    if (!student.isEnable) continue
                    val bean = PlanCompletionBean()
                    bean.xsId = student.id
                    bean.xsxm = student.name
                    bean.zp = student.photo
                    bean.gender = student.gender
                    bean.totalCount = request.needCount
                    val completions = mutableListOf<PlanCompletionBean>()
                    // Completion rows are matched to each student by xsId in a nested scan, which
                    // costs the number of students times the number of completions.
                    for (completion in completionList) {
                        if (completion.xsId == student.id) {
                            completions.add(completion)
                        }
                    }
                    // wczt 1 fills finishCount, 2 fills delayCount and any other value fills
                    // notFinished; a later row with the same wczt overwrites the earlier one.
                    for (completion in completions) {
                        if (completion.wczt == 1) {
                            bean.finishCount = completion.totalCount
                        } else if (completion.wczt == 2) {
                            bean.delayCount = completion.totalCount
                        } else {
                            bean.notFinished = completion.totalCount
                        }
                    }
                    // The status compares the counts with needCount. With needCount 5, finishCount
                    // 5 gives 1; finishCount 3 plus delayCount 2 gives 2; finishCount 3 with
                    // delayCount 1 gives 3.
                    if (bean.finishCount == request.needCount) {
                        bean.wczt = 1
                    } else if (bean.finishCount + bean.delayCount == request.needCount) {
                        bean.wczt = 2
                    } else {
                        bean.wczt = 3
                    }
                    list.add(bean)
                }
            }
            list
        }.compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Uses request.orgId for the student lookup, whereas loadCompletions uses request.classId.
     */
    fun loadRecords(request: PlanRequest): Observable<BaseBean<List<PlanRecordBean>>> {
        return Observable.zip(
            StudentModel().requestStudents(
                request.orgId,
                2,
                1,
                request.termYear,
                request.schoolId
            ),
            api.loadRecentFinishedForParent(request),
            TeacherModel().loadTeachers(request.schoolId)
        ) { students: BaseBean<List<StudentEntity>>, records: BaseBean<List<PlanRecordBean>>, teachers: BaseBean<List<TeacherEntity>> ->
            if (records.isSuccessful) {
                // Only the records response is checked for success; the student and teacher lists
                // are used as they come and are skipped when null.
                val recordList = records.target
                val studentList = students.target
                val teacherList = teachers.target
                for (planRecord in recordList) {
                    // The first student whose id equals xsId names the record; with no match, the
                    // record keeps its existing student name.
                    var student: StudentEntity? = null
                    if (studentList != null) {
                        for (studentEntity in studentList) {
                            if (studentEntity.id == planRecord.xsId) {
                                student = studentEntity
                                break
                            }
                        }
                    }
                    if (student != null) {
                        planRecord.setStudentName(student.name)
                    }
                    // The teacher lookup runs only when jsId is non-empty, and it likewise takes
                    // the first teacher with an equal id.
                    if (!TextUtils.isEmpty(planRecord.jsId)) {
                        var teacher: TeacherEntity? = null
                        if (teacherList != null) {
                            for (teacherEntity in teacherList) {
                                if (teacherEntity.id == planRecord.jsId) {
                                    teacher = teacherEntity
                                    break
                                }
                            }
                        }
                        if (teacher != null) {
                            planRecord.teacherName = teacher.name
                        }
                    }
                }
                // Records are edited in place, so this assigns back the same list and the original
                // BaseBean is emitted.
                records.target = recordList
            }
            records
        }.compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * The endpoint path comes from the caller as url, so the caller chooses which plan list
     * endpoint is hit.
     */
    fun loadPlans(
        url: String,
        request: PlanRequest
    ): Observable<BaseBean<List<PlanInfo>>> {
        return api.loadPlanList(url, request)
            .compose(SchedulerUtils.switchSchedulers())
    }


    fun loadPlanDetail(request: PlanRequest): Observable<BaseBean<PlanInfo>> {
        return api.loadPlanDetail(request).compose(SchedulerUtils.switchSchedulers())
    }


    /**
     * Statistics come from the api's loadRecentFinishedForTeacher call.
     */
    fun loadStatistics(request: PlanRequest): Observable<BaseBean<List<PlanStatisticsBean>>> {
        return api.loadRecentFinishedForTeacher(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Reminding is sent through the api's remindTeacher call.
     */
    fun remindPlan(request: PlanOptionRequest): Observable<BaseBean<String>> {
        return api.remindTeacher(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun updateFinishedPlan(
        request: UpdateFinishedPlanRequest
    ): Observable<BaseBean<String>> {
        return api.editFinishedPlan(request).compose(SchedulerUtils.switchSchedulers())
    }
}

/*
 * Builds summary score tables for students or groups, plus an activity list, by zipping remote
 * score records with roster or cache data. Score records are grouped by owner id, turned into
 * TotalFormInfo entries and totalled by sumDf. The totals go into one TotalFormBean per enabled
 * roster entry, sorted from highest to lowest. loadForms takes the group path for bpjdxlx 4 and
 * the student path for any other value. Each zip replaces the first response's target with the
 * merged list and returns that response, so its success flag and message pass through unchanged.
 */
package app.report.total

import android.util.Log
import app.data.remote.GroupRepository
import app.data.remote.SchoolDataRepository
import app.data.remote.StudentModel
import evaluation.EvaluationModel
import app.rx.SchedulerUtils
import com.google.gson.Gson
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GroupEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.growthcompass4.report.bean.TotalFormActiveBean
import com.albevik.growthcompass4.report.bean.TotalFormBean
import com.albevik.growthcompass4.report.bean.TotalFormInfo
import com.albevik.growthcompass4.report.bean.TotalFormRequest
import io.reactivex.Observable

class TotalFormModel : EvaluationModel() {

    fun loadStudentForms(request: TotalFormRequest):
            Observable<BaseBean<MutableList<TotalFormBean>>> {

        // zip pairs one emission from each source; if either source errors, the combined
        // Observable errors as well.
        return Observable.zip(
            loadTotalFormsForStudents(request),
            StudentModel().requestStudents(
                request.bjid,
                2,
                1,
                request.ssxn,
                request.ssxx
            )
        ) { t1, t2 ->
            if (t1.isSuccessful && t2.isSuccessful) {
                // The list is rebuilt only when both calls succeed; otherwise t1 is returned as
                // received, still holding the raw score records.
                val forms = t1.target


                // Maps each owner id to all of its records; for example, two records for id A with
                // df 3.0 and 4.5 give A -> [3.0, 4.5].
                val formMap = mutableMapOf<String, MutableList<TotalFormInfo>?>()
                forms.forEach {
                    // Reusing the existing bucket keeps repeated ids together instead of
                    // overwriting earlier records.
                    var totalFormInfos = formMap[it.id]
                    if (totalFormInfos == null) {
                        totalFormInfos = mutableListOf()

                    }
                    val totalFormInfo = TotalFormInfo().apply {
                        hdId = it.hdId
                        mainId = it.mainId
                        df = it.df
                    }
                    totalFormInfos.add(totalFormInfo)

                    // The write-back matters for the first record of an id, when the list has just
                    // been created.
                    formMap[it.id] = totalFormInfos
                }

                val students = t2.target
                val formInfos = mutableListOf<TotalFormBean>()
                students.forEach {
                    // Disabled students get no row, even if they have scores.
                    if (!it.isEnable) {
                        return@forEach
                    }
                    val totalFormBean = TotalFormBean(it)
                    // A student with no records gets an empty list and, through sumDf on null, a
                    // total of 0.0.
                    totalFormBean.activiList = formMap[it.id] ?: mutableListOf()
                    totalFormBean.df = sumDf(formMap[it.id])
                    formInfos.add(totalFormBean)
                }

                // sortByDescending is stable, so equal totals keep roster order; for example, A
                // 7.5, B 0.0, C 7.5 sorts to A, C, B.
                if (formInfos.size > 1) {
                    formInfos.sortByDescending { it.df }
                }

                // Records whose id matches no enabled roster entry are dropped here.
                t1.target = formInfos

            }
            return@zip t1
        }
    }

    /**
     * Delegates unchanged to loadTotalFormList; the student path and the group path both fetch
     * their scores through this method.
     */
    fun loadTotalFormsForStudents(request: TotalFormRequest):
            Observable<BaseBean<MutableList<TotalFormBean>>> {

        return loadTotalFormList(request)
    }

    fun loadTotalFormList(request: TotalFormRequest): Observable<BaseBean<MutableList<TotalFormBean>>> {
        return api.getTotalAnnouncement(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * A null or empty list gives 0.0.
     */
    fun sumDf(formInfos: MutableList<TotalFormInfo>?): Double {
        var sum = 0.0
        formInfos?.forEach {
            sum += it.df
        }
        return sum
    }

    fun loadGroups(hdid: String?, subjectId: String?, classId: String?, dimension: Int)
    : Observable<BaseBean<MutableList<GroupEntity>>> {

        // Dimension 3 runs the filtered query with subjectId; any other value ignores subjectId
        // and passes null in its place. loadGroupForms passes 2, so it takes the second branch.
        // The user id is null when Commons holds no user.
        return if (dimension == 3) {

            GroupRepository().queryGroupsFiltered(
                hdid,
                classId, subjectId,
                Commons.getInstance().userBean?.userId,
                2,
                true
            )
        } else {
            GroupRepository().queryGroups(
                hdid, classId,
                null,
                Commons.getInstance().userBean?.userId,
                1
            )
        }
    }


    fun loadForms(request: TotalFormRequest): Observable<BaseBean<MutableList<TotalFormBean>>> {
        // type 4 evaluates groups, everything else evaluates students
        return if (request.bpjdxlx == 4) {
            loadGroupForms(request)
        } else {
            loadStudentForms(request)
        }
    }

    companion object {

        /**
         * t1 and t2 must succeed; t3 is not checked for success, only read through its target.
         */
        fun mergeActiveList(
            t1: BaseBean<List<ActiveCacheEntity>>,
            t2: BaseBean<MutableList<TotalFormActiveBean>>,
            t3: BaseBean<List<SchoolCourseEntity>>
        ): BaseBean<MutableList<TotalFormActiveBean>> {
            if (t1.isSuccessful && t2.isSuccessful) {
                val caches = t1.target

                val patriarchActivitys = t2.target
                patriarchActivitys.forEach {

                    val cache = caches
                        .firstOrNull { m -> m.codeOrId == it.hdId }
                    it.activeName = "-"
                    cache?.let { c -> it.activeName = c.name }

                    // Activities with courseType 1 skip course filtering and keep their existing
                    // courseList.
                    if (it.courseType == 1) {
                        return@forEach
                    }
                    // Keeps the school courses whose id appears in allCourse. A null allCourse
                    // matches nothing, giving an empty list; a null t3 target gives a null
                    // courseList.
                    it.courseList = t3.target?.run {
                        filter { cour ->
                            it.allCourse?.contains(cour.id) == true
                        }
                    }

                }

                Log.e("activeList==>",Gson().toJson(patriarchActivitys))

                t2.target = patriarchActivitys
            }
            return t2
        }

        /**
         * Uses the same grouping and sorting as loadStudentForms, keyed by group id.
         * totalFormModel is needed only to reach sumDf.
         */
        fun mergeGroupForms(
            totalFormModel: TotalFormModel,
            t1: BaseBean<MutableList<TotalFormBean>>,
            t2: BaseBean<MutableList<GroupEntity>>
        ): BaseBean<MutableList<TotalFormBean>> {
            if (t1.isSuccessful && t2.isSuccessful) {

                val groupForms = t1.target

                val groupFormMaps = mutableMapOf<String, MutableList<TotalFormInfo>?>()
                groupForms.forEach {
                    var totalFormInfos = groupFormMaps[it.id]
                    if (totalFormInfos == null) {
                        totalFormInfos = mutableListOf()

                    }
                    val totalFormInfo = TotalFormInfo().apply {
                        hdId = it.hdId
                        mainId = it.mainId
                        df = it.df
                    }
                    totalFormInfos.add(totalFormInfo)

                    groupFormMaps[it.id] = totalFormInfos
                }

                val studentEntities: MutableList<GroupEntity> = t2.target
                val groupFormBeans: MutableList<TotalFormBean> = mutableListOf()

                studentEntities.forEach {
                    if (!it.isEnable) {
                        return@forEach
                    }
                    // Only logo, name and isDelete are copied from the group; a group without
                    // records gets an empty list and a total of 0.0.
                    val entity = TotalFormBean().apply {
                        path = it.logo
                        name = it.name
                        isDelete = it.isDelete
                    }
                    entity.activiList = groupFormMaps[it.id] ?: mutableListOf()
                    entity.df = totalFormModel.sumDf(groupFormMaps[it.id])
                    groupFormBeans.add(entity)
                }

                if (groupFormBeans.size > 1) {
                    groupFormBeans.sortByDescending { v -> v.df }
                }

                t1.target = groupFormBeans
            }
            return t1
        }
    }

    fun loadGroupForms(request: TotalFormRequest): Observable<BaseBean<MutableList<TotalFormBean>>> {

        // The request's bjid fills the classId argument, and hdid and courseId supply the activity
        // and subject.
        return Observable.zip(
            this.loadTotalFormsForStudents(request),
            this.loadGroups(
                request.hdid,
                request.courseId,
                request.bjid,
                2
            )
        ) { t1, t2 -> mergeGroupForms(this, t1, t2) }

    }

    fun loadActiveList(ssxx: String?, ssxn: String?, ssxq: String?, startTime: String?, endTime: String?):
            Observable<BaseBean<MutableList<TotalFormActiveBean>>> {

        // All three sources use the school id. The two SchoolDataRepository calls take only that
        // id, while the activity request also carries the year, the term and the time range.
        return Observable.zip(
            SchoolDataRepository().loadActiveCache(ssxx),
            loadTotalFormActives(ssxx, ssxn, ssxq, startTime, endTime),
            SchoolDataRepository().loadSchoolCourses(ssxx)
        ) { t1, t2, t3 -> mergeActiveList(t1, t2, t3) }
    }

    fun loadTotalFormActives(
        ssxx: String?,
        ssxn: String?,
        ssxq: String?,
        startTime: String?,
        endTime: String?
    ): Observable<BaseBean<MutableList<TotalFormActiveBean>>> {
        val request = TotalFormRequest()
        request.ssxx = ssxx
        request.ssxq = ssxq
        request.ssxn = ssxn
        // The start and end times are sent as the request's term begin and end times.
        request.termBeginTime = startTime
        request.termEndTime = endTime



        return api.getPatriarchActivityList(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

}

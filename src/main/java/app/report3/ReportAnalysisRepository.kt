/*
 * Serves the report and analysis screens with data from remote services, wrapping each call with
 * SchedulerUtils.switchSchedulers. Simple loaders pass straight through to the inherited api or to
 * other repositories. The class-detail and student-rank loaders use Observable.zip to merge an
 * analysis response with teacher, student or index lists, filling in names. Activity loading runs
 * as a chain: loadActiveEntities filters the activity cache into a list of codes, loadActivesByIds
 * fetches those activities, and a final map trims child activities by start time; loadFirstActive
 * sits on top of that chain.
 */
package app.report3

import com.banzhi.lib.utils.LogUtils
import com.google.gson.Gson
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.RankFrequencyEntity
import com.albevik.base.entity.ReportCenterEntity
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.evaluate.ActiveChildEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.growthcompass4.report.bean.ClassAnalysisDataBean
import com.albevik.growthcompass4.report.bean.ClassAnalysisDetailBean
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRequest
import com.albevik.growthcompass4.report.bean.EvaluateAnalysisRoot
import com.albevik.growthcompass4.report.bean.ReportCenterRequest
import com.albevik.growthcompass4.report.bean.StudentAnalysisBySystemBean
import evaluation.EvaluationModel
import app.data.remote.SchoolDataRepository
import app.data.remote.StudentModel
import app.data.remote.TeacherModel
import app.data.remote.SchoolHomeModel
import app.util.EvaluateHelper
import app.rx.SchedulerUtils
import exception.ApiException
import io.reactivex.Observable

/**
 * Relies on the api member inherited from EvaluationModel for the endpoints called directly here.
 */
class ReportAnalysisRepository:EvaluationModel() {
    //获取学校考评统计
    fun loadEvaluateAnalysis(request: EvaluateAnalysisRequest): Observable<BaseBean<EvaluateAnalysisRoot>> {
        // Class, activity and stage analysis all take the same request type but call three
        // different endpoints.
        return api.getClassAnalysisReport(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadEvaluateAnalysisDetail(request: EvaluateAnalysisRequest): Observable<BaseBean<EvaluateAnalysisRoot>> {
        return api.getActivityAnalysisReport(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadEvaluateAnalysisSummary(request: EvaluateAnalysisRequest): Observable<BaseBean<EvaluateAnalysisRoot>> {
        return api.getStageAnalysisReport(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载班级数据
     * */
    fun loadClassAnalysis(request: EvaluateAnalysisRequest):
            Observable<BaseBean<List<ClassAnalysisDataBean>>> {
        return api.getClassAnalysis(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载班级详情
     * */
    fun loadClassAnalysisDetail(request: EvaluateAnalysisRequest):
            Observable<BaseBean<List<ClassAnalysisDetailBean>>> {
        // zip emits only after all four sources have each emitted, and an error from any of them
        // fails the whole result.
        return Observable.zip(api.getClassAnalysisDetail(request),
            TeacherModel().loadTeachers(request.ssxx),
            app.data.remote.EvaluationModel().fetchSchoolIndexesByType(request.ssxx, 0),
            StudentModel().requestStudents(request.ssxx, 0, 1, request.ssxn, request.ssxx)
        ) { t1, t2, t3, t4 ->
                if (t1.isSuccessful && t2.isSuccessful) {
                    val teachers = t2.target
                    t1.target?.forEach { data ->
                        if (data.PJCYDXLX == 1 || data.PJCYDXLX == 4) {
                            data.userName = teachers?.find { it.id == data.userId }?.name
                        } else if (data.PJCYDXLX == 2 || data.PJCYDXLX == 3) {
                            data.userName = t4.target?.find { it.id == data.userId }?.name
                        }
                        // The parent name needs both the id and indexClassify to match, so an id
                        // found under another classify gives null.
                        data.parentName = t3.find {
                            it.id == data.parentId &&
                                    it.indexClassify == data.indexClassify
                        }?.name
                    }
                }
                // The same t1 is returned with its entries filled in place, or unchanged when a
                // response failed.
                t1
            }.compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载学校学程
     * */
    fun loadSchoolCourses(schoolId: String?): Observable<BaseBean<List<SchoolCourseEntity>>> {
        return SchoolDataRepository().loadSchoolCourses(schoolId).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 获取学校系统
     */
    fun loadSchoolGrowthSystems(schoolId: String?, mode: Int):
            Observable<List<GrowthSystemEntity>> {
        return SchoolHomeModel().loadGrowthSystems(schoolId, mode).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 获取 排名频率
     * */
    fun loadRankFrequency(schoolId: String?, termId: String?,
                          rankType: Int, isGenerated: Boolean = true):
            Observable<BaseBean<List<RankFrequencyEntity>>> {
        // Unlike the other loaders, no scheduler transformer is composed here.
        return SchoolDataRepository().loadRankFrequency(schoolId, termId, rankType, isGenerated)
    }

    /**
     * 加载报表中心数据
     * */
    fun loadReportCenter(schoolId: String?, termId: String?, startTime: String?,
                         endTime: String?): Observable<BaseBean<List<ReportCenterEntity>>?> {
        // Packs the school, term and term time range into the request body for the report center
        // endpoint.
        val request = ReportCenterRequest()
        request.ssxx = schoolId
        request.xqId = termId
        request.setTermEndTime(endTime)
        request.setTermBeginTime(startTime)
        return api.getReportCenterActivity(request).compose(SchedulerUtils.switchSchedulers())
    }

    fun loadStudentRank(request:EvaluateAnalysisRequest, isStarRank:Boolean = true): Observable<List<StudentAnalysisBySystemBean>> {
        // Students are requested by request.njId, and the per-student analysis uses the same
        // request.
        return Observable.zip(
            StudentModel().requestStudents(request.njId,
                1, 1, request.ssxn, request.ssxx),
            api.getStudentAnalysisDetail(request)){ t1, t2 ->
            val list = arrayListOf<StudentAnalysisBySystemBean>()
            // If either response failed, an empty list is emitted rather than an error.
            if (t1.isSuccessful && t2.isSuccessful){
                // Star ranking keeps the server's order of analysis entries and adds every entry,
                // even one with no matching student, which keeps its own name, gender and photo.
                if (isStarRank){
                    val students = t1.target
                    val usa = t2.target?.studentAnalysisDetail
                    usa?.forEach {
                        // findLast means that when several students share an id, the last one in
                        // the list supplies the details.
                        students.findLast { s -> s.id == it.studentId }?.apply {
                            it.studentName = name
                            it.gender = gender
                            it.photo = photo
                        }
                        list.add(it)
                    }
                }
                else{
                    // Otherwise the list is built from the student roster, so enabled students
                    // with no analysis entry still appear, with the default df and className.
                    val students = t1.target
                    val usa = t2.target?.studentAnalysisDetail
                    students?.forEach { student ->
                        if (student.isEnable) {
                            val s: StudentAnalysisBySystemBean = StudentAnalysisBySystemBean()
                            s.studentId = student.id
                            s.photo = student.photo
                            s.gender = student.gender
                            s.studentName = student.name
                            s.classId = student.classId
                            // Only the first analysis entry with a matching studentId supplies df
                            // and className.
                            usa?.find { it.studentId == student.id }?.apply {
                                s.df = df
                                s.className = className
                            }
                            list.add(s)
                        }
                        // The stable descending sort on df puts the highest df first; students
                        // with equal df stay in roster order.
                        if (list.size>1){
                            list.sortByDescending { it.df }
                        }
                    }
                }
            }
            // Labelled return from the zip lambda.
            return@zip list
        }.compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载活动列表
     * 先从活动缓存中按类型筛选活动编号，再按编号加载活动
     * */
    fun loadActiveEntities(type:Int, termId:String?,
                           beginTime:String?,
                           endTime:String?, schoolId:String?)
    : Observable<List<ActiveEntity>> =
        SchoolDataRepository().loadActiveCache(schoolId).flatMap { baseBean ->
            val codes = arrayListOf<String>()
            // A failed cache response ends the chain with an empty list instead of an error.
            if (baseBean.isSuccessful) {
                baseBean.target?.forEach {
                    // Only cache entries passing all four field checks are considered, whatever
                    // the requested type.
                    if (it.moduleType == 2
                        && it.isEnable
                        && it.SFYXZJHD != 0
                        && it.eobjType == 1) {
                        // Codes are deduplicated, so a code listed twice in the cache is requested
                        // once.
                        if (!codes.contains(it.codeOrId)) {
                            // Type 1 needs SFKFHD == 1, type 2 needs acitveMode 2 and type 3 needs
                            // acitveMode 1; for example, type 4 adds no codes, so an empty list
                            // goes to loadActivesByIds.
                            if (type == 1){
                                if (it.SFKFHD == 1){
                                    codes.add(it.codeOrId)
                                }
                            }else if (type == 2 && it.acitveMode == 2){
                                codes.add(it.codeOrId)
                            }else if (type == 3 && it.acitveMode == 1){
                                codes.add(it.codeOrId)
                            }
                        }
                    }
                }
                // Logs the selected codes as JSON at error level.
                LogUtils.e(Gson().toJson(codes))
                this.loadActivesByIds(codes, termId, beginTime,
                    endTime, schoolId)
            } else {
                Observable.just<List<ActiveEntity>>(ArrayList())
            }
        }.compose(SchedulerUtils.switchSchedulers()).map {
            // Activities whose isChildActive is not 1 pass through unchanged, and the result keeps
            // the fetched order.
            val actives = arrayListOf<ActiveEntity>()
            it.forEach {a->
                if (a.isChildActive == 1) {
                    // 只保留满足开始时间条件的子活动，没有剩余子活动的活动不返回
                    val cActives = arrayListOf<ActiveChildEntity>()
                    a.evaChildList?.forEach { ca->
                        if (EvaluateHelper.isNotBeforeNow(ca.beginTime)) {
                            cActives.add(ca)
                        }
                    }
                    // The filtered child list replaces evaChildList on the fetched entity itself.
                    a.evaChildList = cActives
                    if (!a.evaChildList.isNullOrEmpty()) actives.add(a)
                }else{
                    actives.add(a)
                }
            }
            actives
        }

    fun loadActivesByIds(activeIds:MutableList<String>?, termId:String?,
                         beginTime:String?, endTime:String?, schoolId:String?)
            : Observable<List<ActiveEntity>> =
        SchoolDataRepository().loadActives(activeIds, termId, beginTime,
            endTime, schoolId).compose(SchedulerUtils.switchSchedulers())

    /**
     * @return 第一个活动，没有活动时抛出ApiException
     * */
    fun loadFirstActive(termId:String?,
                        beginTime:String?,
                        endTime:String?, schoolId:String?, schoolCode:String?)
            : Observable<ActiveEntity> {
        return loadActiveEntities(1, termId, beginTime, endTime, schoolId).map {
            // Uses type 1, so only activities whose cache entry has SFKFHD == 1 can be picked; an
            // empty result becomes an ApiException with code -1.
            it.firstOrNull() ?: throw ApiException(Throwable("无相应活动!"), -1)
        }
    }
}

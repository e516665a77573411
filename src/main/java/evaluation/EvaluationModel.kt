/*
 * Builds the course lists and index lists that evaluation screens load, by fetching from
 * repositories and remote models and reshaping the results inside RxJava map operators.
 * Course-table results are filtered against a caller-supplied whitelist of course ids and against
 * the current user's linked-class permissions read from Commons. School-course results are
 * filtered by grade instead. The index loaders wrap the remote list in a BaseBean whose code is 0
 * whether or not anything was found, so only the message and target tell success from failure.
 * Each returned Observable has SchedulerUtils.switchSchedulers() composed in.
 */
package evaluation

import android.text.TextUtils
import app.report.api.ReportApi
import com.banzhi.lib.base.IModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.base.entity.CourseTableInfo
import com.albevik.base.entity.ElectiveRequest
import com.albevik.base.entity.PenultIndexInfo
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.evaluate.ActiveEntity
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import com.albevik.base.entity.request.EvalutionIndexRequest
import app.data.remote.EvaluationModel as IndexModel
import app.data.remote.SchoolDataRepository
import app.network.RetrofitClient
import io.reactivex.Observable
import app.rx.SchedulerUtils
import app.util.EvaluateHelper

open class EvaluationModel : IModel {

    val api: ReportApi = RetrofitClient.getInstance().create(ReportApi::class.java)

    /**
     * Emits the filtered courses for one class; an unsuccessful response gives an empty list, not
     * an error. permissionType picks the filter: 1 keeps every whitelisted course, 2 needs classId
     * to be the user's teacherClass, 3 needs the lecturer check plus the user id inside teacherId,
     * and any other value accepts either teacherClass or the lecturer check.
     */
    fun loadCourseTable(classId:String?, termId:String?,  schoolId:String?, allCourse: List<String?>?, permissionType: Int):Observable<List<CourseTableInfo>> {
        val schoolDataRepository=  SchoolDataRepository()
        return schoolDataRepository.loadCourseTable(2,classId,schoolId,termId)
            .map { t: BaseBean<CourseTableEntity>-> val courseTabList= ArrayList<CourseTableInfo>()
                if(t.isSuccessful){
                    // Read once per response. isClassLecturer returns true only for a non-null
                    // lecturerClass, so linkedClass is non-null wherever case 3 reaches its !!.
                    val linkedClass= Commons.instance.linkedClass
                    t.target?.classScheduleList?.forEach{
                        // A null allCourse lets nothing through. Duplicates are judged by
                        // courseId, so for two schedule entries with the same courseId only the
                        // first is kept.
                        if(allCourse!=null&&allCourse.contains(it.courseId)){
                                //去重
                                if(!courseTabList.any { info-> it?.courseId == info.courseId }){
                                    //按权限类型筛选课程
                                    when(permissionType){
                                        1->{
                                            courseTabList?.add(it)
                                        }
                                        2->{
                                            // This compares the requested classId, not the entry's
                                            // classId, so every whitelisted entry passes or none
                                            // does.
                                            if(linkedClass?.teacherClass==classId){
                                                courseTabList?.add(it)
                                            }
                                        }
                                        3->{
                                            if(isClassLecturer(linkedClass?.lecturerClass,it.classId,it.teacherId)){
                                                // Two ids are checked: isClassLecturer uses the user
                                                // id from Commons.userBean, and this line tests
                                                // linkedClass.userId as a substring of teacherId.
                                                if(it.teacherId.contains(linkedClass!!.userId)){
                                                    courseTabList?.add(it)
                                                }
                                            }
                                        }
                                        else->{
                                            // Any other permission type tries the class-teacher
                                            // match first and falls back to the per-entry lecturer
                                            // check.
                                            if(linkedClass?.teacherClass==classId){
                                                courseTabList?.add(it)
                                            }else{
                                                if(isClassLecturer(linkedClass?.lecturerClass,it.classId,it.teacherId)){
                                                    courseTabList?.add(it)
                                                }
                                            }
                                        }
                                    }
                                }
                        }
                    }

                    // Only type 1 gets the leading "全部" entry, which has no courseId. It is
                    // inserted after filtering, so the dedupe step never sees it.
                    if(permissionType==1){
                        val info= CourseTableInfo()
                        info.courseName="全部"
                        courseTabList.add(0,info)
                    }
                }
                return@map courseTabList }
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Returns true only when classId is in classList and teacherId equals the current user's id. A
     * null classList gives false. If the user id and teacherId are both null, the equality still
     * holds.
     */
    fun isClassLecturer(classList :List<String>?,classId:String?,teacherId:String?): Boolean {
           return if(classList!=null&& classList.contains(classId)){
                 Commons.instance.userBean?.userId == teacherId
           }else{
               false
           }

    }

    /**
     * Fetches the PenultIndexInfo list for an elective course and wraps it in a BaseBean. The
     * scheduler switch is composed before map here, so the wrapping runs on the thread that
     * switchSchedulers delivers to.
     */
    fun loadElectiveIndex(curriculaId: String?, teacherId: String?, termYear: String?, schoolId: String?): Observable<BaseBean<List<PenultIndexInfo>>> {
        val model = IndexModel()
        val request = ElectiveRequest()
        request.curriculaId = curriculaId
        request.schoolId = schoolId
        request.termYearStr = termYear
        request.teacherId = teacherId
        return model.fetchPenultIndexes(request)
                .compose(SchedulerUtils.switchSchedulers())
                .map { t: List<PenultIndexInfo> ->
                    val baseBean = BaseBean<List<PenultIndexInfo>>()
                    baseBean.target = t
                    baseBean.code = 0
                    // Emptiness changes only the message; code stays 0 either way, so callers must
                    // inspect the message or target.
                    baseBean.message = if (t.isNullOrEmpty()) "指标获取失败!" else "获取成功"
                    baseBean
                }
    }
    /**
     * Turns the school's course catalogue into CourseTableInfo items. If gradeNum is "0", every
     * course is kept with no whitelist or dedupe. Otherwise gradeStr must contain gradeNum. When
     * isClassEvalute is set and allCourse is empty, each matching course is kept. Otherwise the
     * course id must be in allCourse and not already added. A null or empty gradeNum yields an
     * empty list.
     */
    fun loadSchoolCourses(gradeNum:String?,termId:String?,schoolId:String?,allCourse: List<String?>?,isClassEvalute :Boolean):Observable<List<CourseTableInfo>> {
        return SchoolDataRepository().loadSchoolCourses(schoolId)
                .map { t: BaseBean<List<SchoolCourseEntity>> ->
                    val courseTabList= ArrayList<CourseTableInfo>()
                    if(t.isSuccessful){

                        // A successful response with a null target throws here, and map passes
                        // that throwable to the subscriber as an error.
                        t.target!!.forEach {
                            val courseTableInfo=it.toCourseTableInfo()
                            // Example: with gradeNum "0", all N catalogue courses come out,
                            // including repeated ids.
                            if(!TextUtils.isEmpty(gradeNum)&&gradeNum=="0"){
                                courseTabList.add(courseTableInfo)
                            }else if (!TextUtils.isEmpty(gradeNum)&&(it.gradeStr.contains(gradeNum!!))){
                                if(isClassEvalute&& allCourse.isNullOrEmpty()){
                                    courseTabList.add(courseTableInfo)
                                }else{
                                    if(allCourse!=null&&allCourse.contains(it.id)){
                                        if(!courseTabList.any { info-> it.id == info.courseId }){
                                            courseTabList.add(courseTableInfo)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return@map courseTabList }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Member extension, usable only inside this model. A null receiver yields a CourseTableInfo
     * with no name or id.
     */
    fun SchoolCourseEntity?.toCourseTableInfo():CourseTableInfo {
       val item= CourseTableInfo()
        if(this!=null){
            item.courseName=this.name
            item.courseId=this.id
        }
                return item
    }


    /**
     * Loads indexes for an activity and reduces each EvalutionIndexInfo to a PenultIndexInfo
     * carrying only id and name.
     */
    fun loadEvaluationIndex(activeEntity: ActiveEntity?,userId: String?, gradeId: String?, activeType: Int, courseId: String?, schoolId: String?,isReport :Boolean):Observable<BaseBean<List<PenultIndexInfo>>> {
        val evaluationModel = IndexModel()
        val evalutionIndexRequest = EvalutionIndexRequest()
        evalutionIndexRequest.gradeId = gradeId
        evalutionIndexRequest.userId = userId
        if(activeEntity!=null){
            evalutionIndexRequest.evaId = activeEntity.id
            evalutionIndexRequest.evaluatedObject = activeEntity.evaluatedObject
            evalutionIndexRequest.evalutionFormat = activeEntity.evalutionFormat
            if(isReport){
                evalutionIndexRequest.userEObjectList = EvaluateHelper.filterUserEObjects(activeEntity,7 , activeEntity.id, courseId,gradeId)
            }else{
                evalutionIndexRequest.userEObjectList = EvaluateHelper.filterUserEObjects(activeEntity,activeType , activeEntity.id, courseId,gradeId)
            }
        }
        // If there is no activity or no format, the format defaults to 1.
        val evalutionFormat = activeEntity?.evalutionFormat?:1
        // This list is built from activeType as given, whatever isReport says.
        val prior= EvaluateHelper.getEvaIndexInfos(activeEntity, activeType, activeEntity?.id, courseId,gradeId)
        return evaluationModel.loadIndexesByList(userId,evalutionFormat,prior)
                .map { t: List<EvalutionIndexInfo> ->
                    val baseBean = BaseBean<List<PenultIndexInfo>>()
                    // code is 0 even when no index came back; emptiness only switches the message.
                    baseBean.code = 0
                    baseBean.message = if (t.isNullOrEmpty()) "指标获取失败!" else "获取成功"
                    val target = ArrayList<PenultIndexInfo>()

                    t.forEach {
                        val penultIndexInfo = PenultIndexInfo()
                        penultIndexInfo.id = it.id
                        penultIndexInfo.name = it.name
                        target.add(penultIndexInfo)
                    }

                    baseBean.target = target
                    baseBean
                }
                .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Required by IModel; it does nothing here.
     */
    override fun httpUtil() {}
}

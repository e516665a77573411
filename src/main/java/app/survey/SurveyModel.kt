/*
 * Loads class surveys and survey results and saves answers, each as an Observable of a BaseBean.
 * loadSurvey zips the class course table with the survey fetched for the notice and grade.
 * mergeSurveyCourses then keeps the batches for the class's grade and fills a course list with the
 * course and teacher names found in the timetable. Result loading and saving are single requests
 * whose streams pass through SchedulerUtils.switchSchedulers.
 */
package app.survey

import app.data.remote.SchoolDataRepository
import app.rx.SchedulerUtils
import app.setting.SettingModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CourseTableEntity
import com.albevik.growthcompass4.notice.bean.NoticeRequest
import com.albevik.growthcompass4.notice.bean.SurveyCourseBean
import com.albevik.growthcompass4.notice.bean.SurveyRequest
import com.albevik.growthcompass4.notice.bean.SurveyResultBean
import com.albevik.growthcompass4.notice.bean.SurveyRoot
import io.reactivex.Observable

class SurveyModel : SettingModel() {

    fun loadSurvey(noticeId:String?, classId: String?, termId: String?, schoolId: String?)
    :Observable<BaseBean<SurveyRoot>>{
        val request = NoticeRequest()
        request.id = noticeId
        // The grade id is the parent id of the class's org entity; an unknown class leaves gradeId
        // null.
        val classEntity = Commons.getInstance().getOrgEntityById(classId)
        request.gradeId = classEntity?.parentId
        // Both requests must emit before mergeSurveyCourses runs, and an error from either one
        // ends the stream.
        val observable = Observable.zip(
                SchoolDataRepository().loadCourseTable(2, classId, schoolId, termId),
                api.loadSurveyForApp(request),
                {
                    t1, t2 -> mergeSurveyCourses(classId, t1, t2)
                }
        ).compose(SchedulerUtils.switchSchedulers())
        return observable
    }

    /**
     * 加载问卷结果
     * @param noticeId 问卷id
     * @param schoolId 学校id
     * @param termId 学期id
     * @param userId 学生id
     */
    fun loadSurveyResult(noticeId: String?,schoolId: String?, termId: String?,userId:String?):
            Observable<BaseBean<SurveyResultBean>>?{
        // Maps the arguments onto the request's fields: notice to dcId, student to xsId, school to
        // ssxx, term to ssxq.
        val surveyRequest = SurveyRequest()
        surveyRequest.dcId = noticeId
        surveyRequest.xsId = userId
        surveyRequest.ssxx = schoolId
        surveyRequest.ssxq = termId
        return api.loadSurveyResult(surveyRequest)
                .compose(SchedulerUtils.switchSchedulers())
    }
    /**
     * 保存问卷
     * @param request SurveyRequest
     */
    fun saveSurvey(request: SurveyRequest):Observable<BaseBean<String>>{
        val observable = api
                .saveSurvey(request)
                .compose(SchedulerUtils.switchSchedulers<BaseBean<String>>())
        return observable
    }

    companion object{
        /**
         * 按班级所在年级筛选问卷批次,并从课表中取出对应课程及老师信息
         * @param classId 班级id
         * @param t1 CourseTableEntity
         * @param t2 SurveyRoot
         */
        fun mergeSurveyCourses(classId: String?, t1: BaseBean<CourseTableEntity>, t2: BaseBean<SurveyRoot>)
                : BaseBean<SurveyRoot> {
            // If either response failed, t2 is returned as it came and kcList is left untouched.
            if (t1.isSuccessful && t2.isSuccessful){
                val target = t2.target
                val courseTableEntity = t1.target
                val kcs = ArrayList<SurveyCourseBean>()
                val classEntity = Commons.getInstance().getOrgEntityById(classId)
                val classGradeId = classEntity?.parentId
                target?.xKList?.forEach { batch ->
                    if (batch.nJId == classGradeId){
                        // A batch whose kCId has no timetable entry is skipped, since
                        // return@forEach moves on to the next batch. Example: a batch with kCId c7
                        // and a timetable entry for c7 taught by teacher T adds one bean for c7
                        // carrying T's id and name.
                        val info = courseTableEntity
                                ?.classScheduleList
                                ?.find {
                                    info -> info.courseId == batch.kCId
                                } ?: return@forEach
                        val old2CompassEvaluationCourseBean = SurveyCourseBean()
                        old2CompassEvaluationCourseBean.kcId = info.courseId
                        old2CompassEvaluationCourseBean.kcmc = info.courseName
                        old2CompassEvaluationCourseBean.jsId = info.teacherId
                        old2CompassEvaluationCourseBean.jsxm = info.teacherName
                        kcs.add(old2CompassEvaluationCourseBean)
                    }
                }
                val searchList = courseTableEntity?.classScheduleList
                if (searchList != null){
                    for (course in searchList) {
                    }
                }
                // kcList is replaced by the new list, which is empty when no batch matched; each
                // matching batch adds one entry, so repeated courses appear repeatedly.
                target.kcList = kcs
            }
            return t2
        }
    }
}

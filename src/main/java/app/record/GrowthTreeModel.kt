/*
 * Builds growth tree data by joining server responses with school lookup tables. Loading records
 * zips the student tree records with the school's courses to fill in course names. For activity
 * types 1 to 3, that result is zipped again with the activity cache to turn activity codes into
 * names. The active tree combines the activity cache with an always-empty seed list and appends
 * fixed entries whose names come from the cache. Each join returns the record response object
 * itself, edited in place only when the relevant responses report success.
 */
package app.record

import app.data.remote.SchoolDataRepository
import app.service.ServiceModel
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.parent.bean.GrowthTreeActiveBean
import com.albevik.parent.bean.GrowthTreeActiveRequest
import com.albevik.parent.bean.GrowthTreeRecordBean
import com.albevik.parent.bean.GrowthTreeRecordRequest
import io.reactivex.Observable
import app.rx.SchedulerUtils

class GrowthTreeModel :ServiceModel(){

    /**
     * Shared SchoolDataRepository for course and activity cache lookups; loadActiveTree builds its
     * own instead.
     */
    var commonModel = SchoolDataRepository()

    fun loadTreeRecordsWithCourses(request: GrowthTreeRecordRequest):Observable<BaseBean<List<GrowthTreeRecordBean>>>{
        // zip pairs the first emission of each source, so both requests must emit, and an error
        // from either fails the result. If either response is unsuccessful, the records pass
        // through with their course names untouched.
        return Observable.zip(commonModel.loadSchoolCourses(request.ssxx),
            api.getStudentTreeDetailList(request)) { t1: BaseBean<List<SchoolCourseEntity>>,
                                           t2: BaseBean<List<GrowthTreeRecordBean>> ->
                if (t1.isSuccessful && t2.isSuccessful) {
                    val courses = t1.target
                    val datas = t2.target
                    datas?.forEach {
                        if (it.courseId == null) {
                            it.courseName = null
                        } else {
                            // This is a linear search per record. A courseId with no matching
                            // course, or a null course list, yields a null name. For example,
                            // courseId "c1" with a course {id "c1", name "Math"} gives courseName
                            // "Math".
                            val entity = courses?.find { course -> course.id == it.courseId }
                            it.courseName = entity?.name
                        }
                    }
                }
                return@zip t2
            }.compose(SchedulerUtils.switchSchedulers())
    }

    fun createEmptyActives(request: GrowthTreeActiveRequest):
            Observable<BaseBean<MutableList<GrowthTreeActiveBean>>>{
        // Always emits a single successful response whose target is a new empty list. Nothing from the
        // request is read.
        val response = BaseBean<MutableList<GrowthTreeActiveBean>>()
        response.code = 0
        response.target = mutableListOf()
        return Observable.just(response)

    }

    fun loadActiveTree(request: GrowthTreeActiveRequest):
            Observable<BaseBean<MutableList<GrowthTreeActiveBean>>> {
        // The second source always yields an empty successful list, so the success check
        // effectively depends only on the activity cache response.
        return Observable.zip(SchoolDataRepository().loadActiveCache(request.schoolId),
            createEmptyActives(request)) { t1: BaseBean<List<ActiveCacheEntity>>,
                                           t2: BaseBean<MutableList<GrowthTreeActiveBean>> ->
                if (t1.isSuccessful && t2.isSuccessful) {
                    val activeType = t1.target
                    val datas = t2.target ?: mutableListOf()
                    // This applies only to the seed entries, before the fixed entries are
                    // appended; with the current empty seed it sets nothing.
                    datas.forEach { it.treeMode = 3 }
                    // Each of the four fixed entries below is appended, in treeMode order 4 to 7,
                    // only when the cache holds an item whose codeOrId equals the entry's id. Its
                    // display name is taken from that item. For example, a cache containing just
                    // the HomeWork and ScoreManager codes leaves the list as HomeWork (5), then
                    // ScoreManager (7).
                    val studentWriteBack = GrowthTreeActiveBean()
                    studentWriteBack.id = "HomesShooling"//在家拍摄
                    studentWriteBack.treeMode = 4
                    val backEntity = activeType?.find { it.codeOrId == studentWriteBack.id }
                    if (backEntity != null) {
                        studentWriteBack.name = backEntity.name
                        datas.add(studentWriteBack)
                    }
                    val homework = GrowthTreeActiveBean()
                    homework.id = "HomeWork"//活动拍摄作业
                    homework.treeMode = 5
                    val workEntity = activeType?.find { it.codeOrId == homework.id }
                    if (workEntity != null) {
                        homework.name = workEntity.name
                        datas.add(homework)
                    }
                    val proud = GrowthTreeActiveBean()
                    proud.id = "Hornor"//家长自豪事
                    proud.treeMode = 6
                    val proudEntity = activeType?.find { it.codeOrId == proud.id }
                    if (proudEntity != null) {
                        proud.name = proudEntity.name
                        datas.add(proud)
                    }
                    val reportCard = GrowthTreeActiveBean()
                    reportCard.id = "ScoreManager"//成绩报告单
                    reportCard.treeMode = 7
                    val reportEntity = activeType?.find { it.codeOrId == reportCard.id }
                    if (reportEntity != null) {
                        reportCard.name = reportEntity.name
                        datas.add(reportCard)
                    }
                    // Stores the list back, so a null target is replaced by the filled list.
                    t2.target = datas
                }
                return@zip t2
            }
    }

    fun loadTreeRecordsWithActiveNames(request: GrowthTreeRecordRequest):
            Observable<BaseBean<List<GrowthTreeRecordBean>>> {
       // Only activity types 1, 2 and 3 get the activity-name lookup; any other hdlx returns the
       // course-enriched records alone.
       return if(request.hdlx == 1 || request.hdlx == 2 || request.hdlx == 3){
           Observable.zip(commonModel.loadActiveCache(request.ssxx),
               loadTreeRecordsWithCourses(request)) { t1: BaseBean<List<ActiveCacheEntity>>,
                                           t2: BaseBean<List<GrowthTreeRecordBean>> ->
                   if (t1.isSuccessful && t2.isSuccessful) {
                       val cacheEntities = t1.target
                       val datas = t2.target
                       // A successful record response must carry a non-null list here; a null one
                       // throws from !! and fails the zipped stream.
                       datas!!.forEach {
                           val cacheEntity = cacheEntities?.find { c -> c.codeOrId  == it.hdmc}
                           // This overwrites the code in place. For example, hdmc "A7" with a
                           // cache item {codeOrId "A7", name "Reading"} becomes "Reading". With no
                           // match it becomes null, so the original code is not kept.
                           it.hdmc = cacheEntity?.name//把hdmc作为活动名称使用
                           it.parentName = if(it.parentId== null)
                               // A record with a null parentId gets a null parentName. Otherwise
                               // it gets the name of the cache item whose codeOrId equals
                               // parentId, or null if none matches.
                               null else cacheEntities?.find { c -> c.codeOrId  == it.parentId}?.name
                       }
                       t2.target = datas
                   }
                   return@zip t2
               }
        }else {
            loadTreeRecordsWithCourses(request).compose(SchedulerUtils.switchSchedulers())
        }
    }

}

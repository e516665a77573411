/*
 * Fetches an assistant's active list and fills in each entry's logo, name and course name from two
 * school-level sources. loadAssistantData zips the remote list with the school's active cache and
 * its course list, both looked up by schoolId. ActiveDataMerger then changes the beans of the
 * first result in place. If any of the three sources fails, the error is replaced with an empty
 * BaseBean rather than passed on.
 */
package assistant

import android.text.TextUtils
import android.util.Log
import app.api.ApiModel
import app.data.remote.SchoolDataRepository
import app.rx.SchedulerUtils
import app.util.CacheManager
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.growthcompass4.assistant.bean.AssistantActiveBean
import com.albevik.growthcompass4.assistant.bean.AssistantRequest
import io.reactivex.Observable
import io.reactivex.functions.Function3

class ActiveListLoader :ApiModel(){
    fun loadActiveList(request: AssistantRequest): Observable<BaseBean<MutableList<AssistantActiveBean>>> {
        // Which threads the request runs and is observed on is decided by
        // SchedulerUtils.switchSchedulers.
        return  service.fetchAssistantActives(request)
            .compose(SchedulerUtils.switchSchedulers())
    }

    fun loadAssistantData(request: AssistantRequest): Observable<BaseBean<MutableList<AssistantActiveBean>>> {
        // zip emits only once all three sources have emitted, pairing their first results; an
        // error from any one of them ends the zip and reaches onErrorReturn.
        return Observable.zip(
            loadActiveList(request),
            SchoolDataRepository().loadActiveCache(request.schoolId),
            SchoolDataRepository().loadSchoolCourses(request.schoolId),
            ActiveDataMerger()
        ).onErrorReturn { emptyOnError(it) }
    }

    class ActiveDataMerger : Function3<BaseBean<MutableList<AssistantActiveBean>>,
                    BaseBean<List<ActiveCacheEntity>>,
                    BaseBean<List<SchoolCourseEntity>>, BaseBean<MutableList<AssistantActiveBean>>> {

        override fun apply(t1: BaseBean<MutableList<AssistantActiveBean>>, t2: BaseBean<List<ActiveCacheEntity>>, t3: BaseBean<List<SchoolCourseEntity>>): BaseBean<MutableList<AssistantActiveBean>> {
            // Merging runs if at least one of the three responses succeeded; otherwise t1 is
            // returned unchanged.
            if (t1.isSuccessful || t2.isSuccessful || t3.isSuccessful) {
                val list:MutableList<AssistantActiveBean> = t1.target
                val cacheList = t2.target ?: emptyList()
                val courseList = t3.target ?: emptyList()
                list.forEach { bean ->
                    val code = if (TextUtils.isEmpty(bean.gdhdbm)) bean.glid else bean.gdhdbm
                    val cacheEntity = cacheList.find { it.codeOrId == code }

                    cacheEntity?.let {
                        bean.logo = cacheEntity.logo
                        bean.name = cacheEntity.name
                        if(!TextUtils.isEmpty(bean.zhdId)){
                            // If reading childModule from the cache entity throws, the child
                            // modules are fetched from CacheManager by the entity's codeOrId.
                            val childModules = try {
                                cacheEntity.childModule
                            }catch (e:Exception){
                                e.printStackTrace()
                                CacheManager.getInstance().getChildModules(it.codeOrId)
                            }

                            if (!childModules.isNullOrEmpty()){
                                // zhdId picks the child module whose name is appended; e.g. name
                                // "Reading" with child "Week 1" becomes "Reading-Week 1".
                                val cm = childModules.find { it.codeOrId == bean.zhdId }
                                cm?.let {
                                    bean.name += "-${cm.name}"
                                }
                            }
                        }
                    }
                    // The course name is matched separately from the cache lookup, by course id
                    // against kcId.
                    courseList.find { it.id == bean.kcId }?.let {
                        bean.courseName = it.name
                    }
                }
                t1.target = list
            }
            // The same t1 object is returned whether or not merging ran.
            return t1
        }
    }

    companion object {
         /**
          * Logs the error and returns a freshly constructed BaseBean, so subscribers get a value
          * instead of an error.
          */
         fun emptyOnError(it: Throwable):BaseBean<MutableList<AssistantActiveBean>> {
            Log.e("TAG", it.toString())
            Log.e("TAG", it.message ?: "")
            return BaseBean()
        }
    }


}

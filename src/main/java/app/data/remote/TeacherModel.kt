/*
 * Loads a school's teacher groups and teachers cache-first: CacheManager holds the lists and
 * CacheStateManager holds change flags. A cached list is served only when it is non-empty and its
 * flag is clear. Otherwise the server is asked, the reply is saved and the flag reset, and any
 * error turns into an empty BaseBean. fetchTeachersCall gives a raw Call that skips the cache
 * entirely.
 */
package app.data.remote

import android.util.Log
import app.rx.SchedulerUtils
import app.util.CacheManager
import app.util.CacheStateManager
import com.google.gson.Gson
import com.albevik.base.base.BaseModel
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TeacherGroupEntity
import com.albevik.base.entity.request.StudentRequest
import io.reactivex.Observable
import retrofit2.Call

/**
 * 教师数据模型
 */
class TeacherModel : BaseModel() {
    companion object {
        /**
         * 教师组错误处理
         *
         * @param throwable
         * @return
         */
        private fun teacherGroupError(throwable: Throwable): BaseBean<List<TeacherGroupEntity>> {
            // Errors become a fresh BaseBean, so subscribers never see onError from the network
            // call and must handle a bean with default fields.
            Log.e("TAG", throwable.toString())
            return BaseBean()
        }

        /**
         * 教师错误处理
         *
         * @param throwable
         * @return
         */
        private fun teacherError(throwable: Throwable): BaseBean<List<TeacherEntity>> {
            Log.e("TAG", throwable.toString())
            return BaseBean()
        }

        /**
         * 教师组保存
         *
         * @param bean
         * @return
         */
        private fun saveTeacherGroups(
            schoolId: String?,
            bean: BaseBean<List<TeacherGroupEntity>>
        ): BaseBean<List<TeacherGroupEntity>> {
            val teacherGroups = bean.target
            // Only a non-empty reply is saved and clears the change flag, so an empty list leaves
            // the flag set and the next load asks the server again.
            if (!teacherGroups.isNullOrEmpty()) {
                CacheManager.getInstance().saveTeacherGroups(schoolId, teacherGroups)
                CacheStateManager.getInstance().resetTeacherGroupChanged()
            }
            return bean
        }

        /**
         * 教师保存
         *
         * @param bean
         * @return
         */
        private fun saveTeachers(
            schoolId: String?,
            bean: BaseBean<List<TeacherEntity>>
        ): BaseBean<List<TeacherEntity>> {
            val teachers = bean.target
            if (teachers != null) {
                for (t in teachers) {
                    t.schoolId = schoolId
                }
            }
            // Unlike saveTeacherGroups, this saves and clears the flag even when target is null or
            // empty; the next loadTeachers still goes to the server because an empty cache is
            // never served.
            CacheManager.getInstance().saveTeachers(teachers)
            CacheStateManager.getInstance().resetTeacherChanged()
            return bean
        }

    }

    /**
     * 加载教师组
     *
     * @param ssxxNo
     * @return
     */
    fun loadTeacherGroups(ssxxNo: String?): Observable<BaseBean<List<TeacherGroupEntity>>> {
        val teacherGroup = CacheManager.getInstance().getTeacherGroups(ssxxNo)
        val isTeacherGroupModify = CacheStateManager.getInstance().isTeacherGroupChanged()
        if (!teacherGroup.isNullOrEmpty() && !isTeacherGroupModify) {
            // Observable.just emits the cached list on the subscribing thread, since this path
            // skips the scheduler switch; code 0 gives it the same shape as a server reply.
            val result = BaseBean<List<TeacherGroupEntity>>().apply {
                code = 0
                target = teacherGroup
            }
            return Observable.just(result)
        }

        val request = StudentRequest().apply {
            schoolId = ssxxNo
        }

        return apiServer.getSchoolTeacherGroups(request)
            .map { bean ->
                saveTeacherGroups(ssxxNo, bean)
            }
            .onErrorReturn { e -> teacherGroupError(e) }
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 加载老师信息
     *
     * @param ssxxNo
     * @return
     */
    fun loadTeachers(ssxxNo: String?): Observable<BaseBean<List<TeacherEntity>>> {
        val teacher = CacheManager.getInstance().getTeachers(ssxxNo)
        val isTeacherModify = CacheStateManager.getInstance().isTeacherChanged()
        if (!teacher.isNullOrEmpty() && !isTeacherModify) {

            Log.e("TAG", Gson().toJson(teacher))

            val result = BaseBean<List<TeacherEntity>>().apply {
                code = 0
                target = teacher

            }
            return Observable.just(result)
        }

        val request = StudentRequest().apply {
            schoolId = ssxxNo
            // isDelete = 1 is sent on both teacher-list requests, here and in fetchTeachersCall.
            isDelete = 1
        }

        return apiServer.getSchoolTeacherList(request)
            .map { bean ->
                saveTeachers(ssxxNo, bean)
            }
            .onErrorReturn { e -> teacherError(e) }
            .compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 获取老师请求
     *
     * @param ssxxNo
     * @return
     */
    fun fetchTeachersCall(ssxxNo: String?): Call<BaseBean<List<TeacherEntity>>> {
        val request = StudentRequest().apply {
            schoolId = ssxxNo
            isDelete = 1
        }
        // The Call is neither executed nor scheduled, and its result is not cached and does not
        // reset the flag; the caller chooses execute or enqueue.
        return apiServer.getSchoolTeachers(request)
    }

}

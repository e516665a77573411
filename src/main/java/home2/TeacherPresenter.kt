/*
 * Builds per-teacher evaluation counts by pairing the school's teacher list with count records.
 * Separately, it loads active-teacher details for given ids, scoped to the current term and
 * school. User and term are read from Commons once at construction and fill both requests.
 */
package home2

import app.data.remote.TeacherModel
import app.home6.TeacherCountPresenter
import app.home6.TeacherView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.home.bean.ActiveTeacherBean
import com.albevik.grwothcompass4.home.bean.ActiveTeachersRequest
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.TeacherEvaCountBean
import home.HomeModel
import io.reactivex.Observable
import observer.ApiObserver

class TeacherPresenter : BasePresenter<TeacherView>(), TeacherCountPresenter {

    private val model: HomeModel by lazy { HomeModel() }
    private var userBean: UserBean? = Commons.getInstance().userBean
    private var term: TermEntity? = Commons.getInstance().termEntity

    override fun loadTeacherCounts(type: Int, isMonth: Boolean) {
        val request = HomeRequest()
        request.schoolId = userBean?.orgId
        request.schoolCode = userBean?.schoolCode
        request.peroidType = type
        val teacherModel = TeacherModel()
        // The merge runs only once both the teacher list and the count reply have arrived. An
        // error from either ends the stream.
        Observable.zip(
            teacherModel.loadTeachers(userBean?.orgId)
            , model.loadTeacherEvaCount(request)
        ) { t1, t2 -> mergeTeacherCounts(t1, t2); }
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<TeacherEvaCountBean>>(view.context) {
                override fun onNext(t: List<TeacherEvaCountBean>) {
                    super.onNext(t)
                    view.showTeacherCounts(t, isMonth)
                }
            })

    }

    /**
     * Produces one row per enabled teacher, in teacher-list order, copying count, activity count
     * and group ids from the record with the same id. Teachers without a record keep the bean's
     * defaults. Example: teachers A (enabled) and B (disabled) with records for A and "QRCode"
     * give [A with its counts, the QRCode record].
     */
    private fun mergeTeacherCounts(
        t1: BaseBean<List<TeacherEntity>>,
        t2: BaseBean<List<TeacherEvaCountBean>>
    ): List<TeacherEvaCountBean> {
        val teachers = t1.target
        val teacherEvaCounts = t2.target
        val list = mutableListOf<TeacherEvaCountBean>()
        // If either reply is unsuccessful, an empty list is returned, and the view receives it
        // like any other result.
        if (!t1.isSuccessful || !t2.isSuccessful) return list
        teachers.filter { it.isEnable() }
            .forEach {
                val teacherEvaCountBean = TeacherEvaCountBean()
                teacherEvaCountBean.teacherName = it.name
                teacherEvaCountBean.teacherId = it.id
                // This is a linear search per teacher, and when ids repeat the first matching
                // record wins.
                val find = teacherEvaCounts.find { evaCount -> evaCount.teacherId == it.id }
                if (find != null) {
                    teacherEvaCountBean.count = find.count
                    teacherEvaCountBean.activityEvaCount = find.activityEvaCount
                    teacherEvaCountBean.groupIds = find.groupIds

                }
                list.add(teacherEvaCountBean)
            }
        // Records keyed "QRCode" match no teacher. The first such record is relabelled with a
        // fixed display name and appended last, so it follows every teacher row.
        val qr =
            teacherEvaCounts.firstOrNull { it.teacherId == "QRCode" }
        if (qr != null) {
            qr.teacherName = "其他"
            list.add(qr)
        }
        return list
    }

    fun loadActiveTeachers(ids: String?) {
        val request = ActiveTeachersRequest()
        // A null term or user leaves those request fields unset instead of failing.
        term?.apply {
            request.termBeginTime = beginTime
            request.termEndTime = endTime
            request.termId = id
            request.termType = termType
            request.termYear = termYear
        }
        userBean?.apply {
            request.schoolCode = schoolCode
            request.schoolId = orgId
        }
        // ids is passed through as given, so a null selects no particular teachers on the client
        // side.
        request.idOrCodeS = ids
        model.loadActiveTeachers(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<ActiveTeacherBean>>>(view.context) {
                override fun onNext(t: BaseBean<List<ActiveTeacherBean>>) {
                    super.onNext(t)
                    // Failed replies are ignored, so the view keeps its previous active-teacher
                    // list.
                    if (t.isSuccessful) {
                        view.showActiveTeachers(t.target)
                    }
                }
            })
    }
}

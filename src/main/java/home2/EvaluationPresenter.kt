/*
 * Combines teacher groups, active caches and evaluation numbers for the user's school into one
 * bean for the view. Groups and caches are kept in fields after a load. Later calls fetch only the
 * numbers unless either list is empty, in which case all three are fetched in parallel again.
 */
package home2

import app.data.remote.SchoolDataRepository
import app.data.remote.TeacherModel
import app.signature.LoadingDialog
import app.home6.HomeStatsView
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TeacherGroupEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.home.bean.EvaluationNumberBean
import com.albevik.grwothcompass4.home.bean.HomeRequest
import home.HomeModel
import io.reactivex.Observable
import observer.ApiObserver

class EvaluationPresenter : BasePresenter<HomeStatsView>() {

    private val model: HomeModel by lazy { HomeModel() }
    /**
     * Read once when the presenter is created, so a user set in Commons afterwards is not seen
     * here.
     */
    private var userBean: UserBean? = Commons.getInstance().userBean
    private var groups = mutableListOf<TeacherGroupEntity>()
    private var activeCaches = mutableListOf<ActiveCacheEntity>()

    private fun loadTeacherGroups(schoolId: String?): Observable<BaseBean<List<TeacherGroupEntity>>> {
        return TeacherModel().loadTeacherGroups(schoolId)
    }

    private fun loadActiveCaches(schoolId: String?): Observable<BaseBean<List<ActiveCacheEntity>>> {
        return SchoolDataRepository().loadActiveCache(schoolId)
    }


    private fun loadNumberData(request: HomeRequest): Observable<EvaluationNumberBean> {

        // If either list is empty, both are reloaded. A school with no groups or no active caches
        // therefore triggers the three-way request on every call.
        return if (groups.isEmpty() || activeCaches.isEmpty())
            // zip emits only after all three sources have emitted. An error in any one of them
            // ends the whole stream.
            Observable.zip(
                loadTeacherGroups(userBean?.orgId)
                ,loadActiveCaches(userBean?.orgId)
                ,model.loadEvaluationNumber(request)
            ){
                t1,t2,t3 ->
                groups.clear()
                t1.target?.also {
                    groups.addAll(it)
                }
                activeCaches.clear()
                t2.target?.also {
                    activeCaches.addAll(it)
                }
                EvaluationNumberBean().apply {
                    groupList = groups
                    activeList = activeCaches
                    numberRoot = t3.target
                }
            } else {
            // Only the numbers are fetched here. The reply's target is used as numberRoot whatever
            // its success state.
            model.loadEvaluationNumber(request).map {
                EvaluationNumberBean().apply {
                    groupList = groups
                    activeList = activeCaches
                    numberRoot = it.target
                }
            }
        }

    }

    /**
     * Builds the request from the user's org id and school code, with type sent as peroidType. The
     * result then goes to showHomeStats.
     */
    fun loadEvaluationNumbers(type: Int) {
        val request = HomeRequest()
        request.schoolId = userBean?.orgId
        request.schCode = userBean?.schoolCode
        request.peroidType = type
        loadNumberData(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<EvaluationNumberBean>(view.context, LoadingDialog()) {
                override fun onNext(t: EvaluationNumberBean) {
                    super.onNext(t)
                    view.showHomeStats(t.numberRoot, t.groupList, t.activeList)
                }
            })




    }


}

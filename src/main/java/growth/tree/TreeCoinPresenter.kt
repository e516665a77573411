/*
 * Drives the growth-tree home screen. Each load method builds a request from its arguments plus
 * the term, current week and school snapshotted from Commons at construction, subscribes with the
 * view's auto-dispose binding, and hands the result to HomeView. Tree coins follow one of two
 * paths. When TreeCoinManager holds no coin list, coins, tree levels and growth systems are
 * fetched together and merged. Otherwise only coins are fetched, and levels and systems are filled
 * in from TreeCoinManager. On both paths each evaluation total whose systemId matches a growth
 * system takes that system's type and name.
 */
package growth.tree

import android.util.Log
import app.data.remote.SchoolDataRepository
import app.util.LogUtils2
import app.util.TreeCoinManager
import app.view.home.HomeView
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.SPUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.InteractiveEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.SystemNoticeBean
import com.albevik.base.entity.SystemNoticeRequest
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.TodoEntity
import com.albevik.base.entity.ToDoRequest
import com.albevik.base.entity.TreeCoinBean
import com.albevik.base.entity.TreeCoinRoot
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.TreeScoreAndCoinRequest
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.WeekEntity
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.entity.request.VersionRequest
import com.albevik.parent.bean.PickUpCoinInfo
import com.albevik.parent.bean.PickUpCoinRequest
import homedata.HomeDataModel
import io.reactivex.Observable
import exception.ApiException
import observer.ApiObserver
import observer.RequestObserver

class TreeCoinPresenter : BasePresenter<HomeView>() {
    val treeModel = HomeDataModel()
    var termEntity: TermEntity? = null
    var userBean: UserBean? = null
    var currentWeek: WeekEntity? = null
    var schoolEntity: SchoolEntity? = null

    init {
        termEntity = Commons.getInstance().termEntity
        userBean = Commons.getInstance().userBean
        currentWeek = Commons.getInstance().getCurrentWeek()
        schoolEntity = Commons.getInstance().getSchoolEntity()
    }

    //获取互动信息
    fun loadInteractives(schoolId: String?, coins: List<TreeCoinBean>?) {
        // The coins argument is passed through unchanged next to the fetched interactives. Errors
        // are ignored, so on failure the view receives nothing.
        treeModel.getInteractives(schoolId)
            .`as`(view.bindAutoDispose())
            .subscribe(object : RequestObserver<List<InteractiveEntity>>() {
                override fun onError(e: ApiException?) {

                }

                override fun onNext(t: List<InteractiveEntity>) {
                    super.onNext(t)
                    view.showInteractiveAndCoins(t, coins)
                }
            })
    }

    fun checkVersion() {
        // A successful response with a null target shows nothing. An unsuccessful one shows its
        // message instead of a version.
        SchoolDataRepository().loadAppVersion(VersionRequest(userBean?.orgId))
            .`as`(view.bindAutoDispose())
            .subscribe(object : RequestObserver<BaseBean<VersionBean>>() {
                override fun onError(e: ApiException) {

                }

                override fun onNext(t: BaseBean<VersionBean>) {
                    super.onNext(t)
                    if (t.isSuccessful) {
                        t.target?.let { bean ->
                            view.showVersion(bean)
                        }
                    } else {
                        t.showMessage()
                    }
                }
            })
    }

    //获取系统通知
    fun loadSystemNotice() {
        val dataRepository = SchoolDataRepository()
        val request = SystemNoticeRequest()
        request.areaId = schoolEntity?.areaId
        dataRepository.loadSystemNotices(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<List<SystemNoticeBean>>(view.context) {
                override fun onNext(t: List<SystemNoticeBean>) {
                    super.onNext(t)
                    // Only the first notice that is within its effective time and not yet read is
                    // shown. If no notice qualifies, the view is not called.
                    val systemNotice = t.firstOrNull {
                        it.isEffectiveTime && !it.isRead()
                    }
                    systemNotice?.let {
                        view.showSystemNotice(it)
                    }
                }
            })
    }

    //获取待办事项
    fun loadTodos(
        schoolId: String?,
        schoolCode: String?,
        studentId: String?,
        classId: String?,
        gradeId: String?,
        gradeNumber: Int,
        termTypeCode: Int,
        isFirstLoadTodo: Boolean,
    ) {
        val todoRequest = ToDoRequest()
        todoRequest.studentId = studentId
        todoRequest.classId = classId
        todoRequest.gradeId = gradeId
        todoRequest.setGradeNubmer(gradeNumber)
        todoRequest.schoolCode = schoolCode
        todoRequest.schoolId = schoolId
        termEntity?.let {
            todoRequest.termId = it.id
            todoRequest.termType = it.termType
            todoRequest.termYear = it.termYear
            todoRequest.beginTime = it.beginTime
            todoRequest.endTime = it.endTime
        }
        currentWeek?.let {
            todoRequest.weekNumber = it.weekNumber
            todoRequest.endTime = it.endTime
        }
        treeModel.getTodos(todoRequest, isFirstLoadTodo)
            .`as`(view.bindAutoDispose())
            .subscribe(TodoSubscriber(todoRequest, this))
    }


    fun loadTreeCoins(
        studentId: String?,
        classId: String?,
        schoolCode: String?,
        schoolId: String?,
        termTypeCode: Int,
        isFirstLoad: Boolean,
    ) {
        val request = TreeScoreAndCoinRequest()
        // termTypeCode travels in the request's number field.
        request.number = termTypeCode
        request.schoolCode = schoolCode
        request.schoolId = schoolId
        request.studentId = studentId
        termEntity?.let {
            request.termId = it.id
            request.termType = it.termType
            request.termYear = it.termYear
        }
        // Grade data is derived from the class's org entry: gradeId is its parentId and gradeNum
        // is its gradeNumber. An unknown classId leaves gradeId null and gradeNum 0, and the
        // tree-level fetch uses that gradeNum.
        val orgEntityById = Commons.getInstance().getOrgEntityById(classId)
        request.gradeId = orgEntityById?.parentId
        request.gradeNum = orgEntityById?.gradeNumber ?: 0
        // Returns before any request is made when the presenter is detached, since the
        // subscription below needs the view.
        if (isDetach) return

        // A null or empty coin cache takes the zipped path, which also fetches levels and systems.
        // Otherwise the lighter path reuses the cached levels and systems.
        val noCoinsCached = TreeCoinManager.getCoinList().isNullOrEmpty()
        val observable = if (noCoinsCached) {
            loadCoinsWithLevels(request, isFirstLoad)
        } else {
            loadCoins(request, isFirstLoad)
        }
        observable
            .`as`(view.bindAutoDispose())
            .subscribe(object : RequestObserver<TreeCoinRoot>() {
                // Errors are only logged, and the view is not updated.
                override fun onError(e: ApiException?) {
                    LogUtils2.logWithCaller(e?.message.toString())
                }

                override fun onNext(t: TreeCoinRoot) {
                    super.onNext(t)
                    view.showCoinRoot(t)
                }

            })
    }

    /**
     * 加载果实
     * 根据不同的参数加载果实
     * @param request 请求参数
     * @param refresh 是否刷新
     */
    fun loadCoins(request: TreeScoreAndCoinRequest, refresh: Boolean) =
        treeModel.getTreeCoinRoot(request, refresh).map {
            // Each response is completed from the cache by applyGrowthSystems.
            applyGrowthSystems(it)
        }.onErrorReturn {
            // Any error, including one thrown in the map above, becomes an empty TreeCoinRoot. The
            // subscriber then gets onNext with empty data rather than onError.
            emptyCoinRoot(it)
        }

    /**
     * zip emits once all three sources have each produced a value. Unlike loadCoins there is no
     * onErrorReturn here, so an error from any source reaches the subscriber's onError.
     */
    fun loadCoinsWithLevels(
        request: TreeScoreAndCoinRequest,
        refresh: Boolean,
    ) = Observable.zip(
        treeModel.getTreeCoinRoot(request, refresh),
        treeModel.getTreeLevels(request.schoolId, request.gradeNum),
        treeModel.getGrowthSystems(request.schoolId)
    ) { treeCoinRoot, treeLevels, systems ->
        combineCoinRoot(
            treeCoinRoot,
            treeLevels,
            systems
        )
    }

    fun getTermEntity4() = termEntity

    //处理待办事项结果
    private class TodoSubscriber(
        private val todoRequest: ToDoRequest,
        private val presenter: TreeCoinPresenter,
    ) : RequestObserver<List<TodoEntity>>() {
        override fun onError(e: ApiException?) {
            // Errors are logged under the tag "error", and the view is not updated.
            Log.e("error", e?.message ?: "")
        }

        override fun onNext(t: List<TodoEntity>) {
            super.onNext(t)
            SPUtils.getInstance("first_load").put(todoRequest.studentId ?: "first_load", false)
            presenter.view.showTodos(t)
        }

    }

    fun pickUpCoins(
        studentId: String?,
        schoolCode: String?,
        schoolId: String?,
        coins: List<PickUpCoinInfo>
    ) {
        val pickUpCoinRequest = PickUpCoinRequest()
        pickUpCoinRequest.schoolId = schoolId
        pickUpCoinRequest.schoolCode = schoolCode
        pickUpCoinRequest.studentId = studentId
        termEntity?.let {
            pickUpCoinRequest.termId = it.id
            pickUpCoinRequest.termType = it.termType
            pickUpCoinRequest.termYear = it.termYear
        }
        // coins carries the picked coins in operationDataS.
        pickUpCoinRequest.operationDataS = coins
        treeModel.pickUpCoins(pickUpCoinRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(object : RequestObserver<BaseBean<String>>() {
                override fun onNext(t: BaseBean<String>) {
                    super.onNext(t)
                    // The refresh indicator is hidden on success and on error. A response that is
                    // neither successful nor an error leaves it showing.
                    if (t.isSuccessful) {
                        view.hideRefresh()
                    }
                }

                override fun onError(e: ApiException?) {
                    // The base error handling runs before the refresh indicator is hidden.
                    super.onError(e)
                    view.hideRefresh()
                }
            })
    }

    private companion object {
        // 用缓存的成长层级和成长体系补全果实数据
        fun applyGrowthSystems(it: BaseBean<TreeCoinRoot>): TreeCoinRoot {
            // Tree levels and growth systems come from TreeCoinManager's cache, not from this
            // response. An evaluation total with no matching systemId keeps its current type and
            // name.
            return it.target.apply {
                val instance = TreeCoinManager
                treeLevels = instance.getTreeLevelList()
                systemEntities = instance.getSystemEntities()
                //设置成长体系类别和名称
                evaTotalPoints?.forEach { eva ->
                    systemEntities?.find { s -> eva.systemId == s.id }?.let { system ->
                        eva.growthSystemType = system.growthSystemType
                        eva.systemName = system.name
                    }
                }
            }

        }

        private fun emptyCoinRoot(it: Throwable?): TreeCoinRoot {
            // The throwable is not inspected; every error maps to the same empty root.
            return TreeCoinRoot()
        }

        private fun combineCoinRoot(
            t1: BaseBean<TreeCoinRoot>,
            mutableList: List<TreeLevelEntity>,
            systems: List<GrowthSystemEntity>
        ): TreeCoinRoot {
            // An unsuccessful coin response is replaced by an empty root, which still receives the
            // freshly fetched levels and systems.
            return (if (t1.isSuccessful) t1.target else TreeCoinRoot()).apply {
                // Levels are ordered by ascending score; for example, scores 300, 0 and 100 become
                // 0, 100 and 300.
                treeLevels = mutableList.sortedBy { it.score }
                systemEntities = systems
                evaTotalPoints?.forEach { eva ->
                    systems.find { s -> eva.systemId == s.id }?.let { system ->
                        eva.growthSystemType = system.growthSystemType
                        eva.systemName = system.name
                    }
                }
            }
        }
    }
}

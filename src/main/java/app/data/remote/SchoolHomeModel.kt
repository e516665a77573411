package app.data.remote

import android.util.Log
import com.albevik.base.base.BaseModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.ActiveCacheEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthSystemEntity
import com.albevik.base.entity.GrowthSystemRequest
import com.albevik.base.entity.InteractiveEntity
import com.albevik.base.entity.InteractiveRequest
import com.albevik.base.entity.SchoolCourseEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.ToDoRequest
import com.albevik.base.entity.TodoEntity
import com.albevik.base.entity.TodoRoot
import com.albevik.base.entity.TreeCoinRoot
import com.albevik.base.entity.TreeLevelEntity
import com.albevik.base.entity.TreeLevelRequest
import com.albevik.base.entity.TreeScoreAndCoinRequest
import com.albevik.base.entity.evaluate.EvalutionIndexInfo
import io.reactivex.Observable
import app.util.CacheManager
import app.util.CacheSeriesManager
import app.util.CacheStateManager
import app.rx.SchedulerUtils

/**
 * Declares no fields of its own; apiServer comes from BaseModel, and each call creates its own
 * SchoolDataRepository or EvaluationModel.
 */
class SchoolHomeModel : BaseModel() {
    /**
     * 获取代办事项
     */
    fun loadTodos(request: ToDoRequest, isFirstLoad: Boolean): Observable<List<TodoEntity>> {
        return loadAllTodos(request, isFirstLoad).concatMap { bean ->
            val list = mutableListOf<TodoEntity>()
            if (bean.isSuccessful) {
                bean.target.apply {
                    activityList?.let { activeList ->
                        if (activeList.isNotEmpty()) {
                            activeList.forEach {
                                // The condition reduces to skipping a child activity that is not
                                // starting, or any activity whose hasSurplus() is false. Example:
                                // isChildActive=true and isStarting=false skips the item;
                                // isChildActive=false with hasSurplus()=true keeps it.
                                if (it.isChildActive && (!it.isChildActive || !it.isStarting) || !it.hasSurplus()) {
                                    return@forEach
                                }
                                // The last argument is the to-do type, and it matches the agenda
                                // numbers in loadAllTodos: 1 activity, 2 notice, 3 footprint, 4
                                // plan, 5 homework.
                                val todoEntity = TodoEntity(
                                    request.studentId,
                                    it.id,
                                    it.name,
                                    1
                                )
                                // An activity already evaluated today is still listed, but marked
                                // finished.
                                if (it.isTodayEva) todoEntity.setFinished()
                                todoEntity.logo = it.logo
                                todoEntity.targetEntity = it
                                list += todoEntity
                            }
                        }
                    }
                    // The notice menu logo is looked up only once, on the first kept notice, and
                    // reused for every later non-4 notice.
                    var logo: String? = null
                    noticeList?.let { noticeList ->
                        noticeList.forEach {
                            // Notices with xxfl 4 are kept only while isInTime is true; every
                            // other xxfl value is kept unconditionally. The xxfl 4 items take the
                            // "CurriculaVariable" menu logo instead of the notice logo.
                            if (it.xxfl == 4 && it.isInTime || it.xxfl != 4) {
                                val todoEntity = TodoEntity(
                                    request.studentId,
                                    it.id,
                                    it.bt,
                                    2
                                )
                                // A readStatus of 1 marks the notice finished; any other value
                                // leaves it open.
                                if (it.readStatus == 1) todoEntity.setFinished()
                                todoEntity.targetEntity = it
                                if (logo == null) {
                                    logo = Commons.getInstance().getMenuEntityByCode("Notice")?.logo
                                }
                                todoEntity.logo =
                                    if (it.xxfl == 4) Commons.getInstance()
                                        .getMenuEntityByCode("CurriculaVariable")?.logo else logo
                                list += todoEntity
                            }
                        }
                    }

                    // Without a "HomesShooling" menu entry, the whole planList is dropped, not
                    // just its logo; homework below follows the same rule with "HomeWork".
                    Commons.getInstance().getMenuEntityByCode("HomesShooling")?.let { menu ->
                        planList?.let { list_ ->
                            list_.forEach {
                                val todoEntity =
                                    TodoEntity(
                                        request.studentId,
                                        it.id?.toString(),
                                        it.jhmc,
                                        4
                                    )
                                todoEntity.jFLBId = it.jflbId
                                todoEntity.targetEntity = it
                                todoEntity.logo = menu.logo
                                list += todoEntity
                            }

                        }
                    }

                    Commons.getInstance().getMenuEntityByCode("HomeWork")?.let { menu ->
                        homeWorList?.let { list_ ->
                            list_.forEach {
                                // Homework flagged isOneWeekDelayed is left out. The title is the
                                // course name followed by "作业".
                                if (!it.isOneWeekDelayed) {
                                    val todoEntity = TodoEntity(
                                        request.studentId,
                                        it.zyId,
                                        "${it.kcmc}作业",
                                        5
                                    )
                                    todoEntity.targetEntity = it
                                    todoEntity.logo = menu.logo
                                    list += todoEntity
                                }
                            }
                        }
                    }
                }
            }
            // The footprint item depends on the school's growth-comment setting, so that setting
            // is fetched for each emission. The list built above is captured and returned from
            // map.
            return@concatMap SchoolDataRepository()
                .loadGrowthCommentSet(request.schoolId)
                .compose(SchedulerUtils.switchSchedulers())
                .map {
                    if (it.isEnable) {
                        bean.target.growthFootPrintStatus?.let {
                            // The footprint item is added only when zp or hp equals 2, and only if
                            // the school setting isEnable is true.
                            if (it.zp == 2 || it.hp == 2) {
                                val entity = TodoEntity(
                                    request.studentId, it.codeId, it.name,
                                    3
                                )
                                entity.status = if (it.zp == 1 && it.hp == 1) 1 else 2
                                entity.targetEntity = it
                                Commons.getInstance().getMenuEntityByCode("CommentManagement")
                                    ?.run {
                                        // The menu's logo and name replace the name that
                                        // loadTodoRoot copied from the active cache.
                                        entity.logo = logo;entity.name = name
                                    }
                                list += entity
                            }
                        }
                    }
                    return@map list
                }
                .onErrorReturn {
                    Log.e("error", it.message.toString())
                    list
                }
        }
    }

    /**
     * On a first load the request goes out unchanged and the cache is skipped. Otherwise five
     * copies of the request, each with its own agenda number, let loadTodoRoot serve each type
     * from cache or network independently.
     */
    fun loadAllTodos(
        request: ToDoRequest,
        isFirstLoad: Boolean
    ): Observable<BaseBean<TodoRoot>> {
        if (isFirstLoad) {
            return loadTodoRoot(request, isFirstLoad)
        } else {
            val requestActive = ToDoRequest(request)
            requestActive.getAgendaData = 1
            val activeNet = loadTodoRoot(requestActive)
            val requestNotice = ToDoRequest(request)
            requestNotice.getAgendaData = 2
            val noticeNet = loadTodoRoot(requestNotice)
            val requestFoot = ToDoRequest(request)
            requestFoot.getAgendaData = 3
            val footNet = loadTodoRoot(requestFoot)
            val requestPlan = ToDoRequest(request)
            requestPlan.getAgendaData = 4
            val planNet = loadTodoRoot(requestPlan)
            val requestHomework = ToDoRequest(request)
            requestHomework.getAgendaData = 5
            val homeworkNet = loadTodoRoot(requestHomework)
            // zip emits once, after all five sources emit, and an error in any one of them errors
            // the merged stream.
            return Observable.zip(
                activeNet,
                noticeNet,
                footNet,
                planNet,
                homeworkNet
            ) { a: BaseBean<TodoRoot>, b: BaseBean<TodoRoot>,
                c: BaseBean<TodoRoot>, d: BaseBean<TodoRoot>,
                e: BaseBean<TodoRoot> ->
                val target = TodoRoot()
                // A part that is not successful leaves its list null in the merged root instead of
                // failing the whole result.
                a.apply {
                    if (isSuccessful) {
                        target.activityList = this.target?.activityList
                    }
                }
                b.apply {
                    if (isSuccessful) {
                        target.noticeList = this.target?.noticeList
                    }
                }
                c.apply {
                    if (isSuccessful) {
                        target.growthFootPrintStatus = this.target?.growthFootPrintStatus
                    }
                }
                d.apply {
                    if (isSuccessful) {
                        target.planList =  this.target?.planList
                    }
                }
                e.apply {
                    if (isSuccessful) {
                        target.homeWorList =  this.target?.homeWorList
                    }
                }
                BaseBean<TodoRoot>().apply {
                    this.target = target
                    this.code = 0
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun loadTodoRoot(request: ToDoRequest, isFirstLoad: Boolean = false): Observable<BaseBean<TodoRoot>> {
        // 非首次加载时优先使用缓存
        if (!isFirstLoad) {
            val todoCache = CacheManager.getInstance().getTodoCache(request.getAgendaData, request.studentId)
            // isHasDot true forces a network load. Types 1, 2 and 5 use hasNewVersionByMode for
            // modes 11, 25 and 29. Type 4 returns true while needsUpdate(24) is true, and
            // otherwise uses hasNewVersionByMode(24). Any other type, including 3, forces a load
            // only when the cache is missing or empty.
            val isHasDot = when (request.getAgendaData) {
                1 -> CacheSeriesManager.hasNewVersionByMode(11)
                2 -> CacheSeriesManager.hasNewVersionByMode(25)
                4 -> if (!CacheSeriesManager.needsUpdate(24)) CacheSeriesManager.hasNewVersionByMode(24) else true
                5 -> CacheSeriesManager.hasNewVersionByMode(29)
                else -> todoCache?.isEmpty ?: true }
            // Example: for type 2, hasNewVersionByMode(25)=false and a non-empty cached root
            // return that root without a network call.
            if (!isHasDot && todoCache != null && !todoCache.isEmpty) {
                val bean = BaseBean<TodoRoot>()
                bean.target = todoCache
                bean.code = 0
                return Observable.just(bean).compose(SchedulerUtils.switchSchedulers())
            }
        }
        // The active-cache list and the to-do list are fetched in parallel. Names are patched only
        // when both succeed; otherwise t2 is passed on unchanged, and nothing is cached or marked
        // viewed.
        return Observable.zip(
            SchoolDataRepository().loadActiveCache(request.schoolId),
            apiServer.getTodoList(request),
            { t1: BaseBean<List<ActiveCacheEntity>>, t2: BaseBean<TodoRoot> ->
                if (t1.isSuccessful && t2.isSuccessful) {
                    val activeCache = t1.target
                    val todoRoot = t2.target
                    val activityList = todoRoot.activityList
                    activityList?.forEach {
                        // Each activity is matched to an active-cache entry by id and takes that
                        // entry's name and logo; an unmatched activity keeps its own values.
                        activeCache?.find { item -> item.codeOrId == it.id }?.run {
                            it.name = name
                            it.logo = logo
                        }
                    }
                    todoRoot.growthFootPrintStatus?.run {
                        // The footprint takes codeId and name from the "CommentManagement" entry,
                        // and both become null when that entry is absent.
                        val commentCache = activeCache?.find { item -> item.codeOrId == "CommentManagement" }
                        codeId = commentCache?.codeOrId
                        name = commentCache?.name
                    }
                    todoRoot.activityList = activityList
                    // The root is saved under its agenda type and student. markTodoViewed then
                    // clears that type's new-version flag so later loads can use the cache. A
                    // request whose type is outside 1 to 5, such as a first load with no type,
                    // clears all four.
                    CacheManager.getInstance().saveTodoCache(todoRoot, request.studentId, request.getAgendaData)
                    markTodoViewed(request.getAgendaData)
                    t2.target = t2.target
                }
                return@zip t2
            }).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * Type 3 has no dot and clears none. Any type outside 1 to 5 clears all four dots at once.
     */
    fun markTodoViewed(todoType: Int) {
        when (todoType) {
            1 -> CacheSeriesManager.markUpdated(11)
            2 -> CacheSeriesManager.markUpdated(25)
            3 -> {}
            4 -> CacheSeriesManager.markUpdated(24)
            5 -> CacheSeriesManager.markUpdated(29)
            else -> {
                CacheSeriesManager.markUpdated(11)
                CacheSeriesManager.markUpdated(25)
                CacheSeriesManager.markUpdated(24)
                CacheSeriesManager.markUpdated(29)
            }
        }
    }

    /**
     * 获取成长币/总分
     * @param useCache 是否从缓存获取
     */
    fun loadTreeCoinWithCache(request: TreeScoreAndCoinRequest, useCache: Boolean): Observable<BaseBean<TreeCoinRoot>> {

        if (useCache) {
            val coinCache = CacheManager.getInstance().getTreeCoinRoot(request.studentId)
            // The cache is used only when it exists, is non-empty and canLoad() returns false.
            // This branch returns without switchSchedulers.
            if (coinCache != null && !coinCache.isEmpty && !coinCache.canLoad()) {
                val bean = BaseBean<TreeCoinRoot>()
                bean.code = 0
                bean.target = coinCache
                return Observable.just(bean)
            }
        }

        // All four sources must emit before the merge runs. doOnError only logs, so any failure
        // still reaches the subscriber.
        return Observable.zip(
            loadTreeScoreAndCoin(request),
            SchoolDataRepository().loadActiveCache(request.schoolId),
            EvaluationModel().fetchSchoolIndexesByType(request.schoolId, 0),
            SchoolDataRepository().loadSchoolCourses(request.schoolId),
            { t1: BaseBean<TreeCoinRoot>, t2: BaseBean<List<ActiveCacheEntity>>,
                        t3: MutableList<EvalutionIndexInfo>, t4: BaseBean<List<SchoolCourseEntity>> ->
                t1.apply {
                    if (isSuccessful) {
                        val coinRoot: TreeCoinRoot = this.target
                        val coinBeans = coinRoot.coinList
                        val coinCache = t2.target
                        val indexCache = t3
                        val courseCache = t4.target

                        coinBeans?.forEach {
                            // Coins are matched to active-cache entries by activeId to get
                            // activeName.
                            coinCache?.find { item -> item.codeOrId == it.activeId }?.run {
                                it.activeName = name
                            }
                            indexCache.find { item -> item.id == it.indexId }?.run {
                                it.indexName = name
                                // When indexClassify is 2, the coin's score is multiplied by the
                                // index's score, so 3 × 5 becomes 15. This change is made in
                                // place, before the root is cached.
                                if (indexClassify == 2) {
                                    it.score *= score
                                }
                            }
                            courseCache?.find { item -> item.id == it.courseId }?.run {
                                it.courseName = name
                            }
                        }

                        coinRoot.apply {
                            this.coinList = coinBeans
                            // loadTime and studentId are set before saving, and getTreeCoinRoot
                            // later reads the cache by studentId.
                            this.loadTime = System.currentTimeMillis()
                            this.studentId = request.studentId
                            CacheManager.getInstance().saveTreeCoinRoot(this)
                            t1.target = coinRoot
                        }
                    }
                    return@zip this
                }
            }
        )
            .doOnError {
                Log.e("error", it.message.toString())
            }

    }

    /**
     * 获取成长币/总分
     */
    fun loadTreeScoreAndCoin(request: TreeScoreAndCoinRequest): Observable<BaseBean<TreeCoinRoot>> {
        return apiServer.getStudentPointsTree(request).compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * 获取树养成组件
     * @param schoolId 学校ID
     * @param treeType 树养成类型
     */
    fun loadTreeLevels(schoolId: String?, gradeNum: Int, treeType: Int): Observable<List<TreeLevelEntity>> {
        // The cache is keyed by schoolId and treeType. It is used when non-empty and
        // isTreeLevelExpired() is false, then filtered by grade only.
        val treeCache = CacheManager.getInstance().getTreeLevels(schoolId, treeType)
        val remote = CacheStateManager.getInstance().isTreeLevelExpired()

        if (!treeCache.isNullOrEmpty() && !remote) {
            val result = treeCache.filter {
                // A null or empty kznj means the level applies to every grade. Otherwise the grade
                // number must appear as a substring: kznj "1,2,3" with gradeNum 2 matches.
                it.kznj.isNullOrEmpty() || it.kznj.contains(gradeNum.toString())
            }
            return Observable.just(result)
        }

        val request = TreeLevelRequest()
        request.schoolId = schoolId
        // The request carries growthTreeType 0. Each returned entry gets the schoolId, the full
        // unfiltered response is cached, and only matching treeType and grade entries are
        // returned.
        request.growthTreeType = 0
        return apiServer.getSchoolInfo(request)
            .compose(SchedulerUtils.switchSchedulers())
            .map {
                val result = mutableListOf<TreeLevelEntity>()
                it.target?.forEach {
                    it.schoolId = schoolId
                    if (it.treeType == treeType) {
                        if (it.kznj.isNullOrEmpty() || it.kznj.contains(gradeNum.toString())) {
                            result.add(it)
                        }
                    }
                }
                CacheManager.getInstance().saveTreeLevels(it.target, schoolId)
                CacheStateManager.getInstance().resetTreeLevelExpired()
                result
            }
            .onErrorReturn {
                // A failure yields an empty list and leaves the expiry flag unchanged, so the next
                // call retries the network.
                Log.e("TAG", "$it")
                mutableListOf()
            }.compose(SchedulerUtils.switchSchedulers())
    }

    /**
     * This method always asks for treeType 1. Entries with a mode other than 1 are passed through
     * as the same objects. Mode 1 entries are rebuilt as copies, and their three image paths are
     * kept only when the school's isCustomPersonal is true.
     */
    fun loadSchoolTreeLevels(schoolId: String?, gradeNum: Int): Observable<List<TreeLevelEntity>> {
        return Observable.zip(
            SchoolDataRepository().loadSchool(schoolId),
            loadTreeLevels(schoolId, gradeNum, 1),
            { t1: SchoolEntity, t2: List<TreeLevelEntity> ->
                mutableListOf<TreeLevelEntity>().apply {
                    t2.forEach {
                        if (it.mode != 1) {
                            add(it)
                        } else {
                            add(TreeLevelEntity().apply {
                                id = it.id
                                isDelete = it.isDelete
                                mode = it.mode
                                if (t1.isCustomPersonal) {
                                    path = it.path
                                    middlePath = it.middlePath
                                    smallPath = it.smallPath
                                }
                                score = it.score
                                remark = it.remark
                                isCustom = it.isCustom
                                treeType = it.treeType
                                gradeSetList = it.gradeSetList
                            })
                        }
                    }
                }
            }
        )
    }

    fun loadInteractiveList(schoolId: String?): Observable<MutableList<InteractiveEntity>> {
        val interactiveCache = CacheManager.getInstance().getInteractives(schoolId)
        val remote = CacheStateManager.getInstance().isInteractiveExpired()
        // The cached list is returned only when it is non-empty and isInteractiveExpired() is
        // false.
        return if (!interactiveCache.isNullOrEmpty() && !remote) {
            Observable.just(interactiveCache)
        } else {
            apiServer.getInteractives(InteractiveRequest(schoolId))
                .map {
                    val interactiveEntities = it.target as MutableList<InteractiveEntity>
                    // An unsuccessful response shows its message, but its target is still cached
                    // and the expiry flag is still reset.
                    if (!it.isSuccessful) it.showMessage()
                    CacheManager.getInstance().saveInteractives(interactiveEntities, schoolId)
                    CacheStateManager.getInstance().resetInteractiveExpired()
                    interactiveEntities
                }
                .compose(SchedulerUtils.switchSchedulers())
                .onErrorReturn {
                    // Any error, including a failed cast, yields an empty list.
                    mutableListOf()
                }
        }
    }

    fun loadGrowthSystems(
        schoolId: String?,
        mode: Int
    ): Observable<MutableList<GrowthSystemEntity>> {
        val growthSystemCache = CacheManager.getInstance().getGrowthSystems(schoolId, mode)
        val remote = CacheStateManager.getInstance().isGrowthSystemExpired()
        if (!growthSystemCache.isNullOrEmpty() && !remote) {
            if (growthSystemCache.size > 1) {
                // Both branches sort by pxh in ascending order using compareValues, so a null pxh
                // sorts first. Here the cached list itself is sorted in place.
                growthSystemCache.sortWith(Comparator { o1, o2 -> compareValues(o1.pxh, o2.pxh) })
            }
            return Observable.just(growthSystemCache)
        }
        val request = GrowthSystemRequest()
        request.schoolId = schoolId
        request.growthSystemType = 0
        return apiServer.getGrowthSystems(request)
            .compose(SchedulerUtils.switchSchedulers())
            .map {
                val result = mutableListOf<GrowthSystemEntity>()
                it.target.forEach {
                    it.schoolId = schoolId
                    // A mode of 0 keeps every growth-system type. The full response is cached
                    // whatever the mode, and the expiry flag is reset only after a successful map.
                    if (it.growthSystemType == mode || mode == 0) {
                        result.add(it)
                    }
                }
                CacheManager.getInstance().saveGrowthSystems(it.target, schoolId)
                CacheStateManager.getInstance().resetGrowthSystemExpired()
                if (result.size > 1) {
                    result.sortWith(Comparator { o1, o2 -> compareValues(o1.pxh, o2.pxh) })
                }
                result
            }
            .onErrorReturn {
                Log.e("TAG", it.toString())
                mutableListOf()
            }.compose(SchedulerUtils.switchSchedulers())
    }
}

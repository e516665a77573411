/*
 * Signs a user in: checks the typed credentials, calls the sign-in service, checks the returned
 * account against the app's parent or teacher mode, stores the token, and then fills local caches
 * before handing the user to the view. The sign-in response goes through handleLoginResponse into
 * loadAllCaches, which chains the per-cache loaders with flatMap so each step starts only after
 * the previous one emits, and reports progress through a CacheStage callback. A user already
 * stored under the same login name takes a shorter path that only refreshes changed cache series
 * and menus. The helpers sit in the companion object and receive the presenter explicitly.
 */
package app.login

import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import app.data.remote.CacheSyncModel
import app.data.remote.SchoolDataRepository
import app.data.remote.TeacherModel
import exception.ApiException
import observer.ApiObserver
import app.signature.LoadingDialog
import app.user.UserView
import app.util.AppContext
import app.util.CacheManager
import app.util.CacheSeriesManager
import app.util.LoginTimeRecorder
import app.util.ThemeManager
import cn.jpush.android.api.JPushInterface
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.LogUtils
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.google.gson.Gson
import com.albevik.base.common.CommonContract
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CacheSeriesEntity
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.OrgEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TeacherEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.UserEntity
import com.albevik.base.entity.request.CommonRequest
import com.albevik.base.entity.request.LoginRequest
import com.albevik.base.greendao.UserBeanDao
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.uber.autodispose.ObservableSubscribeProxy

/**
 * Each subscription is passed through view.bindAutoDispose(), which ties the request's lifetime to
 * the view's.
 */
class LoginPresenter : BasePresenter<UserView>(), CommonContract.CommonUserPresenterImp {

    /**
     * Declared var so resetCommonModel can swap it; chains already built keep the instance they
     * were created from.
     */
    private var commonModel = SchoolDataRepository()

    /**
     * Only login, loadUserEntity, loadUserWithDetails and loadParentEntity use this shared model.
     * The other loaders create a fresh SchoolDataRepository on each call.
     */
    fun resetCommonModel() {
        commonModel = SchoolDataRepository()
    }

    /**
     * No network call is made until every check passes, and the first failing check wins: an empty
     * name with an empty password only shows the name prompt.
     */
    fun login(userName: String?, password: String?) {
        when {
            TextUtils.isEmpty(userName) -> ToastUtils.showShort("请输入用户名!")
            TextUtils.isEmpty(password) -> ToastUtils.showShort("请输入密码!")
            // The !! cannot throw here, because the first branch already caught a null or empty
            // name.
            userName!!.contains("\t") || userName.contains(" ") ->
                ToastUtils.showShort("请输入正确的用户名!")
            else -> {
                // The JPush registration id is sent with the credentials. handleLoginResponse
                // either throws an ApiException or returns the whole cache-loading chain, so
                // onNext fires only after every cache step has emitted.
                commonModel.signIn(LoginRequest(userName, password, JPushInterface.getRegistrationID(AppContext.getAppContext())))
                    .flatMap { handleLoginResponse(userName, this, it) }
                    .`as`(view.bindAutoDispose())
                    .subscribe(object : ApiObserver<UserBean>(view.context,
                        LoadingDialog(view.context, "登录中...")) {
                        // Maps known codes to messages. Any other code, including the -11
                        // wrong-account error thrown in handleLoginResponse, falls back to
                        // e.message.
                        override fun onError(e: ApiException) {
                            when {
                                // Both the code and the exact message text must match; a 504 with
                                // any other text falls to the default branch.
                                e.code == 504 && e.message == "HTTP 504 Unsatisfiable Request (only-if-cached)" ->
                                    ToastUtils.showShort("网络连接异常")
                                e.code == 500 ->
                                    if (e.message == "HTTP 500 Internal Server Error")
                                        ToastUtils.showShort("内部服务器错误")
                                    else
                                        ToastUtils.showShort("服务器异常")
                                e.code == -999 -> ToastUtils.showShort("缓存初始化失败")
                                e.code == -1000 -> {
                                    Log.e("flatMap", "${Gson().toJson(e)}===========>${e.message}")
                                    ToastUtils.showShort("缓存加载失败,请联系管理员或稍后重试!")
                                }
                                else -> ToastUtils.showShort(e.message)
                            }
                            LogUtils.e(e.toString())
                            // Called explicitly because RxJava delivers no onComplete after
                            // onError.
                            onComplete()
                        }

                        override fun onNext(userBean: UserBean) {
                            super.onNext(userBean)
                            Log.e("Tag", "结束=============》")
                            // END is shown only after the whole chain has emitted. For a
                            // leave-school user it arrives with no earlier stage, because
                            // loadAllCaches is never called on that path.
                            view.showCache(CacheStage.END)
                            // Only users still at school are stored and registered for the push
                            // channel. The stored row carries dlm, which handleLoginResponse looks
                            // up on the next login to choose the short cache path; insertOrReplace
                            // overwrites a row with the same key.
                            if (!userBean.isLeaveSchool) {
                                CacheManager.getInstance().daoSession.userBeanDao
                                    .insertOrReplace(userBean)

                                // Uses a new repository rather than the shared commonModel.
                                SchoolDataRepository().updateChannelId(
                                    JPushInterface.getRegistrationID(view.context),
                                    userBean.userId, userBean.orgId, userBean.userType
                                )
                            }
                            // dlm holds the typed login name, assigned in handleLoginResponse.
                            CrashReport.setUserId(userBean.dlm)
                            view.showUser(userBean)
                        }
                    })
            }
        }
    }

    /**
     * Subscribes at once and returns nothing, so unlike loadUserWithDetails its result cannot feed
     * a chain.
     */
    override fun loadUserEntity(userId: String?, userType: Int, schoolId: String) {

        val request = CommonRequest()
        request.userId = userId
        request.userType = userType

        commonModel.loadUserEntity(request)
            .`as`<ObservableSubscribeProxy<BaseBean<UserEntity>>>(view.bindAutoDispose())
            .subscribe({ onUserEntityLoaded(it) }, { logUserEntityError(it) })
    }

    /**
     * Subscribes on its own instead of returning an Observable, so the leave-school path in
     * handleLoginResponse does not wait for it; errors are only logged.
     */
    fun loadOrgInfo(schoolId: String, userId: String?, userType: Int) {
        SchoolDataRepository().loadTerms(schoolId, userId, userType)
            .`as`(view.bindAutoDispose())
            .subscribe({ bean -> onSchoolUsersLoaded(bean) },
                { Log.e("loadTerms", "loadTerms") })
    }

    //加载班级信息
    fun loadGradeInfo(schoolId: String?, gradeId: String?) {
        // Runs on its own like loadOrgInfo; when handleLoginResponse calls it, schoolId is null.
        SchoolDataRepository().loadOrgs(schoolId)
            .`as`<ObservableSubscribeProxy<BaseBean<List<OrgEntity>>>>(view.bindAutoDispose())
            .subscribe({ },
                { LogUtils.e("208====>" + it.message) })
    }


    /**
     * START fires as soon as this is called, before subscription. With a stored user, only changed
     * cache series are refreshed, and the menus. Without one, every cache loads in a fixed order. Any error
     * reports ERROR to the block and still propagates to the subscriber.
     */
    fun loadAllCaches(
        cacheUserBean: UserBean?,
        userBean: UserBean,
        block: (CacheStage) -> Unit
    ): Observable<UserBean> {
        block(CacheStage.START)
        return if (cacheUserBean != null) {
            // onCachedUserReady ignores the user emitted upstream and compares the original
            // userBean with the stored one.
            Observable.just(userBean)
                .flatMap { onCachedUserLoaded(block, this@LoginPresenter, it) }
                .flatMap { onCachedUserReady(this@LoginPresenter, cacheUserBean, userBean, block, it) }
                .flatMap { onMenuLoaded(block, this@LoginPresenter, it) }
                .doOnError { notifyCacheFailed(block, it) }
        } else {
            // The load order on this path is USER, TERM, TEACHER, SCHOOL, ORG, then MENU, with
            // MENU skipped in parent mode. This differs from the enum's declaration order, where
            // SCHOOL comes before TEACHER.
            Observable.just(userBean)
                .flatMap { onUserLoaded(block, this@LoginPresenter, it) }
                .flatMap { onTermLoaded(block, this@LoginPresenter, it) }
                .flatMap { onTeacherLoaded(block, this@LoginPresenter, it) }
                .flatMap { onSchoolLoaded(block, this@LoginPresenter, it) }
                .flatMap { onGradeLoaded(block, this@LoginPresenter, it) }
                .flatMap { onMenuLoaded(block, this@LoginPresenter, it) }
                .doOnError { notifyLoadFailed(block, it) }
        }
    }

    /**
     * A null cacheUserBean makes the right side null, so any non-null server series number
     * triggers a sync. When both values are equal, the user is returned at once and no TERM or
     * MENU stage is reported.
     */
    fun syncCacheIfChanged(cacheUserBean: UserBean?, userBean: UserBean, block: (CacheStage) -> Unit): Observable<UserBean> {
        return if (userBean.cacheSeriesNo != cacheUserBean?.cacheSeriesNo) {
            // Fetches the org's series list; onCacheSeriesSynced then reloads the term and menu
            // caches only for modes that have a newer version.
            CacheSyncModel().loadCacheSeries(userBean.orgId)
                .flatMap { onCacheSeriesSynced(userBean, block, this@LoginPresenter, it) }
                .doOnError { logSeriesError(it) }
        } else {
            Observable.just(userBean)
        }
    }

    /**
     * Reloads the user entity, then lets ensureParentInfo decide whether a parent lookup follows;
     * the chain emits userBean itself, not the loaded entity.
     */
    fun loadUserWithDetails(userBean: UserBean): Observable<UserBean> {
        val request = CommonRequest().apply {
            userId = userBean.userId
            userType = userBean.userType
        }
        return commonModel.loadUserEntity(request)
            .flatMap { bean -> ensureParentInfo(userBean, this@LoginPresenter, bean) }
            .doOnError { logUserEntityError(it) }
    }

    /**
     * Requests the entity for jzglxx with userType fixed at 2, passing true as the repository's
     * second argument; withEntity then passes the original user through.
     */
    fun loadParentEntity(userBean: UserBean): Observable<UserBean> {
        val request = CommonRequest().apply {
            userId = userBean.jzglxx
            userType = 2
        }
        return commonModel.loadUserEntity(request, true)
            .map { withEntity(userBean, it) }
    }

    /**
     * Each loader from here down builds a new repository per call and maps the response back to
     * the same userBean, so the chain carries one user object throughout. doOnError only observes,
     * so failures still reach the ERROR report in loadAllCaches and login's onError.
     */
    fun loadTermCache(userBean: UserBean): Observable<UserBean> {
        return SchoolDataRepository().loadTermsForUser(userBean)
            .map { withTerm(userBean, it) }
            .doOnError { logTermError(it) }
    }

    fun loadTeacherCache(userBean: UserBean): Observable<UserBean> {
        // Uses TeacherModel instead of SchoolDataRepository and is keyed by orgId only.
        return TeacherModel().loadTeachers(userBean.orgId)
            .map { withTeacher(userBean, it) }
            .doOnError { logTeacherError(it) }
    }

    fun loadSchoolCache(userBean: UserBean): Observable<UserBean> {
        return SchoolDataRepository().loadSchool(userBean.orgId)
            .map { withSchool(userBean, it) }
            .doOnError { logSchoolError(it) }
    }

    /**
     * Called only outside parent mode, from onMenuLoaded and onCacheSeriesSynced.
     */
    fun loadMenuCache(userBean: UserBean): Observable<UserBean> {
        return SchoolDataRepository().loadMenus(
            userBean.orgId, userBean.userType, userBean.userId, userBean.section
        )
            .map { withMenus(userBean, it) }
            .doOnError { logMenuError(it) }
    }

    /**
     * Unlike loadGradeInfo, passes an explicit null as the second argument to loadOrgs.
     */
    fun loadGradeClasses(userBean: UserBean): Observable<UserBean> {
        return SchoolDataRepository().loadOrgs(userBean.orgId, null)
            .map { withGrades(userBean, it) }
            .doOnError { logGradeClassError(it) }
    }


    /**
     * Companion members have no presenter instance of their own, so each one takes the presenter
     * to reach view and the loaders.
     */
    companion object {

    @Suppress("UNCHECKED_CAST")
    private fun handleLoginResponse(
        s: String?,
        presenter: LoginPresenter,
        baseBean: BaseBean<UserBean>
    ): Observable<UserBean> {
        // A failed response shows its message and aborts the chain; the thrown ApiException
        // carries the server code to login's onError.
        if (!baseBean.isSuccessful) {
            baseBean.showMessage()
            throw ApiException(Throwable(baseBean.message), baseBean.code)
        }

        // A successful response must carry a user; a null target makes this cast throw.
        val target = baseBean.target as UserBean

        target.initUserInfo()

        val mSpName = "Account"
        // elapsedRealtime counts from boot and does not change with the wall clock. It is saved
        // under Account/logintime and handed, together with serverTime, to LoginTimeRecorder.
        val elapsedRealtime = SystemClock.elapsedRealtime()
        SPUtils.getInstance(mSpName).put("logintime", elapsedRealtime)

        LoginTimeRecorder.record(target.serverTime, elapsedRealtime)

        Log.e("flatMap", "===========>4")

        // Parent mode accepts only userType 3 or 2, and teacher mode only 1; any other type throws
        // code -11. For example, a type-1 account fails here in parent mode.
        if (ThemeManager.getInstance().isParent()) {
            if (target.userType!=3 && target.userType!=2) {
                throw ApiException(
                    Throwable("请使用家长或学生账号登陆"), -11
                )
            }
        } else {
            if (target.userType!=1) {
                throw ApiException(
                    Throwable("请使用教师账号登陆"), -11
                )
            }
        }

        // Written only after the account-type check has passed, so a rejected login stores no new
        // token, although logintime has already been written above.
        SPUtils.getInstance("token").put("token", target.token)
        SPUtils.getInstance("token").put("userId", target.userId)
        // Set before the lookup below, which matches on this same name, and before setUserBean
        // publishes the user.
        target.dlm = s

        // unique() returns null when no row matches, which sends loadAllCaches down the full-load
        // path; greenDAO throws if several rows share the name.
        val cachedUser: UserBean? = CacheManager.getInstance().daoSession.userBeanDao
            .queryBuilder()
            .where(UserBeanDao.Properties.DLM.eq(s))
            .unique()

        // Published globally before the cache chain is built.
        Commons.getInstance().setUserBean(target)

        // Leave-school users skip caching. The two loads are started separately and the user is
        // emitted at once, so login's onNext may run before they finish.
        return if (target.isLeaveSchool) {
            presenter.loadOrgInfo(target.orgId, target.userId, target.userType)
            presenter.loadGradeInfo(null, target.gradeId)
            Observable.just(target)
        } else {
            Log.e("flatMap", "===========>登录成功 开始获取缓存")
            // The callback forwards each stage to view.showCache, and the returned chain replaces
            // the sign-in response in login's flatMap.
            presenter.loadAllCaches(cachedUser, target) { stage ->
                presenter.view.showCache(stage)
            }
        }
    }

    /**
     * Stores the fetched series list, then runs the term step and the menu step in turn. TERM is
     * always reported, even when mode 1 has no newer version and nothing loads. Outside parent
     * mode MENU is reported, and the mode checked depends on userType: 3 uses 26, 1 uses 28 and 2
     * uses 27. After a load, that same mode is marked updated.
     */
    private fun onCacheSeriesSynced(
        userBean: UserBean,
        block: (CacheStage) -> Unit,
        presenter: LoginPresenter,
        it: BaseBean<List<CacheSeriesEntity>>
    ): Observable<out UserBean>? {

        val cacheSeriesEntityList = it.target
        // toMutableList copies the list; a null target yields null, which is passed to
        // cacheSeriesList as it is.
        val newList = cacheSeriesEntityList?.toMutableList()

        val seriesList = CacheManager.getInstance()
            .cacheSeriesList(newList, userBean.orgId)

        // The series list is set before any of the hasNewVersionByMode checks below run.
        CacheSeriesManager.setSeriesList(seriesList)

        return Observable.just(userBean)
            .flatMap {
                block(CacheStage.TERM)

                // markUpdated(1) runs only after the term load emits, so a failed load leaves mode
                // 1 unmarked.
                if (CacheSeriesManager.hasNewVersionByMode(1)) {
                    presenter.loadTermCache(userBean)
                        .map {
                            CacheSeriesManager.markUpdated(1)
                            it
                        }
                } else {
                    Observable.just(userBean)
                }
            }
            .flatMap {
                if (ThemeManager.getInstance().isParent()) {
                    Observable.just(userBean)
                } else {

                    block(CacheStage.MENU)

                    // && binds tighter than ||, so each line is a mode-and-type pair. For example,
                    // userType 2 with only mode 26 newer loads nothing.
                    if (CacheSeriesManager.hasNewVersionByMode(26) && userBean.userType == 3
                        || CacheSeriesManager.hasNewVersionByMode(28) && userBean.userType == 1
                        || CacheSeriesManager.hasNewVersionByMode(27) && userBean.userType == 2
                    ) {
                        presenter.loadMenuCache(userBean).map {
                            CacheSeriesManager.markUpdated(
                                when (userBean.userType) {
                                    3 -> 26
                                    1 -> 28
                                    else -> 27
                                }
                            )
                            it
                        }
                    } else {
                        Observable.just(userBean)
                    }
                }
            }
            .doOnError { }
    }

    private fun logSeriesError(it: Throwable?) {
    }

    private fun logGradeClassError(it: Throwable?) {
    }

    /**
     * Returns the user unchanged; the response is not read.
     */
    private fun withEntity(userBean: UserBean, it: BaseBean<UserEntity>): UserBean {
        return userBean
    }

    private fun withMenus(userBean: UserBean, it: BaseBean<List<MenuEntity>>): UserBean {
        return userBean
    }

    private fun logMenuError(it: Throwable?) {
    }

    private fun withGrades(userBean: UserBean, it: BaseBean<List<OrgEntity>>): UserBean {
        return userBean
    }

    private fun onUserEntityLoaded(bean: BaseBean<UserEntity>) {
    }

    private fun logUserEntityError(it: Throwable) {
    }

    private fun onSchoolUsersLoaded(bean: BaseBean<List<TermEntity>>) {
    }

    private fun withTerm(userBean: UserBean, it: UserBean): UserBean {
        return userBean
    }

    private fun logTermError(it: Throwable?) {
    }

    private fun withTeacher(userBean: UserBean, it: BaseBean<List<TeacherEntity>>): UserBean {
        return userBean
    }

    private fun logTeacherError(it: Throwable?) {
    }

    private fun withSchool(userBean: UserBean, it: SchoolEntity): UserBean {
        return userBean
    }

    private fun logSchoolError(it: Throwable?) {
    }


    /**
     * Each on…Loaded helper reports its stage before returning the loader, so the view shows a
     * step as it starts rather than when it finishes.
     */
    private fun onUserLoaded(block: (CacheStage) -> Unit, presenter: LoginPresenter, it: UserBean): Observable<out UserBean>? {
        Log.e("loadBasicCache", "===========>获取用户信息缓存")
        block(CacheStage.USER)
        return presenter.loadUserWithDetails(it)
    }

    private fun onTermLoaded(block: (CacheStage) -> Unit, presenter: LoginPresenter, it: UserBean): Observable<out UserBean>? {
        Log.e("loadBasicCache", "===========>获取学期缓存")
        block(CacheStage.TERM)
        return presenter.loadTermCache(it)
    }

    private fun onTeacherLoaded(block: (CacheStage) -> Unit, presenter: LoginPresenter, it: UserBean): Observable<out UserBean>? {
        Log.e("loadBasicCache", "===========>获取教师缓存")
        block(CacheStage.TEACHER)
        return presenter.loadTeacherCache(it)
    }

    private fun onSchoolLoaded(block: (CacheStage) -> Unit, presenter: LoginPresenter, it: UserBean): Observable<out UserBean>? {
        Log.e("loadBasicCache", "===========>获取学校信息缓存")
        block(CacheStage.SCHOOL)
        return presenter.loadSchoolCache(it)
    }

    private fun onGradeLoaded(block: (CacheStage) -> Unit, presenter: LoginPresenter, it: UserBean): Observable<out UserBean>? {
        Log.e("loadBasicCache", "===========>获取年级班级缓存")
        block(CacheStage.ORG)
        return presenter.loadGradeClasses(it)
    }

    /**
     * In parent mode MENU is not reported and no menus load; the user passes through unchanged.
     */
    private fun onMenuLoaded(block: (CacheStage) -> Unit, presenter: LoginPresenter, it: UserBean): Observable<out UserBean>? {
        return if (ThemeManager.getInstance().isParent()) {
            Observable.just(it)
        } else {
            Log.e("loadBasicCache", "===========>获取功能菜单缓存")
            block(CacheStage.MENU)
            presenter.loadMenuCache(it)
        }
    }

    private fun notifyLoadFailed(block: (CacheStage) -> Unit, it: Throwable?) {
        block(CacheStage.ERROR)
    }

    private fun onCachedUserReady(presenter: LoginPresenter, cacheUserBean: UserBean?, userBean: UserBean, block: (CacheStage) -> Unit, it: UserBean): Observable<out UserBean> {
        return presenter.syncCacheIfChanged(cacheUserBean, userBean, block)
    }

    private fun notifyCacheFailed(block: (CacheStage) -> Unit, it: Throwable?) {
        block(CacheStage.ERROR)
    }

    /**
     * Mirrors onUserLoaded but is typed as ObservableSource; both report USER and reload the user
     * entity.
     */
    private fun onCachedUserLoaded(block: (CacheStage) -> Unit, presenter: LoginPresenter, it: UserBean): ObservableSource<UserBean> {
        Log.e("loadBasicCache", "cacheUserBean ===========>获取用户信息缓存")
        block(CacheStage.USER)
        return presenter.loadUserWithDetails(it)
    }

    /**
     * userType 3 adds loadParentEntity, which emits the same userBean; every other type passes
     * straight through. The loaded entity is not read.
     */
    private fun ensureParentInfo(userBean: UserBean, presenter: LoginPresenter, it: BaseBean<UserEntity>): Observable<UserBean> {
        if (userBean.userType == 3) return presenter.loadParentEntity(userBean)
        return Observable.just(userBean)
    }

}
}

/*
 * Presenter for the main screen. login() signs in again with the stored account, stores the
 * returned user in Commons, then starts separate loads of the user record, organisations, terms,
 * teachers and menus. Menu results go to MenuLiveData, and the cached used menus are merged in
 * only when retainUsed is set. The presenter also registers the push registration id, checks the
 * app version and deletes face data. Face deletion revokes the agreement, clears the server record
 * and resets the cached student flag.
 */
package mainview

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.data.remote.SchoolDataRepository
import app.data.remote.TeacherModel
import app.rx.SchedulerUtils
import app.signature.LoadingDialog
import app.util.AppContext
import app.util.CacheManager
import app.util.LoginTimeRecorder
import app.util.MenuFilter
import app.util.MenuLiveData
import app.util.ThemeManager
import app.util.TodoManager
import cn.jpush.android.api.JPushInterface
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.SPUtils
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.UsedMenuEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.entity.request.FaceRequest
import com.albevik.base.entity.request.LoginRequest
import com.albevik.base.entity.request.VersionBean
import com.albevik.base.entity.request.VersionRequest
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import exception.ApiException
import observer.ApiObserver
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class MainPresenter : BasePresenter<MainView>() {

    /***网络访问类*/
    val service: SchoolDataRepository by lazy {
        SchoolDataRepository()
    }

    /**
     * Read once from Commons when the presenter is created. login() writes
     * Commons.instance.userBean but never this field, so later calls here keep using the snapshot.
     */
    private var userBean: UserBean? = Commons.instance.userBean

    /**
     * updateUsedMenus only appends to this list, and nothing in this class clears it.
     */
    private var usedMenus: MutableList<UsedMenuEntity> = mutableListOf()

    /**
     * Set by updateUsedMenus and read by applyUsedMenus when menus arrive. updateUsedMenus must
     * run before the menu load completes, or that load's used-menu list is not posted.
     */
    private var retainUsed = false

    fun uploadRegistrationId() {
        val registrationId = JPushInterface.getRegistrationID(view.context)
        // With no cached user, the type falls back to 3 under the parent theme and 1 otherwise.
        val userType = userBean?.userType ?: if (ThemeManager.getInstance().isParent()) 3 else 1
        service.updateChannelId(
            registrationId,
            userBean?.userId,
            userBean?.orgId,
            userType
        )
    }

    fun deleteFaceData() {
        // jzglxx serves both as the face user id and as the key for the cached student lookup.
        val userId = userBean?.jzglxx
        // The revocation is a separate subscription, and its result does not gate the clear
        // request below.
        revokeFaceAgreement(userId)
        val request = FaceRequest()
        request.faceUserId = userId
        val schoolEntity = Commons.instance.getSchoolEntity()
        // The face server URL comes from the selected school, otherwise from the faceApi entry of
        // the BaseUrl preferences.
        if (schoolEntity != null) {
            request.faceServerUrl = schoolEntity.faceApiPath
        } else {
            request.faceServerUrl = SPUtils.getInstance("BaseUrl").getString("faceApi")
        }
        service.clearFace(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<String>>(view.context, LoadingDialog(view.context, "正在提交，请稍后...")) {
                override fun onNext(bean: BaseBean<String>) {
                    super.onNext(bean)
                    // Only on success is the local sfcjrl flag reset and the view told. On failure
                    // the server message is shown instead.
                    if (bean.isSuccessful) {
                        clearStudentFlag(userId)
                        view.onFaceDeleted()
                        ToastUtils.showShort("人脸数据删除成功!")
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    private fun clearStudentFlag(userId: String?) {
        // The student is looked up by org, term year and user id, and its sfcjrl is set to 0
        // before it is written back.
        val student = CacheManager.getInstance().queryStudent(
            userBean?.orgId,
            0,
            1,
            Commons.instance.termEntity?.termYear,
            userBean?.orgId,
            userId
        )
        student.sfcjrl = 0
        CacheManager.getInstance().updateStudent(student)
    }

    /**
     * Sends uploadFace with the agreement turned off. FaceDeleteCallback then records false under
     * protocol_face.
     */
    private fun revokeFaceAgreement(studentId: String?) {
        val notifyRequest = FaceRequest()
        notifyRequest.faceUserId = studentId
        notifyRequest.agreeAgreement(false)
        service.uploadFace(notifyRequest)
            .`as`(view.bindAutoDispose())
            .subscribe(FaceDeleteCallback(view.context))
    }

    /**
     * When retainUsed is true, this persists usedMenus for the user. MenuFilter then fills
     * finalMenus from the server menus and usedMenus, and the result is posted to
     * menuListLiveData.
     */
    private fun applyUsedMenus(entityBean: BaseBean<List<MenuEntity>>) {
        if (!retainUsed) {
            return
        }
        CacheManager.getInstance().saveUsedMenus(usedMenus, userBean?.userId)
        val finalMenus = mutableListOf<MenuEntity>()
        MenuFilter.filterMenus(
            finalMenus, entityBean.target, usedMenus
        )
        MenuLiveData.menuListLiveData.postValue(finalMenus)
    }

    private fun onUserMenuLoaded(bean: BaseBean<List<MenuEntity>>) {
        MenuLiveData.menusLiveData.postValue(bean.target)
        applyUsedMenus(bean)
        if (ThemeManager.getInstance().isParent()) {
            TodoManager.notifyRefresh()
        }
    }

    /**
     * Called from login: right away for non-parents, and for parents only after the child's class
     * and section are resolved.
     */
    fun fetchUserData(orgId: String?, userType: Int, userId: String, section: Int) {
        service
            .loadMenus(orgId, userType, userId, section)
            .subscribe { bean ->
                onUserMenuLoaded(bean)
            }
    }

    /**
     * Handles the revocation response: any emitted response clears the protocol_face flag, whether
     * it succeeded or not.
     */
    class FaceDeleteCallback(context: Context?) :
        ApiObserver<BaseBean<String>>(context) {
        override fun onError(e: ApiException?) {
            super.onError(e)
        }

        override fun onNext(bean: BaseBean<String>) {
            super.onNext(bean)
            SPUtils.getInstance("protocol_face").put("protocol_face", false)
        }
    }

    /**
     * With true, this appends the cached used menus for the user and current school. With false,
     * it posts an empty list to menuListLiveData.
     */
    fun updateUsedMenus(isRetainUsed: Boolean) {
        this@MainPresenter.retainUsed = isRetainUsed
        if (isRetainUsed) {
            val schoolId = Commons.instance.getSchoolEntity()?.schoolId

            //获取我的常用功能菜单列表
            val cachedUsed = CacheManager.getInstance().getUsedMenus(userBean?.userId, schoolId)
            if (cachedUsed != null) {
                usedMenus.addAll(cachedUsed)
            }
        } else {
            MenuLiveData.menuListLiveData.postValue(ArrayList())
        }
    }

    fun getUserBean(): UserBean? {
        return userBean
    }

    fun checkVersion() {
        // Asks for the version of the user's org. Only a successful response with a non-null
        // target reaches view.showVersion.
        val request = VersionRequest(userBean?.orgId)
        service.loadAppVersion(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<VersionBean>>(view.context) {
                override fun onError(e: ApiException) {
                    super.onError(e)
                    Log.e("VERSION==>", e.message ?: "")
                }

                override fun onNext(bean: BaseBean<VersionBean>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        bean.target?.let {
                            view.showVersion(it)
                        }
                    } else {
                        bean.showMessage()
                    }
                }
            })
    }

    fun login() {
        val instance = SPUtils.getInstance("Account")
        val userName = instance.getString("username")
        val password = instance.getString("password")
        // Clears the selected child before signing in, so nothing stale remains if sign-in fails.
        Commons.instance.childrenEntity = null
        service.signIn(LoginRequest(userName, password, JPushInterface.getRegistrationID(AppContext.getAppContext()))).subscribe(object : Observer<BaseBean<UserBean>> {
            override fun onSubscribe(d: Disposable) { }

            override fun onError(e: Throwable) {
                Log.e("ERROR===>", (e.message?:""))
                view.onUserLoadFailed()
            }

            override fun onComplete() {}

            override fun onNext(bean1: BaseBean<UserBean>) {
                if (bean1.isSuccessful) {
                    val bean = bean1.target
                    //offline时间纠正参数
                    bean.initUserInfo()
                    // elapsedRealtime counts from boot and ignores wall-clock changes, which makes
                    // it a stable reference to pair with the server time.
                    LoginTimeRecorder.record(
                        bean.serverTime,
                        SystemClock.elapsedRealtime()
                    )

                    //加载userBean
                    Commons.instance.userBean = bean
                    // The user-entity and organisation loads run in parallel with the term load
                    // below.
                    service.loadUserEntityById(bean.userId, bean.userType).subscribe { onFirstDataLoaded(it) }

                    // When organisations arrive, the login bean is saved with insertOrReplace, so
                    // an existing row with the same key is overwritten.
                    service.loadOrgs(bean.orgId).subscribe { saveUser(bean, it) }
                    //设置学期
                    val observable =
                        service.loadTerms(bean.orgId, bean.userId, bean.userType)
                    // On term success, the parent theme resolves the child id from the CHILDREN
                    // preference. It copies the student's class, grade and id into the bean, then
                    // loads menus.
                    observable.subscribe({ _ ->
                        if (ThemeManager.getInstance().isParent()) {
                            val studentId = SPUtils.getInstance(
                                "CHILDREN"
                            )
                                .getString("CHILDREN")
                            Commons.instance.getStudentFromId(
                                studentId
                            ) { student ->
                                bean.classId = student.classId
                                bean.gradeId = student.gradeId
                                bean.jzglxx = studentId
                                if (ThemeManager.getInstance().isParent()) {
                                    // Section falls back to 1 when the class org is not cached or
                                    // has no section.
                                    bean.section = Commons.instance.getOrgEntityById(student.classId)?.section ?: 1
                                }
                                Commons.instance.userBean = bean
                                fetchUserData(bean.orgId, bean.userType, bean.userId, bean.section)
                            }
                            // This runs synchronously here, so whether it comes before or after
                            // the callback above depends on getStudentFromId.
                            Commons.instance.userBean = bean
                        }
                    }) { throwable: Throwable? ->
                        ToastUtils.showShort("学期加载失败")
                        Log.e(
                            "SETTING_TERM",
                            "学期加载失败!"
                        )
                    }
                    // Non-parents do not wait for terms, and their menus use the section from the
                    // login response.
                    if (!ThemeManager.getInstance().isParent()) {
                        fetchUserData(bean.orgId, bean.userType, bean.userId, bean.section)
                    }
                    TeacherModel()
                        .loadTeachers(bean.orgId)
                        .subscribe { bean ->
                            onOrgLoaded(bean)
                        }
                    // timer emits once, the value 0, after five seconds on the main thread, so
                    // onTimeTick fires a single time.
                    Observable.timer(5, TimeUnit.SECONDS).compose(
                        SchedulerUtils.ioToMain()).subscribe { time ->
                        Log.e("TIME==>", time.toString())
                        view.onTimeTick()
                    }
                } else {
                    // An unsuccessful response is reported to the view the same way as a thrown
                    // error.
                    view.onUserLoadFailed()
                }
            }

            private fun saveUser(bean: UserBean, it: BaseBean<*>?) {
                // The organisation response passed in is not read; only the login bean is stored.
                val daoManager = CacheManager.getInstance().getDaoSession()
                daoManager.getUserBeanDao().insertOrReplace(bean)
            }

            private fun onFirstDataLoaded(it: BaseBean<*>?) {

            }

            private fun onOrgLoaded(it: Any?) {

            }
        })
    }
}

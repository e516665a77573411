/*
 * Refreshes locally cached school data when the server reports newer cache versions. refreshCaches
 * filters version entries and dispatchCache maps each entry's numeric cacheMode to a loader. Most
 * loaders ask CacheSeriesManager whether that mode has a newer version, subscribe to a
 * SchoolDataRepository request, and mark the mode updated only on a successful response. Loaders
 * read the current user from Commons.instance at call time and pass null ids when no user is set.
 * A single shared instance is reached through getInstance.
 */
package app.util

import android.util.Log

import com.albevik.base.app.LibApplication
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.CacheSeriesEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity

import app.data.remote.CacheSyncModel
import app.data.remote.SchoolDataRepository

class CacheManager2 {

    /**
     * resetModel replaces this repository. Each loader uses whichever instance is current when it
     * subscribes, except loadSchoolCache, which builds its own.
     */
    var repository: SchoolDataRepository = SchoolDataRepository()
    val lazyHelper by lazy { CacheSyncModel() }

    /**
     * A null list does nothing and entries whose canUpdate is false are skipped. Duplicate
     * qualifying entries dispatch the same mode more than once.
     */
    fun refreshCaches(newVersion: List<CacheSeriesEntity>?, syncMenus: Boolean) {
        newVersion?.forEach { entity ->
            if (entity.canUpdate()) {
                dispatchCache(entity.cacheMode, syncMenus)
            }
        }
    }

    /**
     * Returns early while the foreground activity is a login or area-selection screen, and ignores
     * the login and area request paths. Any other path starts a new CacheSyncModel sync for the
     * given school and token.
     */
    @Synchronized
    fun loadCache(path: String, token: String, schoolId: String) {
        synchronized(this) {
            Log.e("CACHE==============>>>", "loadCacheNo")
            val className = LibApplication.currentActivity?.javaClass?.simpleName
            if (className == "LoginActivity"
                || className == "AreaSchoolActivity"
                || className == "AreaActivity"
            ) {
                return
            }
            when (path) {
                "${ServerUrls.DEFAULT_BASE_PATH}v1/home/GetAreaData",
                "/v1/home/Login",
                "${ServerUrls.DEFAULT_BASE_PATH}v1/home/GetAreaSchoolData" -> {
                    // 登录及区域相关接口不触发缓存同步
                }
                else -> {
                    CacheSyncModel().syncCache(schoolId, token)
                }
            }
        }
    }


    fun loadSchoolCache(): io.reactivex.disposables.Disposable {
        val schoolRepository = SchoolDataRepository()
        val currentUser = Commons.instance.userBean
        return schoolRepository.loadSchool(currentUser?.orgId)
            .subscribe({
                onSchoolLoaded(it)
            }, {
                Log.e("CACHE_INSTANCE_SCHOOL", "缓存加载失败")
            })
    }

    fun onSchoolLoaded(schoolEntity: SchoolEntity) {

    }


    fun resetModel() {
        repository = SchoolDataRepository()
    }


    /**
     * Modes 8 and 14 both load courses, but loadCourseCache checks and marks only mode 14. Modes
     * 26 to 28 load menus only when syncMenus is true, so cacheMode 27 with syncMenus false does
     * nothing. Unlisted modes are ignored.
     */
    fun dispatchCache(cacheMode: Int, syncMenus: Boolean) {
        when (cacheMode) {
            1 -> {
                loadTermCache()
            }
            2 -> {
                loadGradeCache()
            }
            3 -> {
                loadSubjectCache()
            }
            8, 14 -> {
                loadCourseCache()
            }
            32 -> {
                loadSchoolCache()
            }
            24, 25, 29 -> {
                TodoManager.notifyAllChanged()
            }
            26, 27, 28 -> {
                if (syncMenus) {
                    loadClassCache(cacheMode)
                }
            }
        }
    }


    /**
     * Returns null when mode 1 has no newer version, otherwise the subscription. userType falls
     * back to 1 when no user is set.
     */
    fun loadTermCache(): io.reactivex.disposables.Disposable? {
        val currentUser = Commons.instance.userBean
        val hasNewVersion = CacheSeriesManager.hasNewVersionByMode(1)
        return if (hasNewVersion) {
            repository.loadTerms(currentUser?.orgId, currentUser?.userId, currentUser?.userType ?: 1)
                    .subscribe({
                        onTermsLoaded(it)
                    }, {
                        onTermsLoadError(it)
                    }, {
                        onComplete()
                    })
        } else {
            null
        }
    }

    /**
     * Acts only on a successful response. It marks mode 1 updated, stores the term list in
     * Commons, and makes the term with isCurrent == 1 current. If several terms match, the last
     * one wins; if none match, the previous termEntity stays.
     */
    fun onTermsLoaded(bean: BaseBean<*>) {
        if (bean.isSuccessful) {
            CacheSeriesManager.markUpdated(1)
            val terms = bean.target as MutableList<TermEntity>?
            Commons.instance.apply {
                termEntities = terms
            }
            // 设置当前termEntity
            terms!!.forEach {
                if (it.isCurrent == 1) {
                    Commons.instance.termEntity = it
                }
            }

            // Clearing the active-entity cache and refreshing CacheManager runs after the new
            // terms and current term are stored, so both rebuild from them.
            ActiveEntityCache.getInstance().clearCache()
            CacheManager.getInstance().refresh()
        }
    }

    fun onTermsLoadError(e: Throwable) {
        Log.e("CACHE_INSTANCE_TERM", "缓存加载失败")
    }

    fun onComplete() {

    }

    /**
     * Loads org data for mode 2; onDataCacheLoaded marks mode 2 only on success. A failure is only
     * logged.
     */
    fun loadGradeCache(): io.reactivex.disposables.Disposable? {
        val hasNewVersion = CacheSeriesManager.hasNewVersionByMode(2)
        return if (hasNewVersion) {
            val currentUser = Commons.instance.userBean
            repository.loadOrgs(currentUser?.orgId)
                    .subscribe({
                        onDataCacheLoaded(it)
                    }, {
                        Log.e("CACHE_INSTANCE_GRADE", "缓存加载失败")
                    })
        } else {
            null
        }
    }

    fun loadSubjectCache(): io.reactivex.disposables.Disposable? {
        val currentUser = Commons.instance.userBean
        val hasNewVersion = CacheSeriesManager.hasNewVersionByMode(3)
        return if (hasNewVersion) {
            (repository.loadActiveCache(currentUser?.orgId))
                    .subscribe({
                        onLoaded(it)
                    }, {
                        Log.e("CACHE_INSTANCE_SUBJECT", "缓存加载失败")
                    })
        } else {
            null
        }
    }

    fun loadCourseCache(): io.reactivex.disposables.Disposable? {
        val hasNewVersion = CacheSeriesManager.hasNewVersionByMode(14)
        return if (hasNewVersion) {
            val currentUser = Commons.instance.userBean
            // The term id is read from Commons at call time, so it reflects whatever current term
            // onTermsLoaded last stored.
            val termId = Commons.instance.getTermId()
            repository.loadLinkedClass(currentUser?.userId, termId)
                    .subscribe({
                        onMenuCacheLoaded(it)
                    }, {
                        Log.e("CACHE_INSTANCE_COURSE", "缓存加载失败")
                    })
        } else {
            null
        }
    }

    fun onMenuCacheLoaded(baseBean: BaseBean<*>) {
        if (baseBean.isSuccessful) {
            CacheSeriesManager.markUpdated(14)
        }
    }

    fun onDataCacheLoaded(baseBean: BaseBean<*>) {
        if (baseBean.isSuccessful) {
            CacheSeriesManager.markUpdated(2)
        }
    }

    fun onLoaded(baseData: BaseBean<*>) {

    }


    /**
     * Serves modes 26, 27 and 28. The request is identical for all three, but the version check
     * and the later marking use the passed mode. userType and section fall back to 1.
     */
    fun loadClassCache(mode: Int): io.reactivex.disposables.Disposable? {
        val currentUser = Commons.instance.userBean
        val hasNewVersion = CacheSeriesManager.hasNewVersionByMode(mode)
        return if (hasNewVersion) {
            (repository.loadMenus(currentUser?.orgId, currentUser?.userType
                    ?: 1, currentUser?.userId, currentUser?.section ?: 1)).subscribe({
                onCacheLoadedWithMode(mode, it)
            }, {
                Log.e("CACHE_INSTANCE_MENU", "缓存加载失败")
            })
        } else {
            null
        }
    }

    fun onCacheLoadedWithMode(mode: Int, baseBean: BaseBean<*>) {
        if (baseBean.isSuccessful) {
            // The menu-updated flag is raised before the mode is marked, and only on success.
            CacheStateManager.getInstance().setMenuUpdated(true)
            CacheSeriesManager.markUpdated(mode)
        }
    }

    companion object {
        /**
         * Kotlin's lazy synchronizes its initialization by default, so concurrent first calls to
         * getInstance get the same instance.
         */
        private val instanceLazy = lazy { CacheManager2() }

        fun getInstance(): CacheManager2 {
            return this.instanceLazy.value
        }
    }
}

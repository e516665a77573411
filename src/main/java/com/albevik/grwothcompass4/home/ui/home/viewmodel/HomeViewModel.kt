/*
 * Supplies the home screen with banners, a preview summary and the list of used menus. Term, user
 * and school are read from Commons when the view model is created, and each load method builds its
 * request from them. Every request is subscribed through LifecyclerSubscriber bound to this view
 * model's lifecycle, and results are posted to LiveData. Banners always end in a post, since a
 * failed, unsuccessful or empty response falls back to four local images, while preview and menu
 * failures post nothing.
 */
package com.albevik.grwothcompass4.home.ui.home.viewmodel

import android.app.Application
import app.data.remote.SchoolDataRepository
import app.home4.HomeModel
import app.util.LogUtils2
import app.util.MenuLiveData
import com.albevik.base.base.vm.BaseViewModel
import com.albevik.base.common.Commons
import com.albevik.base.entity.BannerEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.SchoolEntity
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.base.event.SingleLiveData
import com.albevik.base.subscriber.LifecyclerSubscriber
import com.albevik.grwothcompass4.home.bean.PreviewBean
import com.albevik.grwothcompass4.home.bean.PreviewRequest
import exception.ApiException

class HomeViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Created lazily, so the HomeModel is only built when the first banner or preview load runs.
     */
    val apiService by lazy { HomeModel() }
    val banners = SingleLiveData<List<BannerEntity>>()
    val preview = SingleLiveData<PreviewBean>()

    var term: TermEntity? = null
    var user: UserBean? = null
    var school: SchoolEntity? = null

    /**
     * These values are read once at construction, so later changes in Commons are not seen unless
     * these vars are reassigned.
     */
    init {
        term = Commons.getInstance().termEntity
        user = Commons.getInstance().userBean
        school = Commons.getInstance().getSchoolEntity()
    }

    fun loadBanners() {
        apiService.loadBanners(user?.orgId)
            .subscribe(object : LifecyclerSubscriber<BaseBean<List<BannerEntity>>>(lifecycle) {
                override fun onNext(t: BaseBean<List<BannerEntity>>) {
                    super.onNext(t)
                    // A successful response with a null or empty list still falls through to the
                    // local banners. The return keeps the fallback from overwriting the remote
                    // list.
                    if (t.isSuccessful && !t.target.isNullOrEmpty()) {
                        banners.postValue(t.target)
                        return
                    }
                    loadDefaultBanners()
                }

                override fun handleError(e: ApiException?) {
                    LogUtils2.logWithCaller("loadBanners error==>${e?.message}")
                    loadDefaultBanners()
                }
            })
    }

    fun loadPreviewData() {
        val previewRequest = PreviewRequest()
        // The school id sent here comes from the user's orgId, not from the school entity.
        previewRequest.schoolId = user?.orgId
        // With no term, the three term fields stay unset on the request.
        term?.apply {
            previewRequest.termId = id
            previewRequest.termYear = termYear
            previewRequest.termType = termType
        }
        previewRequest.getClassSystem = 1
        previewRequest.getEvaluation = 1
        previewRequest.getStudentSystem = 1
        previewRequest.getRead = 1
        previewRequest.getSport = 1
        previewRequest.getAward = 1
        previewRequest.schoolCode = user?.schoolCode
        apiService.loadPreview(previewRequest)
            .subscribe(object : LifecyclerSubscriber<BaseBean<PreviewBean>>(lifecycle) {
                override fun onNext(t: BaseBean<PreviewBean>) {
                    super.onNext(t)
                    // On an unsuccessful response, only the message is shown and preview keeps its
                    // previous value.
                    if (t.isSuccessful) {
                        preview.postValue(t.target)
                    } else {
                        t.showMessage()
                    }
                }

                override fun handleError(e: ApiException?) {
                    LogUtils2.logWithCaller("loadPreviewData error==>${e?.message}")
                }
            })
    }

    fun loadUsedMenus() {
        val schoolDataRepository = SchoolDataRepository()
        // Unlike the preview request, the school id comes from the school entity. A missing user,
        // type or section is sent as 1.
        schoolDataRepository.loadUsedMenus(school?.schoolId, user?.userType ?: 1, user?.userId, user?.section ?: 1)
            .subscribe(object : LifecyclerSubscriber<List<MenuEntity>>(lifecycle) {
                override fun handleError(e: ApiException?) {
                    // errors are ignored here
                }

                override fun onNext(t: List<MenuEntity>) {
                    super.onNext(t)
                    // The menus go to MenuLiveData rather than a field of this view model, so they
                    // can be observed outside this screen.
                    MenuLiveData.menuListLiveData.postValue(t)
                }
            })
    }

    // Local fallback banners used when the remote ones are missing or failed to load
    private fun loadDefaultBanners() {
        // The four images are added in order 1 to 4. localPath holds a drawable resource id
        // instead of a remote address.
        val mutableListOf = mutableListOf<BannerEntity>()
        BannerEntity().apply { localPath = com.albevik.grwothcompass4.home.R.drawable.img_home_1 }
            .also { mutableListOf.add(it) }
        BannerEntity().apply { localPath = com.albevik.grwothcompass4.home.R.drawable.img_home_2 }
            .also { mutableListOf.add(it) }
        BannerEntity().apply { localPath = com.albevik.grwothcompass4.home.R.drawable.img_home_3 }
            .also { mutableListOf.add(it) }
        BannerEntity().apply { localPath = com.albevik.grwothcompass4.home.R.drawable.img_home_4 }
            .also { mutableListOf.add(it) }
        banners.postValue(mutableListOf)
    }
}

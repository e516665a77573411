/*
 * Presenter for a home screen that fetches banners and a preview summary through HomeModel and
 * passes successful results to HomeView. The term and user are read once from the Commons
 * singleton when the presenter is built, so an existing instance does not see later changes there.
 * Each load ties its subscription to the view through bindAutoDispose and gives its ApiObserver a
 * LoadingDialog. When a response is not successful, the bean's own showMessage is called and the
 * view is left unchanged.
 */
package app.home5

import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.BannerEntity
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.TermEntity
import com.albevik.base.entity.UserBean
import com.albevik.grwothcompass4.home.bean.PreviewBean
import com.albevik.grwothcompass4.home.bean.PreviewRequest
import exception.ApiException
import observer.ApiObserver
import app.home3.HomeView
import app.home4.HomeModel
import app.signature.LoadingDialog
import android.util.Log

class HomePresenter : BasePresenter<HomeView>() {
    /**
     * Built on first use, so creating the presenter does not create HomeModel.
     */
    private val service by lazy {
        HomeModel()
    }

    private var term: TermEntity? = null
    var user: UserBean? = null

    init {
        // Both values are copied once here and may be null; the calls below then send null ids.
        term = Commons.getInstance().termEntity
        user = Commons.getInstance().userBean
    }

    fun loadBanners() {
        service.loadBanners(user?.orgId).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<BannerEntity>>>(
                view.context, LoadingDialog()
            ) {
                public override fun onNext(baseBean: BaseBean<List<BannerEntity>>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        view.showBanners(baseBean.target)
                    } else {
                        baseBean.showMessage()
                    }
                }
            })
    }


    fun loadPreview() {
        val results = PreviewRequest()
        results.schoolId = (user?.orgId)
        // Without a term, the three term fields keep whatever defaults PreviewRequest has.
        term?.let {
            results.termId = (it.id)
            results.termYear = (it.termYear)
            results.termType = (it.termType)
        }
        // All six flags are set to 1, so one call asks for every preview section.
        results.getClassSystem = 1
        results.getEvaluation = 1
        results.getStudentSystem = 1
        results.getRead = 1
        results.getSport = 1
        results.getAward = 1
        results.schoolCode = (user?.schoolCode)
        service.loadPreview(results).`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<PreviewBean>>(view.context, LoadingDialog()) {
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // Errors are logged under the tag TAG after the base handling runs.
                    Log.e("TAG", e.toString())
                }

                public override fun onNext(baseBean: BaseBean<PreviewBean>) {
                    super.onNext(baseBean)
                    if (baseBean.isSuccessful) {
                        view.showPreview(baseBean.target)
                    } else {
                        baseBean.showMessage()
                    }
                }
            })
    }
}

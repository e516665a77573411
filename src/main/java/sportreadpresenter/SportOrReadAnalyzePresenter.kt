/*
 * Asks SportOrReadDetailModel for nested detail lists covering one school term. The result goes to
 * the view together with the caller's beginTime. The request is bound to the view's auto-dispose
 * and shows a loading dialog. Failed responses show their message, and API errors are shown as a
 * short toast.
 */
package sportreadpresenter

import app.sportread.SportOrReadDetailModel
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.utils.ToastUtils
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.grwothcompass4.home.bean.HomeRequest
import com.albevik.grwothcompass4.home.bean.SportOrReadDetailBean
import sportreadview.SportOrReadAnalyzeView
import exception.ApiException
import observer.ApiObserver

class SportOrReadAnalyzePresenter : BasePresenter<SportOrReadAnalyzeView> () {

    val model by lazy { SportOrReadDetailModel() }

    /**
     * This is read once, when the presenter is created. A user set in Commons later is not seen,
     * and a null user leaves schoolId null.
     */
    private var currentUser = Commons.getInstance().userBean

    /**
     * type goes to the model separately from the request. beginTime is never sent; it is only
     * handed back to the view.
     */
    fun loadPeriodAnalysis(termId: String?,termYear: String?,type:Int,beginTime: Int){
        val request = HomeRequest()
        request.schoolId = currentUser?.orgId
        request.termId = termId
        request.termYear = termYear
        model.loadSportOrReadDetail(request,type)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<MutableList<MutableList<SportOrReadDetailBean>>>>(view.context, LoadingDialog()) {


                override fun onApiError(e: ApiException?) {
                    super.onApiError(e)
                    // When e is null, the toast shows the text "null".
                    ToastUtils.showShort(e.toString())

                }

                override fun onNext(bean: BaseBean<MutableList<MutableList<SportOrReadDetailBean>>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showPeriodAnalysis(bean.target,beginTime)
                    } else {
                        bean.showMessage()
                    }

                }

            })
    }

}

/*
 * Loads a student's growth labels for a term in the logged-in user's organization and passes them
 * to the view. The request is built from the cached user and the arguments and sent through
 * GrowthLabelRepository. The observer shows either the list or the server's message. Completion or
 * failure then clears any refresh indicators on the attached layout.
 */
package app.growthlabel

import app.growth.GrowthLabelRepository
import app.growth.view.GrowthLabelListView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.banzhi.lib.widget.refresh.SwipeRefreshLayout
import com.albevik.base.common.Commons
import com.albevik.base.entity.BaseBean
import com.albevik.base.entity.GrowthLableBean
import com.albevik.base.entity.GrowthLableRequest
import com.albevik.base.entity.UserBean
import exception.ApiException
import observer.ApiObserver

class GrowthLabelListPresenter : BasePresenter<GrowthLabelListView>() {

    /**
     * Set from outside and optional. When it is null, finishing a load leaves no indicator to
     * reset.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Defers building the repository until loadPage first reads model.
     */
    private val modelLazy = lazy {
        GrowthLabelRepository()
    }
    private val model by modelLazy
    /**
     * Read once when the presenter is created, so a later change to Commons' user is not seen
     * here. A null user sends a null schoolId.
     */
    var user: UserBean? = Commons.getInstance().userBean

    fun loadPage(studentId: String?, termId: String?, page: Int) {
        val request = GrowthLableRequest()
        request.schoolId = user?.orgId
        request.studentId = studentId
        request.termId = termId
        model.loadGrowthLabels(request)
            .`as`(view.bindAutoDispose())
            .subscribe(object : ApiObserver<BaseBean<List<GrowthLableBean>>>(
                view.context,
                LoadingDialog()
            ) {
                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)
                    // reset the refresh state on failure too
                    onComplete()
                }

                override fun onNext(bean: BaseBean<List<GrowthLableBean>>) {
                    super.onNext(bean)
                    if (bean.isSuccessful) {
                        view.showGrowthLabels(bean.target)
                    } else {
                        bean.showMessage()
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    // Clears both refresh states so neither the pull-up nor the pull-down
                    // indicator keeps running after the load ends.
                    refreshLayout?.let {
                        it.setPullUpRefreshing(false)
                        it.setRefreshing(false)
                    }
                }
            })

    }
}

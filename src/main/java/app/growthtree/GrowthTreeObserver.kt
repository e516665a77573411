/*
 * Observes one page of growth-tree records and drives the presenter's shared SwipeRefreshLayout.
 * Before a first-page request it turns the pull-down spinner on, and after any reply or error it
 * turns both the pull-down and pull-up spinners off. Successful records go to the view together
 * with the activity type hdlx.
 */
package app.growthtree

import android.content.Context
import observer.ApiObserver
import exception.ApiException
import app.signature.LoadingDialog
import com.albevik.base.entity.BaseBean
import com.albevik.parent.bean.GrowthTreeRecordBean

class GrowthTreeObserver(
    private val page: Int,
    private val presenter: GrowthTreePresenter,
    private val hdlx: Int,
    context: Context?,
    loadingDialog: LoadingDialog?
) : ApiObserver<BaseBean<List<GrowthTreeRecordBean>>>(context, loadingDialog) {

    override fun onNext(bean: BaseBean<List<GrowthTreeRecordBean>>) {
        super.onNext(bean)
        if (bean.isSuccessful) {
            presenter.requireView().showTreeRecords(bean.target, hdlx)
        }
        // Called here so the spinners stop right after the reply is handled, whether or not it
        // succeeded.
        onComplete()
    }

    override fun onComplete() {
        super.onComplete()
        presenter.refreshLayout?.apply {
            isRefreshing = false
            setPullUpRefreshing(false)
        }

    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        // Stops the spinners after a failed request too.
        onComplete()
    }

    override fun onStart() {
        super.onStart()
        if (page == 1 && presenter.refreshLayout != null && !presenter.refreshLayout!!.isRefreshing)
            presenter.refreshLayout!!.isRefreshing = true
    }
}

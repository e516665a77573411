/*
 * Loads the scan menu entries for the current user's organisation and shows them in
 * ActiveScanView, with a LoadingDialog during the request and the subscription tied to the view's
 * lifecycle.
 */
package app.scan

import app.evaluate.scan.ScanMenuRepository
import observer.ApiObserver
import app.scan.contract.ActiveScanView
import app.signature.LoadingDialog
import com.banzhi.lib.base.BasePresenter
import com.albevik.base.common.Commons
import com.albevik.base.entity.MenuEntity
import com.albevik.base.entity.UserBean
import com.albevik.growthcompass4.evaluate.bean.ScanActiveRequest

class ScanActivePresenter : BasePresenter<ActiveScanView>() {
    val model: ScanMenuRepository by lazy {
        ScanMenuRepository()
    }
    /**
     * Readable from outside but only set here, once, when the presenter is created.
     */
    var userBean: UserBean? = Commons.getInstance().userBean
        private set
    fun loadScanMenus(isEvaClass: Boolean) {
        // isEvaClass chooses the type code, 5 when true and 1 otherwise.
        val request = ScanActiveRequest(userBean?.orgId, if (isEvaClass) 5 else 1)
        // Section falls back to 1 when the user or its section is null.
        model.loadScanMenus(request, userBean?.userId, userBean?.section
                ?: 1).`as`(view.bindAutoDispose()).subscribe(object : ApiObserver<List<MenuEntity>>(view.context, LoadingDialog()) {
            override fun onNext(t: List<MenuEntity>) {
                super.onNext(t)
                view.showMenus(t)
            }
        })
    }
}
